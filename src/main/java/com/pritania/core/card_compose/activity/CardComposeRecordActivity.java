/*
 * Shows the prize record screen. It has a titled toolbar with no right action and two tabs driven
 * by a fragment pager. When AdConfig.OPEN_AD is set, it also shows a small banner in the ad frame
 * and an interstitial ad. initTab builds the title list and the fragment list and gives both to
 * the pager adapter.
 */
package com.pritania.core.card_compose.activity;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.card_compose.adpater.CardComposeRecordTypePagerAdapter;
import com.pritania.core.card_compose.fragement.CardComposeRecordFragment;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖品记录
 */
public class CardComposeRecordActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vpPic)
    ViewPager vpPic;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    private List<String> list = new ArrayList<>();
    private List<BaseFragment> baseFragments = new ArrayList<>();
    private CardComposeRecordTypePagerAdapter typePagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose_record;
    }


    @Override
    protected void initLayout() {
        //设置title
        initToolBar("奖品记录", "", null);

        // Builds the tabs before any ad call, so the pager is set up even when ads are off.
        initTab();

        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
            AdManage.getInstance().showInsertAd(this, null);

        }
    }

    private void initTab() {
        list.add("合成中");
        list.add("待领取");
        // The adapter gets baseFragments while it is still empty. The fragments are added at the
        // end of initTab, in the same order as the titles.
        typePagerAdapter = new CardComposeRecordTypePagerAdapter(getSupportFragmentManager(), list, baseFragments);
        vpPic.setAdapter(typePagerAdapter);
        // Tab labels come from the adapter's page titles through setupWithViewPager.
        mTabLayout.setupWithViewPager(vpPic);
        // With only two pages, a limit of 2 keeps both record fragments alive when switching tabs.
        vpPic.setOffscreenPageLimit(2);
        vpPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for (int i = 0; i < list.size(); i++) {
            // Each fragment gets a 1-based string argument: "1" for the first title and "2" for
            // the second.
            baseFragments.add(CardComposeRecordFragment.newInstance(String.valueOf(i + 1)));
        }
    }

}

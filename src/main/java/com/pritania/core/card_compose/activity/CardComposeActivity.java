/*
 * Shows the card collection screen. Layout setup registers for bus events, takes the view model,
 * sets the toolbar whose right action opens the rule dialog, and makes the record icon open the
 * prize record screen. It then requests the card types and observes the result, building one tab
 * and pager page per type. A scrolling marquee line is filled locally. Page switches come in as
 * events on the main thread and are checked against the last received type list before the tab and
 * page are selected.
 */
package com.pritania.core.card_compose.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.event.CardComposeGetCardChoiceEvent;
import com.pritania.core.card_compose.helper.CardComposeTabHelper;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CallBack;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.event.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图鉴
 */
public class CardComposeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_marquee)
    TextView tvMarquee;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_draw_card_record)
    ImageView ivDrawCardRecord;

    private CardComposeTypeModel cardComposeTypeModel;
    /**
     * Starts empty, so switchPage can compare against its size before any types arrive. Each
     * non-null result replaces it whole.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose;
    }

    @Override
    protected void initLayout() {
        // Paired with unregister in onDestroy. Registering is needed for
        // onCardComposeGetCardChoiceEvent to receive page-switch events.
        EventBusHelper.register(this);
        // Scoped to this activity, so the model outlives configuration changes of the same
        // activity.
        cardComposeTypeModel = new ViewModelProvider(this).get(CardComposeTypeModel.class);
        //设置title
        initToolBar("图鉴", "活动规则", new CallBack() {
            @Override
            public void call(Object data) {
                CardComposeDialogUtil.showCardComposeRule(CardComposeActivity.this);
            }
        });
        ivDrawCardRecord.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                startActivity(new Intent(CardComposeActivity.this, CardComposeRecordActivity.class));
            }
        });
        // Sends the type request. initResponseListener then attaches the observer that turns the
        // result into tabs.
        queryType();
        initResponseListener();
        initMarquee();
    }

    private void initMarquee() {
        // The marquee is only filled when the view is bound.
        if(tvMarquee != null){
            StringBuilder stringBuffer = new StringBuilder();
            String[] str1 = {"萌熊伴侣","阿斯顿马丁-金","战令典藏进阶卡","荣耀水晶", "孙悟空-全息碎影",
                    "浪客战士", "精英手册豪华版"};
            if (!Constant.IS_SKIN) {
                str1 = new String[]{"iPhone13 Pro","SK-II 臻致铂金套装","iPad Pro","iPad Pro", "Phone13",
                        "米家空气净化器", "京东购物卡 ¥2000","Apple Watch Series 7", "HUAWEI 50 Pro",
                        "小米笔记本 Pro X14","MacBook Pro 新款","米家扫地机器人2","戴森吹风机Supersonic HD08",
                        "戴森套装hs01自动美发造型器","飞天茅台 53度 500ml","HUAWEI 50 Pro","iPhone12 Pro Max"};
            }
            // The index runs from 0 to 6, so exactly seven entries are used. That is the whole
            // seven-item default list, or only the first seven of the longer list chosen when
            // Constant.IS_SKIN is false.
            for (int i = 0; i <= 6; i++) {
                // Each entry pairs DesensitizationUtils.getShowName, applied to a newly generated
                // uid, with the item at the same index.
                stringBuffer.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), str1[i]));
            }
            tvMarquee.setVisibility(View.VISIBLE);
            tvMarquee.setText(stringBuffer.toString());
            // A TextView marquee only scrolls while the view is selected or focused, so both
            // states are set here.
            tvMarquee.setFocusable(true);
            tvMarquee.setFocusableInTouchMode(true);
            tvMarquee.setSelected(true);
            tvMarquee.requestFocus();
            tvMarquee.requestFocusFromTouch();

            tvMarquee.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    toLinkPageNormal(ExchangeDetailActivity.class);
                }
            });
        }
    }

    private void initResponseListener() {
        // The lambda parameter shadows the field, hence the explicit this.mTypeList. A null result
        // is ignored and keeps the previous list and tabs.
        cardComposeTypeModel.getCardTypeResult().observe(this, mTypeList -> {
            if (null != mTypeList) {
                this.mTypeList=mTypeList;
                // A new helper is built on every non-null emission and attached to the same tab
                // layout and pager.
                new CardComposeTabHelper(this, mTypeList,false).init(tabLayout, viewPager2);
            }
        });
    }

    private void queryType() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The platform id from ConfigManager is the only request parameter.
        hashMap.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        cardComposeTypeModel.getCardType(hashMap);
    }

    /**
     * 切换到事件指定的页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardComposeGetCardChoiceEvent(CardComposeGetCardChoiceEvent event) {
        switchPage(event.getCardPage());
    }

    private void switchPage(int cardPageIndex) {
        // With three types the last valid index is 2, so a request for page 3 only shows the
        // last-page toast. Before any types arrive the size is 0, and every index of 0 or more
        // takes this branch.
        if(cardPageIndex>(mTypeList.size()-1)){
            ToastUtil.showAtCenter("已经最后一页了");
        }else{
            // Sets both the tab and the pager so the indicator and the shown page stay in step.
            tabLayout.selectTab(tabLayout.getTabAt(cardPageIndex));
            viewPager2.setCurrentItem(cardPageIndex);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

}

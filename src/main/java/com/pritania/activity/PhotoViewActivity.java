/*
 * Full-screen image viewer that takes a comma-separated image string and a start index from the
 * intent. It splits the string into a list for a ViewPager adapter and opens on that index. An
 * empty or absent string shows a toast and calls finish. A banner ad goes into the ad frame only
 * when AdConfig.OPEN_AD is set.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyImageAdapter;
import com.pritania.advertisement.AdManage;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 图片放大浏览
 */

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.vp_show)
    ViewPager viewPager;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    List<String> mList;
    private String imgListStr;
    private int position;
    private MyImageAdapter myImageAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        imgListStr = intent.getStringExtra("imgList");
        position = intent.getIntExtra("position", 0);
        if (!TextUtils.isEmpty(imgListStr)) {
            mList = strToList(imgListStr);
        } else {
            ToastUtil.show("图片不存在！");
            finish();
        }
        myImageAdapter = new MyImageAdapter(PhotoViewActivity.this, mList);
        viewPager.setAdapter(myImageAdapter);
        // The index defaults to 0; OrderInfoActivity passes 0 so the viewer opens on the first
        // image.
        viewPager.setCurrentItem(position);
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * StringTokenizer skips empty pieces, so "a,,b," gives two entries, a and b, and a string made
     * only of commas gives an empty list. Spaces are kept, so "a, b" gives "a" and " b".
     */
    public List<String> strToList(String str) {
        List<String> list = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(str, ",");
        int size = st.countTokens();// 分隔后的元素个数
        for (int i = 0; i < size; i++) {
            String nextStr = st.nextToken();
            list.add(nextStr);
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

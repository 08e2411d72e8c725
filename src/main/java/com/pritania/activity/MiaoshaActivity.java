/*
 * Flash-sale screen with three time tabs over a ViewPager, plus a scrolling ticker of winner lines
 * built from generated user ids and a fixed prize list. initLayout requests the sale data; its
 * callback fills up to three tab time labels and installs a MiaoshaAdapter. Tab taps and page
 * swipes both go through resetTab, so the highlighted tab follows the visible page. An
 * interstitial ad is shown on open when ads are enabled, and results from other activities are
 * passed on to the share plugin.
 */
package com.pritania.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MiaoshaAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.config.Constant;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SnapUpModel;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class MiaoshaActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.tv_btn3)
    TextView tvBtn3;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;

    @BindView(R.id.mv_miaosha_marqueeView)
    MyMarqueeView myMarqueeView;
    /**
     * Created in getData's callback and null until the sale data arrives.
     */
    private MiaoshaAdapter adapter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * initMarquee appends eleven entries here before handing the list to the ticker.
     */
    private List<String> marList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_snap_up;
    }

    @Override
    protected void initLayout() {
        // Tabs and pager are filled only inside this request's callback, so they stay empty if no
        // valid data comes back.
        getData();
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showInsertAd(this, null);
        }
        initMarquee();
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UmSharePlug after the default handling.
        UmSharePlug.onActivityResult(this, requestCode, resultCode, data);
    }

    private void initMarquee() {
        String[] names = new String[]{"浪漫波比", "阿斯顿马丁-金", "孙悟空-全息碎影", "迷你币1000个", "阿斯顿马丁-金", "特斯拉-珍珠白", "武则天-倪克斯神谕", "孙悟空-全息碎影", "阿斯顿马丁-金", "孙悟空-全息碎影", "武则天-倪克斯神谕"};
        // Constant.IS_SKIN picks the prize list. The skin list has exactly 11 names; the other
        // list has 17, and only its first 11 are used.
        if (!Constant.IS_SKIN) {
            names = new String[]{"iPhone13 Pro", "SK-II 臻致钛金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器", "京东购物卡 ¥2000", "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2", "戴森吹风机Supersonic HD08", "戴森套装hs01自动美发造型器", "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"};
        }
        // The loop runs i from 0 to 10 inclusive, which makes eleven lines, so each prize list
        // must hold at least 11 names.
        for (int i = 0; i <= 10; i++) {
            // Each line is HTML font markup that holds a newly generated uid passed through
            // DesensitizationUtils.getShowName and the i-th prize name.
            marList.add(String.format("<font color='#FFFFFF'> 恭喜用户%s合成</font> <font color='#FFFFFF'>%s</font>", DesensitizationUtils.getShowName(CommonUtil.genUid()), names[i]));
        }
        myMarqueeView.startWithList(marList);
        // Any ticker item opens ExchangeDetailActivity with no extras, whatever its position.
        myMarqueeView.setOnItemClickListener((position, textView) -> {
            Intent intent = new Intent();
            intent.setClass(MiaoshaActivity.this, ExchangeDetailActivity.class);
            startActivity(intent);
        });
    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3})
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) return;

        // Each tab highlights itself and scrolls the pager with animation; the pager's listener
        // then calls resetTab again for the same index once the page changes.
        switch (view.getId()) {
            case R.id.ll1:
                resetTab(0);
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.ll2:
                resetTab(1);
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.ll3:
                resetTab(2);
                viewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }
    }

    /**
     * Colours the chosen tab gold with the selected background and greys the rest on a transparent
     * background; an index outside 0 to 2 greys all three.
     */
    private void resetTab(int index) {
        TextView[] timeTv = new TextView[]{tvTime1, tvTime2, tvTime3};
        TextView[] btn = new TextView[]{tvBtn1, tvBtn2, tvBtn3};
        LinearLayout[] ll = new LinearLayout[]{ll1, ll2, ll3};
        for (int i = 0; i < 3; i++) {
            if (i == index) {//选中时
                timeTv[i].setTextColor(getResources().getColor(R.color.gold_FFE9BB));
                btn[i].setTextColor(getResources().getColor(R.color.gold_FFE9BB));
                ll[i].setBackground(getResources().getDrawable(R.mipmap.bg_miaosha_time));
            } else {//未选中时
                timeTv[i].setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                btn[i].setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                ll[i].setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    private void getData() {
        SnapUpModel.getInstance().getSnapUpData(this, new CommonCallBack<SnapUpDetailsBean>() {
            @Override
            public void onCallBack(SnapUpDetailsBean bean) {
                try {
                    // A null bean, a code other than 1, or missing or empty data ends the callback
                    // with nothing shown.
                    if (bean == null || bean.getCode() != 1 || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0)
                        return;

                    TextView[] timeTv = new TextView[]{tvTime1, tvTime2, tvTime3};
                    // Only the first three goods fill the three time labels. getTime is in seconds
                    // and shown as HH:MM, so 37800 becomes 10:30 (37800/3600 = 10, 1800/60 = 30).
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        if (i >= 3) {
                            break;
                        }
                        SnapUpDetailsBean.Goods item = bean.getData().getList().get(i);
                        if (timeTv[i] != null && item != null) {
                            timeTv[i].setText(String.format("%02d:%02d", item.getTime() / 3600, (item.getTime() % 3600) / 60));
                        }
                    }

                    //设置adapter
                    adapter = new MiaoshaAdapter(getSupportFragmentManager(), bean.getData().getList(), bean.getData().getUnDrawCount());
                    // The adapter gets the whole goods list, not only the three shown in tabs,
                    // together with the undrawn count.
                    if (viewPager != null) {
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(0);
                        // With three pages kept off screen, the pages of all three tabs stay alive
                        // once built.
                        viewPager.setOffscreenPageLimit(3);//限制页面数量
                        // Only onPageSelected acts, keeping the tab highlight on the visible page;
                        // the scroll callbacks are empty.
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                resetTab(i);
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });

                        // This local variable shadows the field. The check reads the pager's
                        // adapter but notifies the field, which is the same object set just above.
                        PagerAdapter adapter = viewPager.getAdapter();
                        if (adapter != null) {
                            MiaoshaActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

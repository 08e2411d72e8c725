package com.pritania.activity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange details opened from every marquee and from 我的 ▸ 查看兑换信息: a list of recent
 * exchanges built the way the marquees build theirs, a generated uid masked by
 * DesensitizationUtils with a prize name (skins, or physical prizes when Constant.IS_SKIN is
 * off). The server has no path for such a list.
 */
public class ExchangeDetailActivity extends BaseActivity {
    private static final int COUNT = 20;

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    protected void initLayout() {
        initToolBar("兑换信息", "", null);
        String[] names = {"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};
        if (!Constant.IS_SKIN) {
            names = new String[]{"iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "米家空气净化器", "京东购物卡 ¥2000", "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2", "戴森吹风机Supersonic HD08", "飞天茅台 53度 500ml", "iPhone12 Pro Max"};
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            list.add(String.format("恭喜用户%s成功兑换 %s", DesensitizationUtils.getShowName(CommonUtil.genUid()), names[i % names.length]));
        }
        int color = ContextCompat.getColor(this, R.color.gold_FFE9BB);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
                helper.setTextColor(android.R.id.text1, color);
            }
        });
    }
}

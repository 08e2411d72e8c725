/*
 * Renders ranking rows with position, name, count, avatar and an animated online indicator decoded
 * from an SVGA asset, and gives the row named "我" its own background. The isRanking flag decides
 * whether indicators may show. rankingEnd clears it and rebinds every row, so rows with a
 * non-empty name then hide the indicator.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.entity.NewRankingBean;
import com.pritania.util.ImageUtils;

public class RankingListAdapter extends BaseQuickAdapter<NewRankingBean.Item, BaseViewHolder> {

    /**
     * Starts true, and only rankingEnd changes it; nothing sets it back to true.
     */
    private boolean isRanking = true;

    public RankingListAdapter() {
        super(R.layout.item_rank_user_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRankingBean.Item item) {
        TextView tvUserRankNum = helper.getView(R.id.tv_user_rank_num);
        ConstraintLayout clMain = helper.getView(R.id.cl_main);
        SVGAImageView ivOnline = helper.getView(R.id.iv_online);
        // The asset is decoded again on every bind. On completion the row's indicator loops
        // forever (0 loops), and on error nothing happens, so that indicator stays unanimated.
        new SVGAParser(getContext()).decodeFromAssets("adding_floor.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (ivOnline != null) {
                    ivOnline.setVideoItem(videoItem);
                    ivOnline.setLoops(0);//0 无限循环
                    ivOnline.startAnimation();
                }
            }
            @Override
            public void onError() {
            }
        }, list -> {
        });
        tvUserRankNum.setVisibility(View.VISIBLE);
        tvUserRankNum.setText(String.valueOf(item.getPosition()));
        helper.setText(R.id.tv_user_rank_name, item.getName());
        helper.setText(R.id.tv_user_rank_count, String.valueOf(item.getCount()));
        ImageUtils.loadImg((ImageView) helper.getView(R.id.iv_user_rank_icon), item.getImg());
        // Visibility and background are only touched for a non-empty name; for an empty name, a
        // recycled row keeps whatever the previous bind left.
        if (!TextUtils.isEmpty(item.getName())) {
            if (item.isOnline() && isRanking) {
                ivOnline.setVisibility(View.VISIBLE);
            } else {
                ivOnline.setVisibility(View.GONE);
            }
            // While ranking, the current user's row shows the indicator even when isOnline is
            // false, overriding the choice just made above.
            if (item.getName().equals("我")) {
                if (isRanking) {
                    ivOnline.setVisibility(View.VISIBLE);
                }
                clMain.setBackgroundResource(R.mipmap.bg_ranking_list_my);
            } else {
                clMain.setBackgroundResource(R.mipmap.bg_ranking_list_item);
            }
        }
    }

    /**
     * After this call, rows with a name fall to the GONE branch, including the "我" row, because
     * every visibility check also needs isRanking.
     */
    public void rankingEnd() {
        isRanking = false;
        notifyDataSetChanged();
    }
}

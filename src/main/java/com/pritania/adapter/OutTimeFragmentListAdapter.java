/*
 * Binds fragment rows with a rounded image, the name and the out date. Each row shows either the
 * date with a time icon or, for status 3, a redeemed-and-destroyed label in their place.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.util.ImageUtils;

public class OutTimeFragmentListAdapter extends BaseQuickAdapter<OutTimeFragmentBean.Item, BaseViewHolder> {

    public OutTimeFragmentListAdapter() {
        super(R.layout.item_out_time_fragment_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutTimeFragmentBean.Item item) {
        // Pid 1 uses a bundled money image and any other pid loads the item's URL; both use a
        // corner radius of 6.
        if (item.getPid() != 1) { //非金币
            ImageUtils.loadCornersImage(helper.getView(R.id.iv_fragment_content), item.getImg(), 6);
        } else {
            ImageUtils.loadCornersImage(helper.getView(R.id.iv_fragment_content), R.mipmap.ic_exchange_money_big, 6);
        }

        helper.setText(R.id.tv_fragment_name, item.getName());
        helper.setText(R.id.tv_fragment_date, item.getOutDate());

        TextView tvFragmentDate = helper.getView(R.id.tv_fragment_date);
        TextView tvFragmentStatus = helper.getView(R.id.tv_fragment_status);
        ImageView ivOutTime = helper.getView(R.id.iv_out_time);
        // Each branch sets the visibility of all three views, so a recycled row never shows both
        // the date and the status label.
        if (item.getStatus() != 3) {
            tvFragmentStatus.setVisibility(View.GONE);
            tvFragmentDate.setVisibility(View.VISIBLE);
            ivOutTime.setVisibility(View.VISIBLE);
        } else {
            tvFragmentDate.setVisibility(View.GONE);
            ivOutTime.setVisibility(View.GONE);
            tvFragmentStatus.setVisibility(View.VISIBLE);
            tvFragmentStatus.setText("兑换成功已销毁");
        }


    }
}

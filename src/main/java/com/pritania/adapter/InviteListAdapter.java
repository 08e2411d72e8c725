/*
 * Lists invited users by name with a status label. Status 1 shows an inactive label in gray,
 * status 2 an activated label in gold, and any other value a not-new-user label in gray.
 */
package com.pritania.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.InviteListBean;

public class InviteListAdapter extends BaseQuickAdapter<InviteListBean.Item, BaseViewHolder> {

    public InviteListAdapter() {
        super(R.layout.item_invite_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListBean.Item item) {
        TextView tvStatus = helper.getView(R.id.tv_status);
        helper.setText(R.id.tv_name, item.getName());
        // Each branch sets both the color and the text, so a recycled row never mixes the look of
        // two statuses.
        if (item.getStatus() == 1) {
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
            tvStatus.setText("未激活");
        } else if (item.getStatus() == 2) {
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
            tvStatus.setText("已激活");
        } else {
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
            tvStatus.setText("非新用户");
        }
    }
}

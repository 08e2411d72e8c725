package com.pritania.core.user.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.user.entity.FindBackAccountBean;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * Lost accounts that can be recovered; one can be chosen by tapping it and is kept as prod.
 * Shares the caller's list, which the caller refills and notifies.
 */
public class FindBackListAdapter extends BaseQuickAdapter<FindBackAccountBean.Item, BaseViewHolder> {
    /**
     * Null until a row is tapped; compared by identity, so it matches only items of the current
     * list.
     */
    private FindBackAccountBean.Item prod;

    public FindBackListAdapter(Context context, List<FindBackAccountBean.Item> list) {
        super(R.layout.item_find_back_list, list);
        setOnItemClickListener((adapter, view, position) -> {
            prod = getItem(position);
            // Redraws every row so the old radio button clears and the new one is checked.
            notifyDataSetChanged();
        });
    }

    public FindBackAccountBean.Item getProd() {
        return prod;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBackAccountBean.Item item) {
        helper.setText(R.id.tv_find_back_name, item.getName());
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_find_back_head), item.getImgUrl());
        RadioButton rbSelect = helper.getView(R.id.rb_find_back_select);
        // Set on every bind, checked or not, because row views are reused.
        rbSelect.setChecked(item == prod);
    }
}

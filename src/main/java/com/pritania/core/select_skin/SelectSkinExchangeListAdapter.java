package com.pritania.core.select_skin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;

/**
 * The auto-scrolling list of exchange lines under the chosen skin; it repeats its lines without
 * end so the scrolling never runs out.
 */
public class SelectSkinExchangeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectSkinExchangeListAdapter() {
        super(R.layout.item_select_skin_exchange_list);
    }

    @Override
    protected int getDefItemCount() {
        // Endless only when there is data; with no lines the count must be 0, or getItem would
        // take a modulo by zero.
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /** Every row is a line (the base class would take rows past the data for its load-more view). */
    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public String getItem(int position) {
        return getData().get(position % getData().size());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_select_skin_exchange, item);
    }
}

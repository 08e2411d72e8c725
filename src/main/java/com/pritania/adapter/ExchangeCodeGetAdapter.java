package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FreeCodeBean;

/**
 * Free exchange codes: a used code says so, an unlocked one shows its number, a locked one asks
 * for the tap that unlocks it.
 */
public class ExchangeCodeGetAdapter extends BaseQuickAdapter<FreeCodeBean, BaseViewHolder> {

    public ExchangeCodeGetAdapter() {
        super(R.layout.item_exchange_code_get);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeCodeBean item) {
        // The used check comes first, so a used code never shows its number, even if unlocked.
        if (item.isHasExchange()) {
            helper.setText(R.id.tv_exchange_code, "已兑换");
        } else if (item.getShow()) {
            helper.setText(R.id.tv_exchange_code, item.getCardNum());
        } else {
            helper.setText(R.id.tv_exchange_code, "点击获取");
        }
    }
}

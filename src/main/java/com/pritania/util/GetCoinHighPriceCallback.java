/*
 * Receives the high-price product that GetCoinLoopRewardCallback requests when the critical count
 * reaches a multiple of 30, and shows it in the prize dialog. On confirm, Constant.IS_SKIN picks
 * the skin or the entity exchange screen.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.Constant;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.plugs.CommonCallBack;

/**
 * Coin-path twin of ScoreHighPriceCallback: shows the high-price product in the prize dialog;
 * confirming opens its exchange screen (type 5).
 */
class GetCoinHighPriceCallback implements CommonCallBack<HighPriceBean> {

    final BaseActivity activity;
    final GetCoinRewardCallback rewardCallback;

    GetCoinHighPriceCallback(GetCoinRewardCallback rewardCallback, BaseActivity activity) {
        this.rewardCallback = rewardCallback;
        this.activity = activity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        DialogUtil.showCritical30PrizeDialog(activity, bean.getProduct(), new Critical30PrizeDialog.Listener() {
            @Override
            public void onConfirm(Product product) {
                // Both screens receive the product the dialog passes back, with the same 5, false
                // and empty-string arguments.
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(activity, 5, product, false, "");
                } else {
                    EntityExchangeInfoActivity.start(activity, 5, product, false, "");
                }
            }
        });
    }

    /**
     * A failure is ignored: no dialog and no message.
     */
    @Override
    public void onError() {

    }
}

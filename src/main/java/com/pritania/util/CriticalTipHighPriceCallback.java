/*
 * Handles the high-price product result for the 30-hit critical prize. It shows a prize dialog for
 * the returned product, and confirming opens an exchange screen for it. It keeps the owning reward
 * callback and the activity used for the dialog and screens.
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

class CriticalTipHighPriceCallback implements CommonCallBack<HighPriceBean> {
    final CriticalTipRewardCallback o;
    final BaseActivity activity;

    CriticalTipHighPriceCallback(CriticalTipRewardCallback outerClass,
                                 BaseActivity activity) {
        o = outerClass;
        this.activity = activity;
    }

    @Override
    public void onCallBack(HighPriceBean highPriceBean) {
        // The product is read from the result without a null check, so a callback with a null bean
        // would throw here.
        DialogUtil.showCritical30PrizeDialog(activity, highPriceBean.getProduct(),
                new Critical30PrizeDialog.Listener() {
                    @Override
                    public void onConfirm(Product product) {
                        // The flag is read when the user confirms, and the skin or entity exchange
                        // screen gets the same arguments.
                        if (Constant.IS_SKIN) {
                            SkinExchangeInfoActivity.start(activity, 5, product, false, "");
                        } else {
                            EntityExchangeInfoActivity.start(activity, 5, product, false, "");
                        }
                    }
                });
    }

    /**
     * Failures are ignored, so no dialog appears if the product request fails.
     */
    @Override
    public void onError() {

    }
}

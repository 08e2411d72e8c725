/*
 * Handles confirmation of the prize dialog opened from the loop flow. It starts an exchange info
 * screen for the product, using the activity kept by ScoreLoopHighPriceCallback.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.Constant;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.Product;

 class ScoreLoopHighPriceListener implements Critical30PrizeDialog.Listener {

    final ScoreLoopHighPriceCallback loopHighPriceCallback;

    ScoreLoopHighPriceListener(ScoreLoopHighPriceCallback loopHighPriceCallback) {
        this.loopHighPriceCallback = loopHighPriceCallback;
    }

    @Override
    public void onConfirm(Product product) {
        // Constant.IS_SKIN picks the skin screen over the entity one. Both receive 5, the product,
        // false and an empty string.
        if (Constant.IS_SKIN) {
            SkinExchangeInfoActivity.start(loopHighPriceCallback.activity, 5, product, false, "");
        } else {
            EntityExchangeInfoActivity.start(loopHighPriceCallback.activity, 5, product, false, "");
        }
    }
}

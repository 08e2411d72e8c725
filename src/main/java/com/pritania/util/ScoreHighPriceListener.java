/*
 * Handles confirmation in the prize dialog by opening an exchange info screen for the chosen
 * product. The screen is started from the activity held by ScoreHighPriceCallback.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.Constant;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.Product;

 class ScoreHighPriceListener implements Critical30PrizeDialog.Listener {

    final ScoreHighPriceCallback highPriceCallback;

    ScoreHighPriceListener(ScoreHighPriceCallback highPriceCallback) {
        this.highPriceCallback = highPriceCallback;
    }

    @Override
    public void onConfirm(Product product) {
        // Constant.IS_SKIN selects the skin screen over the entity screen. Both receive identical
        // arguments, so the two calls are kept in step.
        if (Constant.IS_SKIN) {
            SkinExchangeInfoActivity.start(highPriceCallback.activity, 5, product, false, "");
        } else {
            EntityExchangeInfoActivity.start(highPriceCallback.activity, 5, product, false, "");
        }
    }
}

/*
 * Routes a tap on a reward product to the next screen. getCoin sends a logged-out user to login,
 * opens the detail page for products with images, and otherwise checks the coin score against the
 * product amount and then the active level against a configured threshold before offering the
 * exchange. Confirming the exchange opens the skin or entity exchange form. The single instance
 * keeps the last Context passed to getCoin in mContext, which the private dialog helpers and their
 * callbacks read later, so getCoin must run first.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.config.SpConfig;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.login.LoginActivity;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.CallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;

public class SelectSkinUtil {

    private SelectSkinUtil() {
    }

    private static class Holder {
        /**
         * Created once, the first time getInstance touches Holder, because the JVM initialises a
         * nested class only on first use.
         */
        private static SelectSkinUtil instance = new SelectSkinUtil();
    }

    public static SelectSkinUtil getInstance() {
        return Holder.instance;
    }

    /**
     * Overwritten by every getCoin call and later cast to BaseActivity or Activity, so callers
     * must pass an activity, not an application context.
     */
    private Context mContext;

    public void getCoin(Context context, Product product) {
        mContext = context;
        if (product == null) {
            return;
        }
        if (!SpUser.checkLogin()) {
            // The cast means the context must be a BaseActivity here; the null check only stops a
            // null context.
            BaseActivity activity = (BaseActivity) mContext;
            if (activity == null) {
                return;
            }
            // After login the lambda only posts LoginStatusEvent(true); this call returns without
            // going on to the exchange.
            LoginActivity.start(context, () ->
                    EventBusHelper.post(new LoginStatusEvent(true)));
            return;
        }
        final double score = ScoreManager.getInstance().getScore();
        // Products with a non-empty image string go straight to the detail page at pager and item
        // position 0, skipping the coin and active checks.
        if (!TextUtils.isEmpty(product.getImgs())) {
            context.startActivity(new Intent(context, ProductDetailActivity.class)
                    .putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                    .putExtra(ProductDetailActivity.KEY_PAGER_POSITION, 0)
                    .putExtra(ProductDetailActivity.KEY_ITEM_POSITION, 0));
        } else {
            // For example, score 80 and amount 100 shows the not-enough-coins dialog; score 100
            // passes on to the active check.
            if (score < product.getAmount()) {
                // With ads on, the dialog carries the product id; otherwise a plain notice is
                // shown whose callback does nothing.
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showGetScoreDialog((BaseActivity) mContext,
                            "金币不足，赶紧看广告赚金币",
                            String.valueOf(product.getPid()));
                } else {
                    DialogUtil.showFreeDialog((BaseActivity) mContext,
                            "金币不足，赶紧赚金币",
                            "知道了",
                            new CallBack() {
                                @Override
                                public void call(Object o) {

                                }
                            });
                }
            } else {
                //先判断活跃度
                if (SpActive.getActive() < SpConfig.getNeedActive()) {
                    // For example, active 3 with a needed value of 5 shows this dialog; the tip
                    // uses an HTML line break between its two parts.
                    showActiveDialog(String.valueOf(product.getPid()),
                            "活跃度不足哟～<br/>" + "该稀有福利需要" + SpConfig.getNeedActive() + "活跃度");
                } else {
                    showExchangeSkinDialog(product);
                }
            }
        }
    }


    private void showActiveDialog(String productId, String tip) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, productId, tip);
    }

    /**
     * Plays a reward video; on reward it adds 1 active point of the welfare-video type and then
     * shows the active loop dialog with 1.
     */
    private void getActive() {
        //看激励视频加活跃度
        AdManage.getInstance().showRewardVideoAd((Activity) mContext, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                ActiveModel.getInstance().addActiveCheckLogin(mContext,
                        ActiveModel.TYPE_SCORE_WELFARE_VIDEO,
                        1, true,
                        bean -> DialogUtil.showActiveLoopDialog(mContext, 1, true));

            }
        });
    }

    private void showExchangeSkinDialog(Product skin) {

        // The confirm callback opens the skin form when Constant.IS_SKIN is set and the entity
        // form otherwise, both with the same arguments.
        DialogUtil.showExchangeTipDialog(mContext,
                -1,
                skin.getImg(),
                skin.getName(),
                skin.getAmount() + " 兑换",
                new CallBack() {
                    @Override
                    public void call(Object o) {
                        if (Constant.IS_SKIN) {
                            SkinExchangeInfoActivity.start(mContext,
                                    1, skin, false, "");
                        } else {
                            EntityExchangeInfoActivity.start(mContext,
                                    1, skin, false, "");
                        }
                    }
                });
    }
}

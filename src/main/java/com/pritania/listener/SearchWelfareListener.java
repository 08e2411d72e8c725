/*
 * Handles taps on welfare items from the search entry. It runs the same chain as the other welfare
 * listeners: a fast-click guard, a login check, a coin check, an activity check, and finally an
 * exchange confirmation. Here the coin check uses the product's full amount rather than a
 * discounted one. Confirming starts the skin or entity exchange page with the flag false. Every
 * dialog casts the stored context to BaseActivity.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.login.LoginActivity;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;

import java.util.List;

/**
 * 搜索入口
 */
public class SearchWelfareListener implements OnItemClickListener {
    private Context mContext;

    public SearchWelfareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps on the same view id within the fast-click window are ignored.
        if (FastClickUtil.isFastClick(view.getId()))
            return;

        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        // The adapter must be a WelfareAdapter, and position must index an existing item of its
        // data.
        List<Product> data = ((WelfareAdapter) adapter).getData();
        if (data == null || data.size() == 0) {
            return;
        }


        Product product = data.get(position);
        double score = ScoreManager.getInstance().getScore();

        // The full amount is required here: a product priced at 500 needs a score of at least 500,
        // and at 499 the user gets the ad dialog or the plain earn-coins dialog, depending on
        // AdConfig.OPEN_AD.
        if (score < product.getAmount()) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币吧", String.valueOf(product.getPid()));
            } else {
                DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币吧", "知道了", new CallBack() {
                    @Override
                    public void call(Object object) {
                    }
                });
            }
            return;
        }


        int active = SpActive.getActive();
        // This runs only after the coin check passes, and the message embeds the configured
        // activity threshold.
        if (active < SpConfig.getNeedActive()) {
            showActiveDialog(String.valueOf(product.getPid()), "活跃度不足哟～<br/>该稀有福利需要" + SpConfig.getNeedActive() + "活跃度");
            return;
        }

        showExchangeSkinDialog(product);

    }

    private void showActiveDialog(String pid, String content) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, pid, content);
    }

    private void showExchangeSkinDialog(Product product) {
        // The label shows the unscaled amount, matching the full-price coin check above.
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object object) {
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(mContext, 1, product, false, "");
                } else {
                    EntityExchangeInfoActivity.start(mContext, 1, product, false, "");
                }
            }
        });
    }


    private void showLoginDialog() {
        BaseActivity context = (BaseActivity) mContext;
        // A null context casts to null and is stopped here. A context that is not a BaseActivity
        // throws at the cast instead.
        if (context == null)
            return;
        LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

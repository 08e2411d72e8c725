/*
 * Handles taps on new-user welfare items through a fixed chain of checks: a fast-click guard, a
 * login check, a coin check against 60% of the product's amount, then an activity check. Each
 * failed check shows its own dialog and stops the chain. When every check passes, a confirmation
 * dialog opens, and its callback starts the skin or entity exchange page with the flag true. The
 * stored context is cast to BaseActivity for the dialogs, so it must be one.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.cache.config.SpConfig;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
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

public class NewUserWelfareListener implements OnItemClickListener {
    private Context mContext;

    public NewUserWelfareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Keyed on the view id, so a quick second tap on the same view is dropped before any check
        // runs.
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // The adapter must be a NewUserWelfareAdapter, and position indexes straight into its
        // data, so it must lie inside the list.
        List<Product> data = ((NewUserWelfareAdapter) adapter).getData();
        if (data == null || data.size() == 0) {
            return;
        }
        Product product = data.get(position);
        double score = ScoreManager.getInstance().getScore();
        // New-user items cost 60% of the listed amount. For an amount of 1000 the user needs at
        // least 600 coins, and a score of 599 gets the earn-coins dialog.
        if (score < product.getAmount() * 0.6) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()));
            } else {
                DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币", "知道了", new CallBack() {
                    @Override
                    public void call(Object object) {

                    }
                });
            }
            return;
        }
        int active = SpActive.getActive();
        // Activity is checked only once the coins are enough, so a user short on both sees only
        // the coin dialog.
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
        // The label repeats the 60% rule, and Math.floor returns a double, so an amount of 1000
        // becomes the text "600.0 兑换".
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(), product.getName(), Math.floor(product.getAmount() * 0.6) + " 兑换", new CallBack() {
            @Override
            public void call(Object object) {
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(mContext, 1, product, true, "");
                } else {
                    EntityExchangeInfoActivity.start(mContext, 1, product, true, "");
                }
            }
        });
    }

    private void showLoginDialog() {
        BaseActivity context = (BaseActivity) mContext;
        if (context == null)
            return;
        // After a successful login, LoginStatusEvent(true) is posted so that subscribers can react
        // to the new login state.
        LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

/*
 * Handles taps on items in a welfare pager page. After a fast-click guard, a login check and an
 * analytics report, it sends any product that has detail images to ProductDetailActivity, tagged
 * with the page and item positions. Other products go through a full-price coin check and an
 * activity check before an exchange confirmation opens the skin or entity exchange page. Each
 * failed check shows its own dialog and ends the tap. The context is cast to BaseActivity for the
 * dialogs and login.
 */
package com.pritania.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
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
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;

import java.util.List;

public class WelfareListener implements OnItemClickListener {
    /**
     * Used both to start activities and, cast to BaseActivity, to show dialogs.
     */
    private Context mContext;
    /**
     * Index of the pager page this listener serves. It is passed to the detail page alongside the
     * tapped item's index.
     */
    private int pagerPosition;

    public WelfareListener(Context context, int position) {
        mContext = context;
        pagerPosition = position;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps on the same view id inside the fast-click window are dropped before any
        // other work.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // Position indexes this list directly, so it must be in range once the list is known to be
        // non-empty.
        List<Product> data = ((WelfareAdapter) adapter).getData();
        if (data == null || data.size() == 0) {
            return;
        }

        //用户点击福利tab下的
        TtEventReportHelper.apiReport(mContext, TtEventEnum.ClickProduct);

        Product product = data.get(position);
        double score = ScoreManager.getInstance().getScore();

        // A product with detail images skips the coin and activity checks here entirely, leaving
        // those decisions to the detail page.
        if (!TextUtils.isEmpty(product.getImgs())) {
            mContext.startActivity(new Intent(mContext, ProductDetailActivity.class)
                    .putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                    .putExtra(ProductDetailActivity.KEY_PAGER_POSITION, pagerPosition)//页面
                    .putExtra(ProductDetailActivity.KEY_ITEM_POSITION, position));//item位置
            return;
        }

        // A product with an amount of 300 needs a score of at least 300. Below that,
        // AdConfig.OPEN_AD chooses between the ad dialog and the plain dialog.
        if (score < product.getAmount()) {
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
        // Checked only after the coin check passes, against the threshold read from SpConfig.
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
        // The confirmation label shows the full amount, and the exchange page starts only from
        // this callback.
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
        // A null context is cast to null and caught here. Any other non-BaseActivity context
        // throws at the cast.
        if (context == null)
            return;
        LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

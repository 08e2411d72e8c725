/*
 * Handles taps on the child views inside welfare items. Every tap first passes a fast-click guard
 * and a login check. A tap on the collect icon toggles the item's collected state through
 * CollectCenterModel, then refreshes only that row and reports analytics when an item becomes
 * collected. A tap on the exchange button follows the same path as a whole-item tap: products with
 * images open the detail page, and the rest pass coin and activity checks before the exchange
 * confirmation. Dialogs cast the stored context to BaseActivity.
 */
package com.pritania.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.welfare.CollectCenterModel;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.login.LoginActivity;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;

import java.util.List;

public class WelfareListenerItem implements OnItemChildClickListener {

    /**
     * Used to start activities, to report events, and, cast to BaseActivity, to show dialogs.
     */
    private Context mContext;
    /**
     * Index of the pager page, forwarded to the detail page together with the item index.
     */
    private int pagerPosition;

    /**
     * Provides the context passed to CollectCenterModel when the collect state changes.
     */
    public Context getmContext() {
        return mContext;
    }

    public WelfareListenerItem(Context context, int position) {
        mContext = context;
        pagerPosition = position;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks on the same view id in quick succession are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        WelfareAdapter welfareAdapter = (WelfareAdapter) adapter;
        // The pid and the collected flag are read before the switch, so any child click needs an
        // existing item at position.
        int pid = ((WelfareAdapter) adapter).getData().get(position).getPid();

        // 获取当前收藏状态
        Boolean collect = ((WelfareAdapter) adapter).getData().get(position).isCollect();

        // Only the collect icon and the exchange button are handled, and clicks on any other child
        // id fall through with no effect.
        switch (view.getId()) {
            //点击了收藏按钮
            case R.id.iv_collect:
                // 在收藏中心 改变收藏状态
                CollectCenterModel.getInstance().getCollectState(getmContext(), pid, collect, new Callable() {
                    @Override
                    public void call(Object o) {
                        // 收藏状态取反
                        (welfareAdapter.getData()).get(position).setCollect(!collect);
                        // 刷新此位置的item
                        if (welfareAdapter.getHeaderLayout() != null) {
                            // With a header, the adapter's row positions are shifted by one: data
                            // item 3 is row 4. The R.id.iv_collect payload lets the item be
                            // rebound partially.
                            welfareAdapter.notifyItemChanged(position+1, R.id.iv_collect); // +1改变头部条目对应recyclerView的item的position
                        } else {
                            welfareAdapter.notifyItemChanged(position, R.id.iv_collect);
                        }
                        // Uses the state captured before the toggle, so the two collect events are
                        // reported only when an uncollected item becomes collected, not when it is
                        // uncollected.
                        if(collect == false) {
                            TtEventReportHelper.apiReport(mContext, TtEventEnum.CollectProduct);
                            TtEventReportHelper.apiReport(mContext, TtEventEnum.CollectProduct2);
                        }

                    }
                });
                break;

            case R.id.tv_exchange:
                List<Product> data = ((WelfareAdapter) adapter).getData();
                if (data == null || data.size() == 0) {
                    return;
                }

                Product product = data.get(position);
                double score = ScoreManager.getInstance().getScore();

                // Products with detail images go to ProductDetailActivity before any coin or
                // activity check runs.
                if (!TextUtils.isEmpty(product.getImgs())) {
                    mContext.startActivity(new Intent(mContext, ProductDetailActivity.class)
                            .putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                            .putExtra(ProductDetailActivity.KEY_PAGER_POSITION, pagerPosition)
                            .putExtra(ProductDetailActivity.KEY_ITEM_POSITION, position));
                    return;
                }

                // Full amount is required: for an amount of 800, a score of 799 shows the
                // earn-coins dialog.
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
                if (active < SpConfig.getNeedActive()) {
                    // The same event is recorded whether or not the activity check passes, so it
                    // counts every exchange tap that had enough coins.
                    StatisticsHelper.onEvent(mContext, "coin_enough_click_exchange_btn");
                    showActiveDialog(String.valueOf(product.getPid()), "活跃度不足哟～<br/>该稀有福利需要" + SpConfig.getNeedActive() + "活跃度");
                    return;
                }
                StatisticsHelper.onEvent(mContext, "coin_enough_click_exchange_btn");

                showExchangeSkinDialog(product);
                break;
        }
    }

    private void showActiveDialog(String pid, String content) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, pid, content);
    }

    private void showExchangeSkinDialog(Product product) {
        // The confirmation label shows the unscaled amount, and only its callback starts the skin
        // or entity exchange page.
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
        if (context == null)
            return;
        // Once login succeeds, LoginStatusEvent(true) is posted for subscribers that depend on the
        // login state.
        LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

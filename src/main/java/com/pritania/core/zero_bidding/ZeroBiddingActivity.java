/*
 * Lists the products open for bidding and places bids. initLayout builds the list, then fires the
 * read-notice request and the product request, which do not depend on each other. onResume shows
 * the cached coin balance and asks ScoreModel to refresh it. A bid checks the cached balance,
 * posts the product id and the offered price, saves the returned balance on success, and reloads
 * the list after any server answer, so the prices reflect other users' bids.
 */
package com.pritania.core.zero_bidding;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 0元竞价: the products open for bidding with their highest bid in coins; a bid offers
 * BID_STEP coins more. The highest bidder at 08:00, 16:00 and 00:00 wins (MyBiddingService tells
 * the user). Opening the screen marks the outbid notices as read.
 */
public class ZeroBiddingActivity extends BaseActivity {
    /**
     * A product whose highest bid is 50 is offered at 60; the rules text is built from the same
     * constant, so the two stay in step.
     */
    private static final int BID_STEP = 10;

    private TextView tvCoin;
    private BaseQuickAdapter<Product, BaseViewHolder> mAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_zero_bidding;
    }

    @Override
    protected void initLayout() {
        initToolBar("0元竞价", "竞价规则", o -> DialogUtil.showZeroBiddingDialog(this,
                "每次出价比当前最高出价多" + BID_STEP + "金币，每日08:00、16:00、00:00开奖，出价最高者免费获得该商品，请在24小时内领取。"));
        tvCoin = findViewById(R.id.tv_zero_bidding_coin);
        MyApplication.setBidingScoreTv(tvCoin);
        loadingDialog = new LoadingDialog(this);
        RecyclerView rvProduct = findViewById(R.id.rv_zero_bidding);
        mAdapter = new BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_zero_bidding_product) {
            @Override
            protected void convert(BaseViewHolder helper, Product item) {
                helper.setText(R.id.tv_zero_bidding_product_name, item.getName());
                helper.setText(R.id.tv_zero_bidding_product_price, String.format("当前最高出价：%d金币", item.getPrice()));
                ImageUtils.loadImgByUrl(helper.getView(R.id.iv_zero_bidding_product), item.getImg());
            }
        };
        // Only taps on the bid button inside a row reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.tv_zero_bidding_bid);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap that FastClickUtil reports as too close to the last one on this view id is
            // dropped, so a double tap does not send two bids.
            if (FastClickUtil.isFastClick(view.getId())) {
                return;
            }
            bid(mAdapter.getItem(position));
        });
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        rvProduct.setAdapter(mAdapter);
        readBiddingInfo();
        queryProducts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached balance at once; getUserScoreInfo gets no callback, so this screen does
        // not wait for its answer.
        tvCoin.setText(SpScore.getNoZeroScoreStr());
        ScoreModel.getInstance().getUserScoreInfo(null);
    }

    private void queryProducts() {
        MyHttpUtil.getWithToken(HttpAPI.URL_GET_BIDDING_PRODUCT, new HashMap<>()).execute(new ClassCallBack<Result<WelfareProductBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<WelfareProductBean> response, int id) {
                // Only a resultCode 1 reply with a body replaces the list; errors and other
                // replies keep the rows already shown.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    mAdapter.setList(response.getResultBody().getList());
                }
            }
        });
    }

    /**
     * Not enough coins offers a video for coins; otherwise the bid goes to the server, which
     * answers with the new coin balance.
     */
    private void bid(Product product) {
        // The offered price: a current highest bid of 120 plus BID_STEP gives 130, which is
        // checked, sent and shown in the success text.
        int integral = product.getPrice() + BID_STEP;
        // The check uses the cached balance: with 125 coins and an offer of 130, the tips dialog
        // opens and no request is sent. The server still decides any bid that is sent.
        if (SpScore.getScore() < integral) {
            DialogUtil.showZeroBiddingTipsDialog(this);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(product.getPid()));
        map.put("integral", String.valueOf(integral));
        // Shown before the request and cancelled in both callbacks, so it never outlives the
        // answer.
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_BIDDING, map).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                DialogUtil.showZeroBiddingDialog(ZeroBiddingActivity.this, "阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // Stores the server's total so the cache, MyApplication's score and this label
                    // agree.
                    SpScore.saveScore(response.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    tvCoin.setText(SpScore.getNoZeroScoreStr());
                    DialogUtil.showZeroBiddingDialog(ZeroBiddingActivity.this,
                            String.format("出价成功！您以%d金币成为【%s】的最高出价者，被超越时会通知您", integral, product.getName()));
                    // Reloading shows this bid as the new highest price.
                    queryProducts();
                } else {
                    // The server's message is shown when present; a null response or an empty
                    // message falls back to the generic text.
                    DialogUtil.showZeroBiddingDialog(ZeroBiddingActivity.this,
                            response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "出价失败，请稍后再试");
                    // Reloads after a refusal too, so the list picks up any price change since it
                    // was loaded.
                    queryProducts();
                }
            }
        });
    }

    private void readBiddingInfo() {
        // Both callbacks are empty: the outcome is not shown and nothing retries.
        MyHttpUtil.postWithToken(HttpAPI.URL_READ_BIDDING_INFO, new HashMap<>()).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<String> response, int id) {
            }
        });
    }
}

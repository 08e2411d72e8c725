/*
 * Shows the product the user has chosen as a target skin, along with the player's gold and active
 * amounts, a progress bar toward that product's coin price, and an auto-scrolling prize list. The
 * chosen product is read from SpSelectSkin on every resume. It is replaced, and stored back, when
 * a SelectSkinListFinishEvent arrives. Both paths go through setUI, which keeps the product in
 * mCurrentProduct for the coin request. Auto-scrolling is started in onResume and stopped in
 * onPause and onDestroyView.
 */
package com.pritania.core.select_skin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.SelectSkinTabActivity;
import com.pritania.cache.select_skin.SpSelectSkin;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SelectSkinListFinishEvent;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.SelectSkinUtil;
import com.pritania.widget.AutoPollRecyclerView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSkinFragment extends BaseFragment {

    public static SelectSkinFragment newInstance() {
        return new SelectSkinFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_skin;
    }

    @BindView(R.id.iv_blur_image)
    ImageView mIvBlurImage;
    @BindView(R.id.iv_goods_image)
    ImageView mIvGoodsImage;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_goods_amount)
    TextView mTvGoodsAmount;
    @BindView(R.id.tv_gold_amount)
    TextView mTvGoldAmount;
    @BindView(R.id.tv_active_amount)
    TextView mTvActiveAmount;
    @BindView(R.id.tv_goods_amount_progress_text)
    TextView mTvProgressText;
    @BindView(R.id.tv_goods_amount_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_exchange_list)
    AutoPollRecyclerView mRvExchangeList;
    @BindView(R.id.tv_get_gold)
    TextView mTvGetGold;

    private SelectSkinExchangeListAdapter mAdapter;
    /**
     * Last product passed to setUI. It stays null until a stored or chosen product exists, and the
     * active-amount click does nothing while it is null.
     */
    private Product mCurrentProduct;

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy; without it onSelectSkinListFinishEvent is never
        // delivered.
        EventBusHelper.register(this);

        mAdapter = new SelectSkinExchangeListAdapter();
        mRvExchangeList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvExchangeList.setAdapter(mAdapter);
        // The prize list is filled once here from PrizeHelper and is not reloaded on resume.
        mAdapter.setNewInstance(PrizeHelper.getPrize());

        if (!AdConfig.OPEN_AD) {
            mTvGetGold.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gold, active and the chosen product are read again on every resume, so values changed on
        // other screens appear when the user returns.
        mTvGoldAmount.setText(SpScore.getNoZeroScoreStr());
        mTvActiveAmount.setText(String.valueOf(SpActive.getActive()));
        setUI(SpSelectSkin.getSelectSkinInfo());
        mRvExchangeList.setSpeed(1);
        if (mRvExchangeList != null) {
            mRvExchangeList.start();
        }
    }

    @OnClick({R.id.ll_change_skin, R.id.tv_active_amount})
    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view id are ignored.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.ll_change_skin:
                SelectSkinTabActivity.launch(requireContext());
                break;

            case R.id.tv_active_amount:
                // Requests coins for the shown product; skipped until setUI has stored one.
                if (mCurrentProduct != null)
                    SelectSkinUtil.getInstance().getCoin(requireContext(), mCurrentProduct);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListFinishEvent(SelectSkinListFinishEvent event) {
        if (event != null) {
            // Stored before display so the next onResume reloads this choice instead of the older
            // one.
            SpSelectSkin.setSelectSkinInfo(event.getSelectItem());
            setUI(event.getSelectItem());
        }
    }

    private void setUI(Product product) {
        // A null product leaves the previous display and mCurrentProduct unchanged.
        if (product == null) {
            return;
        }
        mCurrentProduct = product;
        // An empty image or name keeps whatever the views already show.
        if (!TextUtils.isEmpty(product.getImg())) {
            ImageUtils.loadImgByUrl(mIvGoodsImage, product.getImg());
            ImageUtils.loadBlurImage(mIvBlurImage, product.getImg());
        }
        if (!TextUtils.isEmpty(product.getName())) {
            mTvGoodsName.setText(product.getName());
        }
        mTvGoodsAmount.setText("需要金币:" + product.getAmount());

        // A score strictly above the price shows full progress. An equal score takes the else
        // branch, where the ratio is 1 and the result is still 100.
        if (SpScore.getScore() > product.getAmount()) {
            mTvProgressText.setText("100%");
            mProgressBar.setProgress(100);
        } else {
            double rate = SpScore.getScore() / product.getAmount();
            rate *= 100;

            // The percentage is capped at 100 before rounding, then cast to int for the bar.
            long toRate = Math.round(rate > 100 ? 100 : rate);
            mTvProgressText.setText(toRate + "%");
            mProgressBar.setProgress((int) toRate);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRvExchangeList != null) {
            mRvExchangeList.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops scrolling before the views are released, in case onPause has not already done so.
        if (mRvExchangeList != null) {
            mRvExchangeList.stop();
        }
        super.onDestroyView();
    }

}

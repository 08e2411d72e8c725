/*
 * Shows a dialog for redeeming a typed exchange code and lists free codes fetched from the server
 * in a three-column grid. Submitting a code calls ScoreModel; the result's type decides between a
 * coin reward and an activity-point reward, and the dialog then closes. The fetched list is cached
 * in SpExchangeCode, and item taps read from that cache by position, so the cache and the adapter
 * must hold the same items in the same order. Hidden codes are revealed through showAd, which can
 * play a reward video first when ads are enabled.
 */
package com.pritania.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.silas.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.adapter.ExchangeCodeGetAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.exchange_code.SpExchangeCode;
import com.pritania.entity.ExchangeCardListBean;
import com.pritania.entity.FreeCodeBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 兑换金币
 */

public class ScoreExchangeDialog extends DialogFragment {

    /**
     * Set from getContext() in onCreateView; the exchange callbacks and dialogs use it after the
     * request returns.
     */
    private Context mContext;
    /**
     * The grid and llExchangeDefault are shown as alternatives by queryCardList: one is VISIBLE
     * while the other is GONE.
     */
    private RecyclerView rvExchangeFreeCodeGet;
    /**
     * Created in onCreateView; queryCardList appends the fetched list, and showAd replaces single
     * items by position.
     */
    private ExchangeCodeGetAdapter exchangeCodeGetAdapter;
    private LinearLayout llExchangeDefault;
    /**
     * Container that InfoFlowAdHelper fills with an ad at the end of onCreateView.
     */
    private FrameLayout mFlAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme in onCreate, because the style must be set before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show without a
        // default frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_score_exchange, container, false);
        mContext = getContext();
        EditText etScoreCode = view.findViewById(R.id.et_exchange_score_code);
        TextView tvExchangeConfirm = view.findViewById(R.id.tv_exchange_confirm);
        rvExchangeFreeCodeGet = view.findViewById(R.id.rv_exchange_free_code_get);
        llExchangeDefault = view.findViewById(R.id.ll_exchange_default);
        exchangeCodeGetAdapter = new ExchangeCodeGetAdapter();
        // Three columns, so for example seven codes fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvExchangeFreeCodeGet.setLayoutManager(layoutManager);
        rvExchangeFreeCodeGet.setAdapter(exchangeCodeGetAdapter);
        ImageView ivExit = view.findViewById(R.id.iv_exit);
        mFlAd = view.findViewById(R.id.fl_ad);
        SpannableString string = new SpannableString("请输入兑换码");
        // AbsoluteSizeSpan with dip=true sizes only the hint at 12dp, independent of the
        // EditText's typed text size.
        string.setSpan(new AbsoluteSizeSpan(12, true), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etScoreCode.setHint(new SpannedString(string));
        tvExchangeConfirm.setOnClickListener(v -> {
            // FastClickUtil keyed on this view's id drops taps that arrive too soon after the
            // previous one.
            if (FastClickUtil.isFastClick(tvExchangeConfirm.getId())) {
                return;
            }
            // Trimmed first, so input made only of spaces counts as empty and only shows the
            // toast.
            String score = etScoreCode.getText().toString().trim();
            if (TextUtils.isEmpty(score)) {
                ToastUtil.show("请输入兑换码~");
            } else {
                // No activity means the fragment is detached, so no request is sent.
                if (getActivity() == null) {
                    return;
                }
                ScoreModel.getInstance().exchangeScore(mContext, score, bean -> {
                    // Type 1 is handled as a coin reward using getRewardScore; the score display
                    // is refreshed through MyApplication.updateScore.
                    if (bean.getType() == 1) {
                        if (AdConfig.OPEN_AD) {
                            DialogUtil.showLoopDialog(mContext, bean.getRewardScore(), false);
                        } else {
                            DialogUtil.showFreeDialog(mContext, "获得金币" + bean.getRewardScore(), "知道了", cancel -> {
                            });
                        }
                        MyApplication.updateScore();
                    } else {
                        // Any other type reports getAllScore, cast to int, as activity points; the
                        // result dialog appears only inside addActiveCheckLogin's callback.
                        ActiveModel.getInstance().addActiveCheckLogin(mContext, ActiveModel.TYPE_ACTIVE_EXCHANGE_CODE, (int) bean.getAllScore(), true, result -> {
                            if (AdConfig.OPEN_AD) {
                                DialogUtil.showActiveLoopDialog(mContext, (int) bean.getAllScore(), true);
                            } else {
                                DialogUtil.showFreeDialog(mContext, "获得活跃度" + (int) bean.getAllScore(), "知道了", cancel -> {
                                });
                            }
                        });
                    }

                    // Runs right after either branch starts, without waiting for the activity
                    // callback; the state-loss variant avoids an exception if the state is already
                    // saved.
                    dismissAllowingStateLoss();
                });
            }
        });
        // The list is requested every time the view is created.
        queryCardList();
        // Reads the cached list rather than the adapter, so position must index the same item in
        // both.
        exchangeCodeGetAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //弹广告
            if (SpExchangeCode.getExchangeCardList() == null) return;
            if (SpExchangeCode.getExchangeCardList().getList() == null || SpExchangeCode.getExchangeCardList().getList().size() == 0)
                return;
            // getShow false means the code is still hidden: an unexchanged item goes to showAd,
            // and an exchanged one ignores the tap.
            if (!SpExchangeCode.getExchangeCardList().getList().get(position).getShow()) {//需要显示广告
                if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {//是否已经领取了
                    showAd(position);//还未领取
                }
            } else {//无需广告
                if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {
                    // A revealed, unexchanged code is copied into the input, and the user then
                    // presses confirm to redeem it.
                    etScoreCode.setText(SpExchangeCode.getExchangeCardList().getList().get(position).getCardNum());
                    ToastUtil.show("点击兑换即可获得福利~");
                } else {
                    ToastUtil.show("已经兑换");
                }
            }
        });
        ivExit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Loads an info-flow ad into mFlAd through the host activity.
        InfoFlowAdHelper.initAd(getActivity(), mFlAd);

        return view;
    }

    /**
     * Reveals the code at position. With ads on, a prompt dialog leads to a reward video, and the
     * reveal happens only in onReward. With ads off, it reveals at once. Revealing sets the cached
     * show flag and pushes the updated item to the adapter.
     */
    private void showAd(int position) {
        if (AdConfig.OPEN_AD) {
            DialogUtil.showFreeDialog(getActivity(), "看广告可免费获得福利兑换码", "立即获取", new CallBack() {
                @Override
                public void call(Object o) {
                    AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // The reward arrives asynchronously, so the cache is checked again
                            // before writing the flag.
                            if (SpExchangeCode.getExchangeCardList() != null) {
                                if (SpExchangeCode.getExchangeCardList().getList() != null) {
                                    if (SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                                        SpExchangeCode.setExchangeCardListShow(position, true);
                                        exchangeCodeGetAdapter.setData(position, SpExchangeCode.getExchangeCardList().getList().get(position));
                                    }
                                }
                            }
                        }
                    });
                }
            });

        } else {
            if (SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                SpExchangeCode.setExchangeCardListShow(position, true);
                exchangeCodeGetAdapter.setData(position, SpExchangeCode.getExchangeCardList().getList().get(position));
            }
        }
    }

    /**
     * Posts an empty parameter map with the token. Success needs resultCode 1 and a non-empty
     * list; any other response or an error shows the empty placeholder.
     */
    private void queryCardList() {
        HashMap<String, String> map = new HashMap<>();
        try {
            MyHttpUtil.postWithToken("app/getCardList", map)
                    .execute(new ClassCallBack<Result<ExchangeCardListBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            rvExchangeFreeCodeGet.setVisibility(View.GONE);
                            llExchangeDefault.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(Result<ExchangeCardListBean> response, int id) {
                            if (exchangeCodeGetAdapter != null && response != null && response.getResultCode() == 1 && response.getResultBody() != null && response.getResultBody().getList() != null && response.getResultBody().getList().size() > 0) {
                                rvExchangeFreeCodeGet.setVisibility(View.VISIBLE);
                                llExchangeDefault.setVisibility(View.GONE);
                                // Show flags are copied by index up to the shorter list. For
                                // example, with 3 cached items and 5 fresh ones, items 0 to 2 take
                                // the cached flags and items 3 and 4 keep the server values.
                                if (SpExchangeCode.getExchangeCardList().getList() != null) {
                                    if (SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                                        // carry the cached "shown" state over to the fresh list
                                        for (int i = 0; i < SpExchangeCode.getExchangeCardList().getList().size()
                                                && i < response.getResultBody().getList().size(); i++) {
                                            response.getResultBody().getList().get(i).setShow(SpExchangeCode.getExchangeCardList().getList().get(i).getShow());
                                        }
                                    }
                                }
                                // The cache is saved before the adapter is filled so that item
                                // taps read the same list the grid displays.
                                SpExchangeCode.saveExchangeCodes(response.getResultBody());
                                exchangeCodeGetAdapter.addData(response.getResultBody().getList());
                            } else {
                                rvExchangeFreeCodeGet.setVisibility(View.GONE);
                                llExchangeDefault.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are only printed, and the
            // views stay as they are.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are reapplied on each start: centered, dimmed by 0.8, full screen
        // pixel width and content height.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = (int) (dm.widthPixels * 1);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}

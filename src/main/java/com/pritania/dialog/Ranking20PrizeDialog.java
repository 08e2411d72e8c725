/*
 * Offers a prize product for one ranking session and lets the user accept it or, after watching a
 * reward video, draw another. The product chosen for a sessionNum is cached through SpRanking. A
 * cached product is shown directly; otherwise initMainView fetches one from RankingModel, caches
 * it and shows it. The confirm button gets its handler only once a product is shown, and it passes
 * that product to the listener before dismissing. A small banner ad loads into flAd, and onStart
 * makes the window the full display width.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

public class Ranking20PrizeDialog extends DialogFragment {
    /**
     * Kept as fields because initMainView updates them from asynchronous callbacks after
     * onCreateView has returned.
     */
    private TextView tvConfirm, tvOldPrice, tvName;
    private ImageView ivProduct, ivClose;
    private Listener listener;
    /**
     * Key for the cached prize. Both constructor values are lost when the system re-creates the
     * dialog through the no-argument constructor, which leaves sessionNum null and pid 0.
     */
    private String sessionNum;
    private int pid;


    public Ranking20PrizeDialog() {

    }

    public Ranking20PrizeDialog(String sessionNum, int pid) {
        this.sessionNum = sessionNum;
        this.pid = pid;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_20_prize, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivProduct = view.findViewById(R.id.iv_product);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        tvName = view.findViewById(R.id.tv_name);
        ivClose = view.findViewById(R.id.iv_close);
        TextView tvChange = view.findViewById(R.id.tv_change);
        FrameLayout flAd = view.findViewById(R.id.fl_ad);

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        tvChange.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A new product is fetched only when onReward fires; any other video outcome
                // leaves the current product on screen.
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        initMainView();
                    }
                });
            }
        });

        // A cached product means an earlier fetch for this session already saved one. Reopening
        // the dialog therefore shows the same prize instead of drawing again.
        if (SpRanking.getRankingPrizeProduct(sessionNum) != null) {
            Product product = SpRanking.getRankingPrizeProduct(sessionNum);
            ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
            tvName.setText(product.getName());
            tvOldPrice.setText("RMB:" + product.getPrice());
            // OR-ing the flag keeps the existing paint flags and adds a strike-through to the
            // price text.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Until this handler or one from initMainView is set, tvConfirm has only what the
            // layout gives it.
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (listener != null) {
                        listener.onConfirm(product);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            initMainView();
        }


        // The callback is null, so nothing here is told whether the banner loaded.
        AdManage.getInstance().showBannerAd(getActivity(), flAd, AdManage.BANNER_SMALL_HEIGHT, null);

        return view;
    }

    /**
     * Chooses the source by pid. A pid of 1, or any value of 50000 or more, takes a random
     * clock-in product. Any other value, such as 0 or 42, requests a high-price product with pid
     * passed as a string. Each non-null result overwrites the session cache, so a reroll replaces
     * the saved prize.
     */
    private void initMainView() {
        if (pid == 1 || pid >= 50000) {
            RankingModel.getInstance().getRandomClockInProduct(new CommonCallBack<HighPriceBean>() {
                @Override
                public void onCallBack(HighPriceBean bean) {
                    // A null bean, or an error in onError, leaves the views and any earlier
                    // confirm handler as they were.
                    if (bean != null) {
                        SpRanking.saveRankingPrizeProduct(sessionNum, bean.getProduct());
                        ImageUtils.loadCornersImage(ivProduct, bean.getProduct().getImg(), 8);
                        tvName.setText(bean.getProduct().getName());
                        tvOldPrice.setText("RMB:" + bean.getProduct().getPrice());
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        // The handler captures this bean, so confirm reports the product loaded
                        // most recently.
                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (listener != null) {
                                    listener.onConfirm(bean.getProduct());
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            RankingModel.getInstance().getHighPriceProduct(String.valueOf(pid), new CommonCallBack<HighPriceBean>() {
                @Override
                public void onCallBack(HighPriceBean bean) {
                    if (bean != null) {
                        SpRanking.saveRankingPrizeProduct(sessionNum, bean.getProduct());
                        ImageUtils.loadCornersImage(ivProduct, bean.getProduct().getImg(), 8);
                        tvName.setText(bean.getProduct().getName());
                        tvOldPrice.setText("RMB:" + bean.getProduct().getPrice());
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (listener != null) {
                                    listener.onConfirm(bean.getProduct());
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置昏暗度，0为不昏暗，1为全黑
        lp.dimAmount = 0.8f;

        // Full display width; the height stays as the style gives it.
        lp.width = (int) (dm.widthPixels * 1f);
        dialogWindow.setAttributes(lp);

    }


    //外部和dialog 自建回调 业务操作
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the product that was on screen when confirm was pressed.
     */
    public interface Listener {
        void onConfirm(Product product);
    }
}

/*
 * Shows a seven-slot daily sign-in dialog that drives signing either as a normal check-in or in a
 * sup-sign mode, both gated by a number of rewarded video views. Four fields decide everything:
 * signDays, todaySign, supSign and sixHasExchange. initView paints the slots, progress bar and
 * texts from them, and initAction binds the confirm area to the matching action. A click runs
 * initSign or initSupSign, which count views in SignInManager and, once the count reaches the
 * day's threshold, call SignInModel and report to the listener. Below the threshold, and on a
 * RefreshSignInEvent, querySignData reloads the fields and repaints.
 */
package com.pritania.dialog;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.event.SignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on EventBus from onCreate until onDestroy, so it can receive refresh events even
 * while its view is gone or the dialog is hidden for an ad. The four state fields survive
 * re-creation through the Bundle. The listener is not saved, so the host must set it again.
 */
public class SignInDialog extends DialogFragment {

    /**
     * Receives the outcome of every path that leaves the dialog. The click handlers call it
     * directly, so setListener must run before the dialog can be clicked. It is not written to the
     * Bundle, so a re-created instance has no listener until the host sets one again.
     */
    private OnSignInListener mOnSignInListener;

    /**
     * Number of days already signed in the cycle; the switches read it as 0 to 7. For an unsigned
     * day the slot being earned is signDays + 1: with signDays = 2 the third label is highlighted
     * and one view is needed. A value with no matching case leaves that switch's views and
     * listener as they were.
     */
    private int signDays;
    /**
     * True once today's check-in is done. The dialog then shows a full 1/1 bar, and the confirm
     * area only shows a toast or routes to the day-6 or day-7 reward. It is ignored whenever
     * supSign is true.
     */
    private boolean todaySign;
    /**
     * Selects sup-sign mode. initView and initAction test it before todaySign, so it overrides the
     * normal flow, shows the give-up link and uses the sup-sign view counter instead of the normal
     * one.
     */
    private boolean supSign;
    /**
     * Chooses the image for the sixth slot and, when signDays is 5, which gift wording the
     * description uses. querySignData does not reload it, so it keeps the value passed in or
     * restored from the Bundle.
     */
    private boolean sixHasExchange;

    /**
     * Description under the progress bar. It is set from HTML markup so that the remaining-view
     * count and the reward name appear in a highlight color.
     */
    private TextView tvSignDesc;
    /**
     * Text inside the confirm area; the click listener sits on rlSignInConfirm, not on this view.
     */
    private TextView tvSignInConfirm;
    /**
     * Link that abandons sup-sign mode; it is visible and bound only in that mode.
     */
    private TextView tvGiveUpSup;
    private TextView tvSignText;
    /**
     * Labels for days one to six. The label for the slot being earned gets gold_FFE9BB and all
     * others get gray_aaaaaa.
     */
    private TextView tvSignIn1;
    private TextView tvSignIn2;
    private TextView tvSignIn3;
    private TextView tvSignIn4;
    private TextView tvSignIn5;
    private TextView tvSignIn6;

    /**
     * Status tags for days one to six. They are shown for claimed days and, in sup-sign mode, for
     * the slot being made up.
     */
    private TextView tvSignInStatus1;
    private TextView tvSignInStatus2;
    private TextView tvSignInStatus3;
    private TextView tvSignInStatus4;
    private TextView tvSignInStatus5;
    private TextView tvSignInStatus6;

    /**
     * Overlays on slots one to six. Each one is hidden up to the slot in play and visible after
     * it, so the visible ones mark days still ahead.
     */
    private ImageView ivSignSnDay1NotGet;
    private ImageView ivSignSnDay2NotGet;
    private ImageView ivSignSnDay3NotGet;
    private ImageView ivSignSnDay4NotGet;
    private ImageView ivSignSnDay5NotGet;
    private ImageView ivSignSnDay6NotGet;
    /**
     * Seventh slot. It has no label or status tag, so its state is shown only by the image it
     * gets.
     */
    private ImageView ivSignInDay7;

    /**
     * Shows views counted against the current threshold. The max is the threshold, the progress is
     * the stored counter, and ProgressBar clamps any counter above the max to a full bar.
     */
    private ProgressBar progressBar;

    /**
     * Click target for the main action; each run of initAction replaces its listener.
     */
    private RelativeLayout rlSignInConfirm;

    /**
     * The framework calls this constructor when it re-creates the fragment. In that case the
     * fields are restored from the saved state in onCreate.
     */
    public SignInDialog() {

    }

    /**
     * The values are kept in fields and saved in onSaveInstanceState. After the fragment is
     * re-created, onCreate restores them from the saved state.
     */
    public SignInDialog(int signDays, boolean todaySign, boolean supSign, boolean sixHasExchange) {
        // Values from the caller are used as is. When the framework re-creates the fragment, it
        // uses the no-argument constructor instead.
        this.signDays = signDays;
        this.todaySign = todaySign;
        this.supSign = supSign;
        this.sixHasExchange = sixHasExchange;
    }

    /**
     * Restores the four fields when the fragment is re-created; the keys must match those written
     * in onSaveInstanceState. setStyle has to run before DialogFragment builds its dialog, which
     * happens before onCreateView, so it sits here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            signDays = savedInstanceState.getInt("signDays");
            todaySign = savedInstanceState.getBoolean("todaySign");
            supSign = savedInstanceState.getBoolean("supSign");
            sixHasExchange = savedInstanceState.getBoolean("sixHasExchange");
        }
        // The registration lasts until onDestroy, so onRefreshSignInEvent can fire while the
        // dialog is hidden during an ad or after its view is gone.
        EventBusHelper.register(this);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Without it, EventBus would keep a reference to
        // the destroyed fragment and keep calling it.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the four fields under the same keys onCreate reads. Values changed by
        // querySignData are saved too, because it assigns the fields even when no view exists.
        super.onSaveInstanceState(outState);
        outState.putInt("signDays", signDays);
        outState.putBoolean("todaySign", todaySign);
        outState.putBoolean("supSign", supSign);
        outState.putBoolean("sixHasExchange", sixHasExchange);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Color 0 is fully transparent in ARGB, so only the layout's own backgrounds show. onStart
        // applies it again together with size and position.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_sign_in, container, false);

        // Every slot view is looked up once here. initView and initAction both dereference these
        // fields, so they must be bound before those calls run.
        ivSignInDay7 = view.findViewById(R.id.iv_sign_in_day7);

        ivSignSnDay1NotGet = view.findViewById(R.id.iv_sign_in_day1_not_get);
        ivSignSnDay2NotGet = view.findViewById(R.id.iv_sign_in_day2_not_get);
        ivSignSnDay3NotGet = view.findViewById(R.id.iv_sign_in_day3_not_get);
        ivSignSnDay4NotGet = view.findViewById(R.id.iv_sign_in_day4_not_get);
        ivSignSnDay5NotGet = view.findViewById(R.id.iv_sign_in_day5_not_get);
        ivSignSnDay6NotGet = view.findViewById(R.id.iv_sign_in_day6_not_get);

        tvSignInStatus1 = view.findViewById(R.id.tv_sign_in_day1_status);
        tvSignInStatus2 = view.findViewById(R.id.tv_sign_in_day2_status);
        tvSignInStatus3 = view.findViewById(R.id.tv_sign_in_day3_status);
        tvSignInStatus4 = view.findViewById(R.id.tv_sign_in_day4_status);
        tvSignInStatus5 = view.findViewById(R.id.tv_sign_in_day5_status);
        tvSignInStatus6 = view.findViewById(R.id.tv_sign_in_day6_status);

        tvSignIn1 = view.findViewById(R.id.tv_sign_in_day1);
        tvSignIn2 = view.findViewById(R.id.tv_sign_in_day2);
        tvSignIn3 = view.findViewById(R.id.tv_sign_in_day3);
        tvSignIn4 = view.findViewById(R.id.tv_sign_in_day4);
        tvSignIn5 = view.findViewById(R.id.tv_sign_in_day5);
        tvSignIn6 = view.findViewById(R.id.tv_sign_in_day6);

        progressBar = view.findViewById(R.id.progressBar);

        rlSignInConfirm = view.findViewById(R.id.rl_sign_in_confirm);
        tvSignInConfirm = view.findViewById(R.id.tv_sign_in_confirm);

        tvSignDesc = view.findViewById(R.id.tv_sign_desc);
        tvGiveUpSup = view.findViewById(R.id.tv_sign_in_give_up_sup);
        tvSignText = view.findViewById(R.id.tv_sign_text);

        // Underlines the give-up link through its Paint. This happens once here, not on each
        // repaint.
        tvGiveUpSup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        ImageView ivSignInClose = view.findViewById(R.id.iv_sign_in_close);
        ImageView ivSignInDay6 = view.findViewById(R.id.iv_sign_in_day6);
        // The sixth slot's image is chosen only here, from sixHasExchange, so a later refresh does
        // not change it.
        if (sixHasExchange) {
            ivSignInDay6.setImageResource(R.mipmap.ic_sign_in_gift_day_5);
        } else {
            ivSignInDay6.setImageResource(R.mipmap.ic_sign_in_gift_day_6);
        }

        // Paint first, then bind. Both read the four fields and need every view found above.
        initView();
        initAction();

        // The close icon notifies the listener before dismissing. Any exception, including one
        // thrown by onClose, is printed and swallowed, and because dismissAllowingStateLoss comes
        // second the dialog then stays open.
        ivSignInClose.setOnClickListener(v -> {
            try {
                mOnSignInListener.onClose();
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return view;
    }

    /**
     * Binds the confirm area, plus the give-up link in sup-sign mode, and picks each day's view
     * threshold. In sup-sign mode days 1 to 3 need 5 views, day 4 needs 10, day 5 needs 12 and day
     * 6 needs 20. When unsigned, days 0 to 3 need 1, day 4 needs 10, day 5 needs 12 and day 6
     * needs 20 unless its reward status is 1. These numbers match the progress maxima in initView,
     * and both must change together.
     */
    private void initAction() {
        if (supSign) {
            // Give-up dismisses first and then tells the listener, which decides what follows. No
            // counter is touched.
            tvGiveUpSup.setOnClickListener(view -> {
                dismissAllowingStateLoss();
                mOnSignInListener.onGiveUpSup();
            });
            // Each case binds a fresh listener with its own threshold. signDays 0, 7 or any other
            // value matches no case, so the confirm area keeps its previous listener, or none on
            // the first build.
            switch (signDays) {
                case 1:
                    // Days 1 to 3 in sup-sign mode all pass 5, matching the progress maximum of 5
                    // that initView sets for them.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 2:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 3:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 4:
                    // From day 4 the sup-sign thresholds grow: 10 here, 12 for day 5 and 20 for
                    // day 6.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(10);
                        }
                    });
                    break;
                case 5:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(12);
                        }
                    });
                    break;
                case 6:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(20);
                        }
                    });
                    break;
            }
        } else {
            // Today is already signed, so no view is counted. Only days 6 and 7 can still lead to
            // a reward screen, depending on the receive status SignInManager reports.
            if (todaySign) {
                if (signDays == 6) {
                    // A receive status of 0 or 2 for day six only shows a toast. Any other value,
                    // such as 1, dismisses the dialog and then starts MoneyExchangeInfoActivity
                    // from the fragment's context.
                    if (SignInManager.getInstance().getStatusReceive6Days() == 0 || SignInManager.getInstance().getStatusReceive6Days() == 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                ToastUtil.show("已经领过点券啦");
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                dismissAllowingStateLoss();
                                MoneyExchangeInfoActivity.start(getContext());
                            }
                        });
                    }
                } else if (signDays == 7) {
                    // Day 7 uses the same split on its own status: 0 or 2 only shows a toast, and
                    // any other value dismisses and calls DialogUtil.showChoiceWelfare with
                    // argument 3.
                    if (SignInManager.getInstance().getStatusReceive7Days() == 0 || SignInManager.getInstance().getStatusReceive7Days() == 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                ToastUtil.show("已经选过皮肤啦");
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                dismissAllowingStateLoss();
                                DialogUtil.showChoiceWelfare(getFragmentManager(), 3);
                            }
                        });
                    }
                } else {
                    // Days 1 to 5, or any other value, only show a toast once signed today; no
                    // view is counted and nothing is dismissed.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            ToastUtil.show("今日已签到");
                        }
                    });
                }
            } else {
                // Not yet signed: the switch picks the threshold that is passed to initSign.
                switch (signDays) {
                    case 0:
                        // signDays 0 and days 1 to 3 all call initSign(1), so a user with no
                        // signed days follows the same single-view rule.
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 1:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 2:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 3:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 4:
                        // Day 4 needs 10 views and day 5 needs 12. Each click adds at most one to
                        // the counter, so these days take that many rewarded clicks in total.
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(10);
                            }
                        });
                        break;
                    case 5:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(12);
                            }
                        });
                        break;
                    case 6:
                        // With receive status 1 for day six, the click opens
                        // MoneyExchangeInfoActivity and the dialog stays open; initView shows the
                        // matching claim state for this status. Any other status starts the
                        // 20-view signing.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    MoneyExchangeInfoActivity.start(getContext());
                                }
                            });
                        } else {
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    initSign(20);
                                }
                            });
                        }
                        break;
                }
            }
        }
    }

    /**
     * Counts one view toward watchTimes and signs once the stored counter reaches it. With ads on,
     * the view is counted only in onReward; with ads off, each click counts directly. Example:
     * signDays = 4 and a counter of 3; one reward makes 4, 4 >= 10 is false, so querySignData
     * repaints and the text shows 6 left. On the tenth reward SignInModel.sign runs. Because the
     * test is >=, a counter already above the threshold also signs.
     */
    private void initSign(int watchTimes) {
        if (AdConfig.OPEN_AD) {
            // The dialog is hidden, not dismissed, so the fragment and its fields survive while
            // the ad plays. It is shown again from onReward, onAdShow or onError.
            getDialog().hide();
            // The reward callbacks below check getDialog() for null before showing the dialog
            // again.
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // The counter is kept in SignInManager rather than in a field, so each repaint
                    // and each new dialog reads the current value.
                    SignInManager.getInstance().addSignInVideosTimes();
                    // Example with threshold 1, used for days 0 to 3: a counter of 0 becomes 1 and
                    // the sign request is sent at once.
                    if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                        // Threshold reached, so ask SignInModel to record the sign. The increment
                        // above has already happened, and nothing here undoes it if the request
                        // fails.
                        SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                            @Override
                            public void onCallBack(SignResultBean bean) {
                                // Success order: record the sign through SignInManager, broadcast
                                // SignInEvent, update ball 6, dismiss, and last hand the threshold
                                // and result to the listener.
                                SignInManager.getInstance().signIn(getActivity());
                                EventBusHelper.post(new SignInEvent());
                                // Ball 6 is raised only from status 0, and BallStatusEvent is
                                // posted only when that change is made, so a status already past 0
                                // is left alone.
                                if (BallManager.getInstance().getBallStatus(6) == 0) {
                                    BallManager.getInstance().saveBallStatus(6, 1);
                                    EventBusHelper.post(new BallStatusEvent());
                                }
                                // dismissAllowingStateLoss does not fail when the host's state is
                                // already saved, which can be the case when the result arrives
                                // while the activity is stopped.
                                dismissAllowingStateLoss();
                                mOnSignInListener.onSign(watchTimes, bean);
                            }

                            // On failure nothing happens: the dialog stays shown, the counter
                            // stays incremented and the same listener stays bound, so the next
                            // click counts another view.
                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Below the threshold, reload the sign state and repaint. This moves the
                        // bar and lowers the remaining-count text by one.
                        querySignData();
                    }
                }

                @Override
                public void onAdShow() {
                    if (getDialog() != null) {
                        if (!getDialog().isShowing()) {
                            getDialog().show();
                        }
                    }
                }

                // Clicks and completion are not used; only onReward counts a view.
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdComplete() {
                }

                @Override
                public void onError(String errorMsg) {
                    // If the ad fails, no view is counted and the dialog simply returns, so the
                    // user can click again.
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // Ads off: each click counts as one view at once, so day 4 signs on the tenth click
            // and day 6 on the twentieth.
            SignInManager.getInstance().addSignInVideosTimes();
            if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        SignInManager.getInstance().signIn(getActivity());
                        EventBusHelper.post(new SignInEvent());
                        if (BallManager.getInstance().getBallStatus(6) == 0) {
                            BallManager.getInstance().saveBallStatus(6, 1);
                            EventBusHelper.post(new BallStatusEvent());
                        }
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSign(watchTimes, bean);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * Sup-sign counterpart of initSign. It follows the same ad and counting flow but uses the
     * separate sup-sign counter and SignInModel.supSign. On success it only dismisses and calls
     * onSupSign: no SignInManager.signIn, no SignInEvent and no ball update. Example: signDays =
     * 5, sup counter 11, threshold 12; one reward makes 12, 12 >= 12, so supSign is requested.
     */
    private void initSupSign(int supWatchTimes) {
        if (AdConfig.OPEN_AD) {
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // Only the sup-sign counter moves. initView reads it in sup-sign mode, and the
                    // normal sign counter is left unchanged.
                    SignInManager.getInstance().addSupSignInVideosTimes();
                    if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                        // The request is sent on every reward once the counter is at or above
                        // supWatchTimes, not only at the exact count.
                        SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {
                            @Override
                            public void onCallBack(SignResultBean bean) {
                                dismissAllowingStateLoss();
                                mOnSignInListener.onSupSign(supWatchTimes, bean);
                            }

                            // A failed supSign keeps the incremented counter and leaves the dialog
                            // open for another attempt.
                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Below threshold, refresh. If the reloaded data no longer has supSign
                        // set, both the view and the click binding switch back to the normal flow.
                        querySignData();
                    }
                }

                @Override
                public void onAdShow() {
                    if (getDialog() != null) {
                        if (!getDialog().isShowing()) {
                            getDialog().show();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdComplete() {
                }

                @Override
                public void onError(String errorMsg) {
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // Ads off: each click counts once, so day 6 in sup-sign mode signs on the twentieth
            // click.
            SignInManager.getInstance().addSupSignInVideosTimes();
            if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSupSign(supWatchTimes, bean);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * Paints the dialog from the four fields and the counters in SignInManager. Each matched case
     * sets text, visibility and color on every slot view, so a repaint after a refresh fully
     * replaces the previous look. In the unsigned and sup-sign branches, case k highlights slot k
     * + 1 and hides overlays up to it. In the signed-today branch, slots 1 to k show as claimed
     * and none is highlighted. A signDays value with no case leaves those slot views as they were.
     */
    private void initView() {
        if (supSign) {
            // Sup-sign mode sets a fixed confirm text and heading and shows the give-up link.
            tvSignInConfirm.setText("完成补签任务");
            tvGiveUpSup.setVisibility(View.VISIBLE);
            tvSignText.setText("补签任务");
            switch (signDays) {
                case 1:
                    // Days 1 to 3 share the threshold 5, and the remaining count is 5 minus the
                    // counter. With 2 views counted, the bar shows 2/5 and the text asks for 3
                    // more; at 5 or above, the completed text replaces the count.
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    // In sup-sign mode, slot k + 1 is the one being made up. It gets its own
                    // status text and the gold label, while days 1 to k read as claimed.
                    tvSignInStatus1.setText("已领取");
                    tvSignInStatus1.setVisibility(View.VISIBLE);

                    tvSignInStatus2.setText("补签");
                    tvSignInStatus2.setVisibility(View.VISIBLE);

                    tvSignInStatus3.setText("已领取");
                    tvSignInStatus3.setVisibility(View.GONE);

                    tvSignInStatus4.setText("已领取");
                    tvSignInStatus4.setVisibility(View.GONE);

                    tvSignInStatus5.setText("已领取");
                    tvSignInStatus5.setVisibility(View.GONE);

                    tvSignInStatus6.setText("已领取");
                    tvSignInStatus6.setVisibility(View.GONE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    break;
                case 2:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    tvSignInStatus1.setText("已领取");
                    tvSignInStatus1.setVisibility(View.VISIBLE);

                    tvSignInStatus2.setText("已领取");
                    tvSignInStatus2.setVisibility(View.VISIBLE);

                    tvSignInStatus3.setText("补签");
                    tvSignInStatus3.setVisibility(View.VISIBLE);

                    tvSignInStatus4.setText("已领取");
                    tvSignInStatus4.setVisibility(View.GONE);

                    tvSignInStatus5.setText("已领取");
                    tvSignInStatus5.setVisibility(View.GONE);

                    tvSignInStatus6.setText("已领取");
                    tvSignInStatus6.setVisibility(View.GONE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    break;
                case 3:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    tvSignInStatus1.setText("已领取");
                    tvSignInStatus1.setVisibility(View.VISIBLE);

                    tvSignInStatus2.setText("已领取");
                    tvSignInStatus2.setVisibility(View.VISIBLE);

                    tvSignInStatus3.setText("已领取");
                    tvSignInStatus3.setVisibility(View.VISIBLE);

                    tvSignInStatus4.setText("补签");
                    tvSignInStatus4.setVisibility(View.VISIBLE);

                    tvSignInStatus5.setText("已领取");
                    tvSignInStatus5.setVisibility(View.GONE);

                    tvSignInStatus6.setText("已领取");
                    tvSignInStatus6.setVisibility(View.GONE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    break;
                case 4:
                    // Threshold 10 here, 12 for day 5 and 20 for day 6, the same numbers
                    // initAction passes to initSupSign. With 4 views counted, the bar shows 4/10
                    // and 6 remain.
                    progressBar.setMax(10);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (10 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (10 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    tvSignInStatus1.setText("已领取");
                    tvSignInStatus1.setVisibility(View.VISIBLE);

                    tvSignInStatus2.setText("已领取");
                    tvSignInStatus2.setVisibility(View.VISIBLE);

                    tvSignInStatus3.setText("已领取");
                    tvSignInStatus3.setVisibility(View.VISIBLE);

                    tvSignInStatus4.setText("已领取");
                    tvSignInStatus4.setVisibility(View.VISIBLE);

                    tvSignInStatus5.setText("补签");
                    tvSignInStatus5.setVisibility(View.VISIBLE);

                    tvSignInStatus6.setText("已领取");
                    tvSignInStatus6.setVisibility(View.GONE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    break;
                case 5:
                    progressBar.setMax(12);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (12 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (12 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.GONE);

                    tvSignInStatus1.setText("已领取");
                    tvSignInStatus1.setVisibility(View.VISIBLE);

                    tvSignInStatus2.setText("已领取");
                    tvSignInStatus2.setVisibility(View.VISIBLE);

                    tvSignInStatus3.setText("已领取");
                    tvSignInStatus3.setVisibility(View.VISIBLE);

                    tvSignInStatus4.setText("已领取");
                    tvSignInStatus4.setVisibility(View.VISIBLE);

                    tvSignInStatus5.setText("已领取");
                    tvSignInStatus5.setVisibility(View.VISIBLE);

                    tvSignInStatus6.setText("补签");
                    tvSignInStatus6.setVisibility(View.VISIBLE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 6:
                    // With signDays = 6 the slot being made up is the seventh, which has no label.
                    // All six labels stay gray, all six tags show claimed, and the seventh image
                    // switches to its sup-sign variant.
                    progressBar.setMax(20);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (20 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (20 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignInDay7.setImageResource(R.mipmap.ic_sup_sign_in_day7);

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.GONE);

                    tvSignInStatus1.setText("已领取");
                    tvSignInStatus1.setVisibility(View.VISIBLE);

                    tvSignInStatus2.setText("已领取");
                    tvSignInStatus2.setVisibility(View.VISIBLE);

                    tvSignInStatus3.setText("已领取");
                    tvSignInStatus3.setVisibility(View.VISIBLE);

                    tvSignInStatus4.setText("已领取");
                    tvSignInStatus4.setVisibility(View.VISIBLE);

                    tvSignInStatus5.setText("已领取");
                    tvSignInStatus5.setVisibility(View.VISIBLE);

                    tvSignInStatus6.setText("已领取");
                    tvSignInStatus6.setVisibility(View.VISIBLE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                    break;
            }
        } else {
            // Normal mode hides the give-up link, which an earlier sup-sign paint may have shown
            // before a refresh.
            tvGiveUpSup.setVisibility(View.GONE);
            tvSignText.setText("签到任务");
            // Already signed today: the bar is pinned at 1/1 instead of reading a counter, and the
            // description and confirm text are fixed; days 6 and 7 override the confirm text
            // below.
            if (todaySign) {
                tvSignInConfirm.setText("已签到");
                progressBar.setMax(1);
                progressBar.setProgress(1);
                tvSignDesc.setText("今日已签到");
                switch (signDays) {
                    case 1:
                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.GONE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.GONE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.GONE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 2:
                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.GONE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.GONE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 3:
                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.GONE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 4:
                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.VISIBLE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 5:
                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.VISIBLE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.VISIBLE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 6:
                        // The day-6 confirm text follows the same receive-status split as
                        // initAction: 0 or 2 shows the claimed text, and any other value shows the
                        // claim prompt.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 0 || SignInManager.getInstance().getStatusReceive6Days() == 2) {
                            tvSignInConfirm.setText("已领点券");
                        } else {
                            tvSignInConfirm.setText("去领点券");
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.VISIBLE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.VISIBLE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.VISIBLE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 7:
                        // Day 7 splits on the seventh-day receive status in the same way and
                        // switches the seventh slot to its completed image.
                        if (SignInManager.getInstance().getStatusReceive7Days() == 0 || SignInManager.getInstance().getStatusReceive7Days() == 2) {
                            tvSignInConfirm.setText("已选皮肤");
                        } else {
                            tvSignInConfirm.setText("去选皮肤");
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_complete_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.VISIBLE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.VISIBLE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.VISIBLE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                }
            } else {
                // With ads off, the description line is hidden and ViewUtils.setDrawLeft gives the
                // confirm text a transparent left drawable. OPEN_AD is checked on every paint, so
                // this holds across refreshes.
                if (!AdConfig.OPEN_AD) {
                    tvSignDesc.setVisibility(View.GONE);
                    ViewUtils.setDrawLeft(getContext(), R.color.transparent, tvSignInConfirm);
                }

                // Default confirm text for an unsigned day; the day-6 branch below may replace it.
                tvSignInConfirm.setText("立即签到");
                switch (signDays) {
                    case 0:
                        // Days 0 to 3 need one view, so with max 1 the bar is either empty or
                        // full. The description uses fixed reward text rather than a computed
                        // count.
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得金币*<font color=\"#FFDF30\">288</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.GONE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.GONE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.GONE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.GONE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        // Case 0 highlights the first label, and each later case moves the gold
                        // color one slot to the right.
                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 1:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得活跃度*<font color=\"#FFDF30\">20</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.GONE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.GONE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.GONE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 2:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        // Cases 1 to 3 repeat case 0 with their own fixed texts, each shifting the
                        // claimed tags and the gold label one slot right.
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得金币*<font color=\"#FFDF30\">888</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.GONE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.GONE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 3:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得活跃度*<font color=\"#FFDF30\">50</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.GONE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 4:
                        // Day 4: the remaining count is 10 minus the counter. For example, 4 views
                        // counted gives 4/10 and 6 remaining in the text.
                        progressBar.setMax(10);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (10 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (10 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">神秘大礼包</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.VISIBLE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.GONE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                    case 5:
                        // Day 5: threshold 12, so with 7 views counted the text shows 5 remaining.
                        progressBar.setMax(12);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (12 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            // sixHasExchange changes only the gift wording here; the threshold
                            // stays 12.
                            if (!sixHasExchange) {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">点券礼包</font>"));
                            } else {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">大礼包</font>"));
                            }
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        // From day 5 onward all six overlays are hidden, because the slot in play
                        // is the sixth.
                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.VISIBLE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.VISIBLE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                        break;
                    case 6:
                        // Receive status 1 matches the branch in initAction that opens
                        // MoneyExchangeInfoActivity. The bar is shown full and the confirm text
                        // becomes the claim prompt. Otherwise the 20-view count is shown as on
                        // other days.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            progressBar.setMax(1);
                            progressBar.setProgress(1);
                            tvSignDesc.setText("补签完成，去领点券吧");
                            tvSignInConfirm.setText("去领点券");
                        } else {
                            progressBar.setMax(20);
                            progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                            if (20 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">高级自选皮肤</font>"));
                            } else {
                                tvSignDesc.setText(Html.fromHtml("已签到"));
                            }
                        }

                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setText("已领取");
                        tvSignInStatus1.setVisibility(View.VISIBLE);

                        tvSignInStatus2.setText("已领取");
                        tvSignInStatus2.setVisibility(View.VISIBLE);

                        tvSignInStatus3.setText("已领取");
                        tvSignInStatus3.setVisibility(View.VISIBLE);

                        tvSignInStatus4.setText("已领取");
                        tvSignInStatus4.setVisibility(View.VISIBLE);

                        tvSignInStatus5.setText("已领取");
                        tvSignInStatus5.setVisibility(View.VISIBLE);

                        tvSignInStatus6.setText("已领取");
                        tvSignInStatus6.setVisibility(View.VISIBLE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
                        break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Window attributes are applied on every start: the dialog is pinned to the top, spans the
        // display width, is as tall as its content and dims what lies behind it.
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the hosting activity's default display; its widthPixels sets the dialog
        // width below.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = (int) (dm.widthPixels * 1.0); // 宽度为屏幕宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.8f;// 黑暗度
        window.setAttributes(params);
    }

    /**
     * The host must call this before the dialog can be clicked, and again after the fragment is
     * re-created, because the listener is not saved in the Bundle.
     */
    public void setListener(OnSignInListener onSignInListener) {
        mOnSignInListener = onSignInListener;
    }

    /**
     * Callbacks the host implements. onSign and onSupSign receive the threshold that was reached,
     * for example 10 for day 4, and the result from SignInModel, after the dialog has been
     * dismissed. onClose comes from the close icon before dismissal, and onGiveUpSup comes from
     * the give-up link after dismissal.
     */
    public interface OnSignInListener {
        void onSign(int watchTimes, SignResultBean bean);

        void onSupSign(int watchTimes, SignResultBean bean);

        void onClose();

        void onGiveUpSup();
    }

    /**
     * Reloads sign state through SignInModel.getSigns, then rebinds and repaints. sixHasExchange
     * is not part of the reload. On error nothing changes, so the dialog keeps its previous counts
     * and bindings.
     */
    private void querySignData() {
        SignInModel.getInstance().getSigns(getContext(), new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean bean) {
                // The fields are assigned before the view check, so even a fragment without a view
                // keeps the fresh values and onSaveInstanceState writes them.
                signDays = bean.getSign();
                supSign = bean.getSupSign();
                todaySign = bean.getTodaySign();

                // initView needs the view fields and getContext() to resolve colors, so without a
                // view or context the repaint is skipped.
                if (getView() == null || getContext() == null) {
                    return;
                }
                // Rebinding is needed as well as repainting, because a change in signDays, supSign
                // or todaySign changes the threshold or the action behind the confirm area.
                initAction();
                initView();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * EventBus delivers RefreshSignInEvent on the main thread, so any sender can make an open or
     * hidden dialog reload. The subscription is active from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSignInEvent(RefreshSignInEvent event) {
        querySignData();
    }
}

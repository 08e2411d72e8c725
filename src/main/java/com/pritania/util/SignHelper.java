/*
 * Fetches sign-in data and drives the sign-in dialog and the dialogs that follow it. querySignData
 * shows the dialog whenever data arrives, while openSignAtMain first ends the flow if today is
 * already signed. Both branch each sign or make-up sign on the returned day: 20 or more marks the
 * seven-day reward and opens the welfare choice; 12 to 19 shows a result dialog or marks the
 * six-day reward and opens money exchange; lower days show a result. Several follow-ups call
 * querySignData again to reload and reshow the dialog. The listener hears onClose on null data, on
 * errors and when the dialog closes.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.common.SignInManager;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;

public class SignHelper {
    /**
     * Tells the caller the sign flow has ended: no data, a failed fetch, today already signed on
     * the main path, or the dialog closed.
     */
    public interface SignListener {
        void onClose();
    }

    /**
     * Loads the sign data and always shows the sign-in dialog when data arrives, even if today is
     * already signed.
     */
    public static void querySignData(BaseActivity activity, SignListener listener) {
        SignInModel.getInstance().getSigns(activity, new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean data) {
                // Null data ends the flow the same way as a failed request.
                if (data != null) {
                    DialogUtil.showSignInDialog(activity.getSupportFragmentManager(),
                            data.getSign(),
                            data.getTodaySign(),
                            data.getSupSign(),
                            data.isSixHasExchange(),
                            new SignInDialog.OnSignInListener() {
                                @Override
                                public void onSign(int day, SignResultBean resultBean) {
                                    // The day picks the branch: day 20 takes the seven-day path,
                                    // day 15 the six-day path, and day 5 a plain result.
                                    if (day >= 20) {
                                        //七日签到
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                    } else if (day >= 12) {
                                        //六日签到
                                        if (resultBean.getGetIntegral() > 0 &&
                                                resultBean.getActivity() > 0) {
                                            // When both the coins and the activity gained are
                                            // positive, the result dialog is shown and, once
                                            // dismissed, the data is reloaded.
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), resultBean, () -> querySignData(activity, listener));
                                        } else {
                                            // If either gain is zero or less, the six-day reward
                                            // is marked as received and the money exchange screen
                                            // opens instead.
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            MoneyExchangeInfoActivity.start(activity);
                                        }
                                    } else {
                                        // A normal sign on a low day shows a result with no reload
                                        // callback, unlike the make-up path below.
                                        DialogUtil.showSignInResultDialog(activity.getSupportFragmentManager(), resultBean);
                                    }
                                }

                                @Override
                                public void onSupSign(int day, SignResultBean resultBean) {
                                    // Matches onSign except that low days also reload after the
                                    // result, through the make-up result dialog.
                                    if (day >= 20) {
                                        //七日签到
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                    } else if (day >= 12) {
                                        if (resultBean.getGetIntegral() > 0 &&
                                                resultBean.getActivity() > 0) {
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), resultBean, () -> querySignData(activity, listener));
                                        } else {
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            MoneyExchangeInfoActivity.start(activity);
                                        }
                                    } else {
                                        DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), resultBean, () -> querySignData(activity, listener));
                                    }
                                }

                                @Override
                                public void onGiveUpSup() {
                                    // Both choices in the give-up dialog reload the data, so the
                                    // sign-in dialog appears again with fresh state.
                                    DialogUtil.showGiveUpSupSignInDialog(activity.getSupportFragmentManager(), new GiveUpSupSignInDialog.OnGiveUpListener() {
                                        @Override
                                        public void onSupSign() {
                                            querySignData(activity, listener);
                                        }

                                        @Override
                                        public void onGiveUp() {
                                            querySignData(activity, listener);
                                        }
                                    });
                                }

                                @Override
                                public void onClose() {
                                    // Closing the dialog is the normal end of the flow and is
                                    // passed straight on to the caller.
                                    listener.onClose();
                                }
                            });
                } else {
                    listener.onClose();
                }
            }

            @Override
            public void onError() {
                // A failed fetch ends the flow without showing anything.
                listener.onClose();
            }
        });
    }

    /**
     * Same flow as querySignData, but used on the main screen, where a day already signed should
     * not show the dialog.
     */
    public static void openSignAtMain(BaseActivity activity, SignListener listener) {
        SignInModel.getInstance().getSigns(activity, new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean data) {
                if (data != null) {
                    // Today already signed: report the flow as ended at once instead of showing
                    // the dialog.
                    if (data.getTodaySign()) {
                        listener.onClose();
                        return;
                    }
                    DialogUtil.showSignInDialog(activity.getSupportFragmentManager(),
                            data.getSign(),
                            data.getTodaySign(),
                            data.getSupSign(),
                            data.isSixHasExchange(),
                            new SignInDialog.OnSignInListener() {
                                @Override
                                public void onSign(int day, SignResultBean resultBean) {
                                    if (day >= 20) {
                                        //七日签到
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                    } else if (day >= 12) {
                                        //六日签到
                                        if (resultBean.getGetIntegral() > 0 &&
                                                resultBean.getActivity() > 0) {
                                            // Reloads go through querySignData, not
                                            // openSignAtMain, so the reopened dialog appears even
                                            // though today is now signed.
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), resultBean, () -> querySignData(activity, listener));
                                        } else {
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            MoneyExchangeInfoActivity.start(activity);
                                        }
                                    } else {
                                        DialogUtil.showSignInResultDialog(activity.getSupportFragmentManager(), resultBean);
                                    }
                                }

                                @Override
                                public void onSupSign(int day, SignResultBean resultBean) {
                                    if (day >= 20) {
                                        //七日签到
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                    } else if (day >= 12) {
                                        if (resultBean.getGetIntegral() > 0 &&
                                                resultBean.getActivity() > 0) {
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), resultBean, () -> querySignData(activity, listener));
                                        } else {
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            MoneyExchangeInfoActivity.start(activity);
                                        }
                                    } else {
                                        // Low-day make-up signs also reload through querySignData
                                        // after their result dialog.
                                        DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), resultBean, () -> querySignData(activity, listener));
                                    }
                                }

                                @Override
                                public void onGiveUpSup() {
                                    // Either choice here reloads and reshows the dialog through
                                    // querySignData.
                                    DialogUtil.showGiveUpSupSignInDialog(activity.getSupportFragmentManager(), new GiveUpSupSignInDialog.OnGiveUpListener() {
                                        @Override
                                        public void onSupSign() {
                                            querySignData(activity, listener);
                                        }

                                        @Override
                                        public void onGiveUp() {
                                            querySignData(activity, listener);
                                        }
                                    });
                                }

                                @Override
                                public void onClose() {
                                    // The caller's listener is reused down the whole reload chain,
                                    // so it fires when the last dialog closes.
                                    listener.onClose();
                                }
                            });
                } else {
                    listener.onClose();
                }
            }

            @Override
            public void onError() {
                // Errors end the flow the same way as in querySignData.
                listener.onClose();
            }
        });
    }
}

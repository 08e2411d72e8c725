/*
 * Drives the sign-in flow against the server through a lazily created singleton: reading the
 * sign-in state, signing in, making up a missed day, giving up the make-up, and reading the user's
 * property list. Each method shows a LoadingDialog, posts with the token and cancels the dialog
 * when the reply or the error arrives. Success means code 1 and, except in giveUpSupSign, a
 * non-null body. Successful sign-ins also update state shared with SignInManager, BallManager,
 * ActiveModel and SpScore before the caller's callback runs. Failures mostly end in a toast of the
 * server message or a fixed text.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.silas.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.PropertyBean;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

public class SignInModel {
    /**
     * Shared instance, volatile so that the double-checked creation in getInstance publishes a
     * fully built object.
     */
    private static volatile SignInModel _instance;

    public static SignInModel getInstance() {
        if (_instance == null) {
            synchronized (SignInModel.class) {
                if (_instance == null) {
                    _instance = new SignInModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取当前签到数据
     */
    public void getSigns(Context context, CommonCallBack<SignDataBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The dialog is shown before the request goes out, so context must be able to host a
        // dialog.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        MyHttpUtil.postWithToken("app/getNewSigns", map).execute(new ClassCallBack<Result<SignDataBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("获取失败，请稍后再试哦~");
                // A network failure shows a fixed toast and calls onError; the dialog is cancelled
                // last.
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignDataBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        // When the server says today is already signed, the local SignInManager is
                        // marked signed as well. This casts context to Activity, so that path
                        // needs an Activity context. Otherwise the cast throws, the catch below
                        // swallows it and the callback is skipped.
                        if (response.getResultBody().getTodaySign()) {
                            SignInManager.getInstance().signIn((Activity) context);
                            // Ball status 6 reading 0 is set to 1 and a BallStatusEvent is posted
                            // so listeners pick up the change. A non-zero status is left alone and
                            // nothing is posted.
                            if (BallManager.getInstance().getBallStatus(6) == 0) { // 当前悬浮球状态有缺失，需要同步一下
                                BallManager.getInstance().saveBallStatus(6, 1);
                                EventBusHelper.post(new BallStatusEvent());
                            }
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        // A null reply and a blank message end in the same fixed toast. This
                        // branch does not call onError, unlike the network-error path.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 签到
     */
    public void sign(Context context, CommonCallBack<SignResultBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        MyHttpUtil.postWithToken("app/newSign", map).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("签到失败，请稍后再试哦~");
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignResultBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        // Activity points from the reply are passed to ActiveModel under
                        // TYPE_ACTIVE_SIGN. Zero or negative values skip that call.
                        if (response.getResultBody().getActivity() > 0) {
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_SIGN, response.getResultBody().getActivity(), true, null);
                        }
                        // A positive integral is written directly into SpScore as the stored
                        // score, and the score display is refreshed. Zero leaves the cache
                        // unchanged.
                        if (response.getResultBody().getIntegral() > 0) {
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        // On failure only a toast is shown and the callback is not called, so the
                        // caller gets no completion signal.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("签到失败，请稍后再试哦~");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 补签
     */
    public void supSign(Context context, CommonCallBack<SignResultBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        MyHttpUtil.postWithToken("app/supNewSign", map).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("签到失败，请稍后再试哦~");
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignResultBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        // Activity points are handled the same way as in sign: only positive
                        // values reach ActiveModel.
                        if (response.getResultBody().getActivity() > 0) {
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_SIGN, response.getResultBody().getActivity(), true, null);
                        }
                        // The score is saved only when getGetIntegral is positive. The value saved
                        // is getIntegral, not getGetIntegral.
                        if (response.getResultBody().getGetIntegral() > 0) {
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("签到失败，请稍后再试哦~");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 放弃补签
     */
    public void giveUpSupSign(Context context, NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // The reply body is parsed as a string and never read; only the result code matters.
        MyHttpUtil.postWithToken("app/newGiveUpSupSign", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // The network error goes to the callback as a message rather than a toast, so the
                // caller decides how to show it.
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) {
                            callBack.onCall();
                        }
                    } else {
                        // A non-blank server message is forwarded through onError. A null reply or
                        // a blank message sends a fixed text instead.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            if (callBack != null) {
                                callBack.onError(response.getResultMsg());
                            }
                        } else {
                            callBack.onError("获取失败，请稍后再试哦~");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询用户钱包、微信、游戏币、爱心值、红包卷、自定义物品等等物品
     */
    public void getAllProperty(Context context, String type, CommonCallBack<PropertyBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The type argument is sent unchanged and selects which property group the server returns.
        map.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/getKnapsackInfo", map).execute(new ClassCallBack<Result<PropertyBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<PropertyBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    // Success needs code 1 and a non-null body. Any failure shows a toast and does
                    // not call the callback, while a network error calls onError without a toast.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

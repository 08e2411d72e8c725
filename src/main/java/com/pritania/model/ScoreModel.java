/*
 * Wraps the server's points endpoints behind a lazily created singleton: granting points, spending
 * points, reading the balance, redeeming a card number, and recording or reading hit records. Each
 * call builds a map of string form fields, posts it with the user's token through MyHttpUtil and
 * handles the reply in a ClassCallBack. A result code of 1 counts as success. On success the
 * score-changing calls write the returned total into SpScore and call MyApplication.updateScore
 * before passing the body to the caller's callback. Other codes usually show the server message as
 * a toast.
 */
package com.pritania.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.silas.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.login.LoginActivity;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ProductRefreshHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 积分 Model
 */
public class ScoreModel {

    /**
     * The TYPE_ constants are plain strings that match the String type argument of addScore, which
     * puts that argument unchanged into the "type" form field.
     */
    public static String TYPE_NEW_USER_WELFARE = "14";  //积分奖励 - 新人福利
    public static String TYPE_SCORE_1 = "1";            //积分奖励 - 分享活动
    public static String TYPE_SCORE_2 = "2";            //积分奖励 - 摇一摇
    public static String TYPE_SCORE_3 = "3";            //积分奖励 - 年卡优惠券
    public static String TYPE_SCORE_BIND_PHONE = "12";  //积分奖励 - 绑定手机号
    public static String TYPE_SCORE_INHERIT = "6";      //积分奖励 - 继承获取分享者的积分 - 填写后邀请码
    public static String TYPE_SCORE_4 = "4";            //积分奖励 - 通知栏点击领取
    public static String TYPE_SCORE_5 = "5";            //积分奖励 - 关联微信
    public static String TYPE_SCORE_ACTIVE_EXCHANGE = "13"; //积分奖励 - 活跃值兑换 - 积分
    public static String TYPE_SCORE_7 = "7";            //积分奖励 - 分享钱包赚（刮刮乐）
    public static String TYPE_SCORE_8 = "8";            //积分奖励 - 刮刮乐大放送 - 致富券
    public static String TYPE_SCORE_9 = "9";            //积分奖励 - 刮刮乐大放送 - 积分
    public static String TYPE_SCORE_10 = "10";          //积分奖励 - 刮刮乐大放送 - 悬浮球
    public static String TYPE_SCORE_11 = "11";          //积分奖励 - 谁是人工智能

    /**
     * The ID_ constants have the same string form as the integralActivityId argument of addScore
     * and consumeScore, which is sent unchanged.
     */
    public static String ID_ADD_SCORE_1 = "99996";      //积分奖励 - cdkey 获取积分
    public static String ID_ADD_SCORE_INHERIT = "99997";//积分奖励 - 继承获取分享者的积分 - 首次分享码分享出去的设备
    public static String ID_ADD_SCORE_3 = "99998";      //积分奖励 - 年卡优惠券
    public static String ID_ADD_SCORE_4 = "99995";      //积分奖励 - 通知栏点击领取
    public static String ID_ADD_SCORE_5 = "99991";      //积分奖励 - 通知栏点击领取 - 通知弹窗
    public static String AD_CONTENT_20_COIN = "15";     // 20积分自带包
    public static String AD_CONTENT_GET_ALL_COIN = "16"; // 选中的广告全变取
    /**
     * Holds the single shared instance. It is volatile so that the double-checked creation in
     * getInstance hands other threads a fully built object.
     */
    private static volatile ScoreModel _instance;

    public static ScoreModel getInstance() {
        // The outer null check avoids taking the lock once the instance exists. The inner check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (_instance == null) {
            synchronized (ScoreModel.class) {
                if (_instance == null) {
                    _instance = new ScoreModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 增加积分
     */
    public void addScore(Context context, String integralActivityId, String integral, String type, Callable<ScoreBean> callBack) {
        // A logged-in user goes straight to the request with an empty tip, which the other
        // overload leaves out of the request. Otherwise LoginActivity.start receives a lambda that
        // calls the six-argument overload directly, so login is not checked again there.
        if (SpUser.checkLogin()) {
            addScore(context, integralActivityId, integral, type, "", callBack);
        } else {
            LoginActivity.start(context, () -> addScore(context, integralActivityId, integral, type, "", callBack));
        }
    }

    /**
     * 增加积分
     */
    public void addScore(Context context, String integralActivityId, String integral, String type, String tip, Callable<ScoreBean> callBack) {
        // This overload does no login check of its own; the user is identified only by the token
        // that postWithToken attaches.
        HashMap<String, String> map = new HashMap<>();
        map.put("integralActivityId", integralActivityId);
        map.put("integral", integral);
        map.put("type", type);
        // The tip is optional: when it is null or empty the field is left out of the request
        // entirely.
        if (!TextUtils.isEmpty(tip)) {
            map.put("tip", tip);
        }

        MyHttpUtil.postWithToken("app/takeIntegral", map).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure shows only the exception message as a toast. callBack is not called,
                // so a caller never hears about a failed grant.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                if (response == null) {
                    return;
                }
                // On code 1 the returned allScore replaces the cached balance before updateScore
                // and the product refresh run, so both of them see the new value. The callback
                // receives the body last.
                if (response.getResultCode() == 1) {
                    SpScore.saveScore(response.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    // This passes true, while consumeScores passes false after spending.
                    ProductRefreshHelper.refresh(true);
                    if (callBack != null) {
                        callBack.call(response.getResultBody());
                    }
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    /**
     * 消费积分
     */
    public void consumeScore(Context context, String integralActivityId, String integral, Callable<ScoreBean> callBack) {
        // Delegates with an empty tip. Unlike addScore, the consume path always puts the tip into
        // the request, so an empty "tip" field is sent.
        consumeScore(context, integralActivityId, integral, "", callBack);
    }

    /**
     * 消费积分
     */
    public void consumeScore(Context context, String integralActivityId, String integral, String tip, Callable<ScoreBean> callBack) {
        // Without a login this only opens LoginActivity, and the spend is not repeated afterwards.
        // The caller has to start it again once the user has logged in.
        if (SpUser.checkLogin()) {
            consumeScores(context, integralActivityId, integral, tip, callBack);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Skips the login check, so a direct caller must make sure the user is logged in. A
     * LoadingDialog covers the whole request and is cancelled on both the error path and the
     * response path.
     */
    public void consumeScores(Context context, String integralActivityId, String integral, String tip, Callable<ScoreBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("integralActivityId", integralActivityId);
        map.put("integral", integral);
        map.put("tip", tip);

        MyHttpUtil.postWithToken("app/reduceIntegral", map).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                // The dialog is cancelled before the result is examined, so it closes whatever the
                // result code is.
                loadingDialog.cancel();
                if (response.getResultCode() == 1) {
                    SpScore.saveScore(response.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    ProductRefreshHelper.refresh(false);
                    if (callBack != null) {
                        callBack.call(response.getResultBody());
                    }

                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    /**
     * 获取积分信息
     */
    public void getUserScoreInfo(Callable<ScoreBean> callBack) {
        // Sends an empty parameter map, so the server identifies the user only by the token.
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken("app/getIntegralInfo", map).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                // Failures are silent: onError is empty, and a null reply or a code other than 1
                // gives neither a toast nor a callback.
                if (response != null && response.getResultCode() == 1) {
                    SpScore.saveScore(response.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    if (callBack != null) {
                        callBack.call(response.getResultBody());
                    }
                }
            }
        });
    }


    /**
     * 兑换积分
     */
    public void exchangeScore(Context context, String cardNum, Callable<ScoreBean> callBack) {
        // The dialog needs a context that can show a dialog; it stays up until the request
        // finishes or fails.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("cardNum", cardNum);
        MyHttpUtil.postWithToken("app/exchangeCardNum", map).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode() == 1) {
                    // The body's type decides which store receives the returned total. Type 1
                    // saves it as the score in SpScore. Any other type saves it as the active
                    // value in SpActive, narrowed to int by the cast. For example, type 1 with
                    // allScore 500 stores a score of 500, and type 2 with the same body stores an
                    // active value of 500.
                    if (response.getResultBody().getType() == 1) {
                        SpScore.saveScore(response.getResultBody().getAllScore());
                    } else {
                        SpActive.saveActive((int) response.getResultBody().getAllScore());
                    }
                    // Both displays are refreshed whichever store changed.
                    MyApplication.updateScore();
                    MyApplication.updateActive();
                    if (callBack != null) {
                        callBack.call(response.getResultBody());
                    }
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    /**
     * 用户进入
     */
    public void addHitRecord(Context context, String pid, CommonCallBack<GetHitBean> callBack) {
        // Unlike the score calls, this reports through CommonCallBack and calls onError on each
        // failure branch, in addition to any toast.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        MyHttpUtil.postWithToken("app/addHitRecord", map).execute(new ClassCallBack<Result<GetHitBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<GetHitBean> response, int id) {
                // The try wraps all handling of the reply, including the caller's onCallBack. The
                // catch cancels the dialog again in case the exception came before the first
                // cancel.
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(response.getResultBody());
                            }
                        } else {
                            // A blank server message falls back to a fixed retry text. In both
                            // branches onError runs before the toast is shown.
                            if (!TextUtils.isEmpty(response.getResultMsg())) {
                                callBack.onError();
                                ToastUtil.show(response.getResultMsg());
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取降级值
     */
    public void getHitRecord(Context context, CommonCallBack<GetHitBean> callBack) {
        // There is no loading dialog and there are no parameters; the record is looked up by the
        // token alone.
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken("app/getHitRecord", map).execute(new ClassCallBack<Result<GetHitBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<GetHitBean> response, int id) {
                try {
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(response.getResultBody());
                            }
                        } else if (response.getResultCode() == 0) {
                            if (callBack != null) {
                                callBack.onCallBack(null);
                            }
                        } else {
                            callBack.onError();
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

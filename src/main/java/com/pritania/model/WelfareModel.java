/*
 * Wraps four welfare and exchange-order requests to the server behind one shared instance. Each
 * call shows a LoadingDialog on the given context and posts a form map through
 * MyHttpUtil.postWithToken. The dialog is closed on both the error path and the response path
 * before the caller is notified. A Result counts as success only when it is non-null and its
 * result code is 1. Any other result, and any network error, goes to the callback's error method.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.OrderConfirmBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 福利
 */
public class WelfareModel {

    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked check also sees a
     * fully built instance.
     */
    private static volatile WelfareModel _instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static WelfareModel getInstance() {
        if (_instance == null) {
            synchronized (WelfareModel.class) {
                if (_instance == null) {
                    _instance = new WelfareModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取新人福利状态
     */
    public void getNewcomerWelfareStatus(Context context, CommonCallBack<NewUserBean> callBack) {
        // No fields are put in this map, so the request sends no parameters of its own.
        HashMap param = new HashMap();
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        // Shown before the request is sent and cancelled in both callbacks, so it stays up for
        // exactly one round trip.
        loadingDialog.show();

        MyHttpUtil.postWithToken( "app/getNewcomerWelfareStatus", param)
                .execute(new ClassCallBack<Result<NewUserBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewUserBean> result, int id) {
                        loadingDialog.cancel();
                        // Code 1 is the only success value. A null result or any other code, such
                        // as 0, goes to onError with no detail.
                        if (result != null && result.getResultCode() == 1) {
                            callBack.onCallBack(result.getResultBody());
                        } else {
                            callBack.onError();
                        }
                    }
                });
    }

    /**
     * 领取新人福利
     */
    public void getNewcomerWelfare(Context context, CommonCallBack<NewUserBean> callBack) {
        HashMap param = new HashMap();
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // Same flow as the status query, but against the endpoint that claims the welfare,
        // returning a NewUserBean on success.
        MyHttpUtil.postWithToken( "app/getNewcomerWelfare", param)
                .execute(new ClassCallBack<Result<NewUserBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewUserBean> result, int id) {
                        loadingDialog.cancel();
                        if (result != null && result.getResultCode() == 1) {
                            callBack.onCallBack(result.getResultBody());
                        } else {
                            callBack.onError();
                        }
                    }
                });
    }

    /**
     * 获取订单信息
     */
    public void getOrderInfo(Context context, String id, CommonCallBack<OrderConfirmBean> callBack) {
        HashMap param = new HashMap();
        // The order id is sent under the key id. HashMap accepts a null id as a null value.
        param.put("id", id);
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        MyHttpUtil.postWithToken( "user_exchange/getReceivingOrder", param).execute(new ClassCallBack<Result<OrderConfirmBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<OrderConfirmBean> result, int id) {
                loadingDialog.cancel();
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 更新排队状态
     */
    public void updateQueueStatus(Context context, String id, NormalCallBack callBack) {
        final HashMap param = new HashMap();
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The callbacks' int id parameters shadow this String id, which is already in the map by
        // the time they run.
        param.put("id", id);
        MyHttpUtil.postWithToken( "user_exchange/updateQueueStatus", param).execute(new ClassCallBack<Result<String>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // Network failures pass a fixed message string, not anything taken from the
                // exception.
                callBack.onError("\u963f\u5076~\uff0c\u7f51\u7edc\u4e22\u5931\u4e86");
            }

            @Override
            public void onResponse(Result<String> result, int id) {
                loadingDialog.cancel();
                // Three outcomes: code 1 calls onCall; any other non-null result with a non-empty
                // message forwards the server's message; a null result, or one with an empty or
                // null message, gets the fixed fallback string.
                if (result != null && result.getResultCode() == 1) {
                    if (callBack != null){
                        callBack.onCall();
                    }
                } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                    if (callBack != null) {
                        callBack.onError(result.getResultMsg());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onError("\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                }
            }
        });
    }

}

/*
 * Loads snap-up details and requests a draw for one item through a lazily created singleton. Both
 * calls send GET requests that carry the token and parse the reply straight into the bean,
 * checking its own getCode rather than a Result wrapper. Code 1 passes the bean to onCallBack. Any
 * other code calls onError without a toast, while a null reply calls onError and shows a fixed
 * toast.
 */
package com.pritania.model;

import android.content.Context;

import com.silas.toast.ToastUtil;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.model.bean.TakeDrawBean;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

public class SnapUpModel {
    /**
     * Shared instance, volatile so that the double-checked creation in getInstance publishes a
     * fully built object.
     */
    private static volatile SnapUpModel _instance;

    public static SnapUpModel getInstance() {
        if (_instance == null) {
            synchronized (SnapUpModel.class) {
                if (_instance == null) {
                    _instance = new SnapUpModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取抢购数据
     */
    public void getSnapUpData(Context context, CommonCallBack<SnapUpDetailsBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The platform id from ConfigManager tells the server which platform's snap-up details to
        // return.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.getWithToken("snapUpNew/getNewDetails", map).execute(new ClassCallBack<SnapUpDetailsBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(SnapUpDetailsBean response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        // The bean itself carries the result code; a code other than 1 reaches
                        // onError with no message, so the caller has to choose what to show.
                        if (response.getCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(response);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }

                } catch (Exception e) {
                    // Cancels the dialog again in case the exception was thrown before the first
                    // cancel ran, for example from inside the caller's callback.
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 增加抢购次数
     */
    public void addDrawTimes(Context context, SnapUpDetailsBean.Item item, CommonCallBack<TakeDrawBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // Only the item's id is sent, converted to a string, so item must be non-null.
        map.put("id", String.valueOf(item.getId()));
        MyHttpUtil.getWithToken("snapUpNew/takeDrawNew", map).execute(new ClassCallBack<TakeDrawBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(TakeDrawBean response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        // Same handling as getSnapUpData: code 1 passes the TakeDrawBean through,
                        // and any other code calls onError without a toast.
                        if (response.getCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(response);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }

                } catch (Exception e) {
                    // The repeated cancel closes the dialog even when the exception was thrown
                    // before the first cancel ran.
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }
}

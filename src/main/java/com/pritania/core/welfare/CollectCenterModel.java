/*
 * Sends add-to-favourites or remove-from-favourites requests for a product id through one shared
 * instance. getCollectState shows a loading dialog and picks the endpoint from the current state.
 * Every outcome closes the dialog. A reply with result code 1 is passed to the caller's callback
 * and turns off HttpConfig.OPEN_WELFARE_CACHE; any other reply or error only shows a toast.
 */
package com.pritania.core.welfare;

import android.content.Context;

import com.silas.toast.ToastUtil;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.HttpConfig;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.Callable;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CollectCenterModel {

    private static volatile CollectCenterModel _instance;

    /**
     * Creates the single instance lazily the first time it is requested.
     */
    public static CollectCenterModel getInstance() {
        if (_instance == null) {
            synchronized (CollectCenterModel.class) {
                _instance = new CollectCenterModel();
            }
        }
        return _instance;
    }

    /**
     * pos is sent as "pid". isCollect is the current state, so true removes the favourite and
     * false adds it. It is unboxed, so a null value throws after the dialog is already shown and
     * before any request is sent.
     */
    public void getCollectState(Context context, int pos, Boolean isCollect, Callable callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog progress = new LoadingDialog(context);
        progress.show();
        params.put("pid", String.valueOf(pos));
        if (isCollect) {
            MyHttpUtil.postWithToken("app/cancelCollect", params)
                    .execute(new ClassCallBack<Result<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            progress.cancel();
                            ToastUtil.show("取消收藏失败~请重新尝试哦~");
                        }

                        @Override
                        public void onResponse(Result<String> response, int id) {
                            progress.cancel();
                            if (response != null && response.getResultCode() == 1) {
                                callBack.call(response.getResultMsg());
                                // The flag is cleared only on success, so a failed request leaves
                                // it as it was.
                                HttpConfig.OPEN_WELFARE_CACHE = false;
                            } else {
                                ToastUtil.show("取消收藏失败~请重新尝试哦~");
                            }
                        }
                    });
        } else {
            MyHttpUtil.postWithToken("app/addCollect", params)
                    .execute(new ClassCallBack<Result<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            progress.cancel();
                            ToastUtil.show("收藏失败~请重新尝试哦~");
                        }

                        @Override
                        public void onResponse(Result<String> response, int id) {
                            // In this branch, exceptions from the dialog or the callback are
                            // printed instead of rethrown; the remove branch has no such guard.
                            try {
                            progress.cancel();
                            if (response != null && response.getResultCode() == 1) {
                                callBack.call(response.getResultMsg());
                                HttpConfig.OPEN_WELFARE_CACHE = false;
                            } else {
                                ToastUtil.show("收藏失败~请重新尝试哦~");
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}

/*
 * Wraps the queue endpoints. getTowerPop, getHighPriceProduct and getRandomClockInProduct open no
 * dialog and send replies through done. On resultCode 1, done forwards the body even when it is
 * null; otherwise it calls the bare onError, which a transport error also calls. getHelpInfo is
 * the only method that shows its own LoadingDialog, and it reports through HelpInfoCallBack with a
 * message.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.HelpInfoBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.HelpInfoCallBack;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 排队（邦邦）Model
 */
public class RankingModel {
    /**
     * Double-checked, volatile singleton, as in the other models.
     */
    private static volatile RankingModel _instance;

    public static RankingModel getInstance() {
        if (_instance == null) {
            synchronized (RankingModel.class) {
                if (_instance == null) {
                    _instance = new RankingModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 排队提醒弹窗（没有可提醒的排队时 body 为空）
     */
    public void getTowerPop(Context context, CommonCallBack<TowerPopEntity> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.HAS_TOWER_POP, new HashMap<>()).execute(new ClassCallBack<Result<TowerPopEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<TowerPopEntity> response, int id) {
                // If the server answers code 1 with the empty body that means no reminder, done
                // passes null to onCallBack, so the caller must read null as no popup.
                done(response, callBack);
            }
        });
    }

    /**
     * 高价商品
     */
    public void getHighPriceProduct(String pid, CommonCallBack<HighPriceBean> callBack) {
        // pid is sent exactly as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        MyHttpUtil.postWithToken(HttpAPI.GET_HIGH_PRICE_PRODUCT, map).execute(new ClassCallBack<Result<HighPriceBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<HighPriceBean> response, int id) {
                done(response, callBack);
            }
        });
    }

    /**
     * 随机商品
     */
    public void getRandomClockInProduct(CommonCallBack<HighPriceBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_RANDOM_TOWER_PRODUCT, new HashMap<>()).execute(new ClassCallBack<Result<HighPriceBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<HighPriceBean> response, int id) {
                done(response, callBack);
            }
        });
    }

    /**
     * 助力信息（分享者的名字和头像）
     */
    public void getHelpInfo(Context context, int id, HelpInfoCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The int is sent as its decimal string, for example 42 becomes "42".
        map.put("id", String.valueOf(id));
        // Shown before the request starts, so both callbacks cancel it before reporting.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_HELP_INFO, map).execute(new ClassCallBack<Result<HelpInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Inside these callbacks id is the callback's own parameter, which shadows the
                // method's id argument.
                loadingDialog.cancel();
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<HelpInfoBean> response, int id) {
                loadingDialog.cancel();
                // A reply of code 1 with a null body does not count as success; it falls through
                // to the message branches.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    callBack.OnHelpInfo(response.getResultBody());
                } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                    callBack.onError(response.getResultMsg());
                } else {
                    callBack.onError("获取失败，请稍后再试哦~");
                }
            }
        });
    }

    /**
     * Shared by the three dialog-free methods. Only code 1 counts as success, and a null response
     * goes to onError.
     */
    private static <T> void done(Result<T> response, CommonCallBack<T> callBack) {
        if (response != null && response.getResultCode() == 1) {
            callBack.onCallBack(response.getResultBody());
        } else {
            callBack.onError();
        }
    }
}

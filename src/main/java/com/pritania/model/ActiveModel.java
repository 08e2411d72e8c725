package com.pritania.model;

import android.content.Context;

import com.silas.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.cache.user.SpUser;
import com.pritania.entity.ActiveBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.login.LoginActivity;
import com.pritania.plugs.Callable;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 活跃度 Model
 */
public class ActiveModel {

    /**
     * Sent as the "type" field of the active request, so the server can tell where the change
     * comes from.
     */
    public static String TYPE_ACTIVE_SIGN = "1";            //活跃度 - 签到
    public static String TYPE_SCORE_WELFARE_VIDEO = "2";    //活跃度 - 看视频循环
    public static String TYPE_ACTIVE_DETAINMENT = "3";      //活跃度 - 退出挽留
    public static String TYPE_ACTIVE_EXCHANGE_CODE = "4";   //活跃度 - 兑换码
    public static String TYPE_ACTIVE_LUCKY_WHEEL = "5";     //活跃度 - 幸运转盘
    public static String TYPE_SCORE_ACTIVE_EXCHANGE = "6";  //活跃度 - 兑换成金币（扣除）
    public static String TYPE_ACTIVE_SCORE_EXCHANGE = "7";  //活跃度 - 金币兑换
    public static String TYPE_ACTIVE_FREE = "8";            //活跃度 - 活跃度悬浮球
    public static String TYPE_ACTIVE_MINE_VIDEO = "9";      //活跃度 - 我的 看视频
    public static String TYPE_ACTIVE_DAILY_MISSION = "10";  //活跃度 - 每日任务
    public static String TYPE_AD_CONTENT_GET_ALL = "11";    //活跃度 - 视频内容全部领取
    public static String TYPE_ACTIVE_ONE_LINE = "12";       //活跃度 - 一笔画过级

    private static volatile ActiveModel _instance;

    private int pending;         // add requests not answered yet
    private boolean overlapped;  // several were under way at once

    public static ActiveModel getInstance() {
        if (_instance == null) {
            synchronized (ActiveModel.class) {
                if (_instance == null) {
                    _instance = new ActiveModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 增加（isAdd 为 false 时扣除）活跃度；未登录先登录，登录后再执行
     */
    public void addActiveCheckLogin(Context context, String type, int activity, boolean isAdd, Callable<ActiveBean> callBack) {
        if (SpUser.checkLogin()) {
            addActive(type, activity, isAdd, callBack);
        } else {
            // When not logged in, the same request is handed to the login screen to be sent later,
            // with the same arguments.
            LoginActivity.start(context, () -> addActive(type, activity, isAdd, callBack));
        }
    }

    private void addActive(String type, int activity, boolean isAdd, Callable<ActiveBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("activity", String.valueOf(activity));
        map.put("isAdd", String.valueOf(isAdd));
        // Counts the request before it is sent. overlapped turns true when an earlier request is
        // still unanswered: two calls in a row leave pending at 2 and overlapped true.
        overlapped |= pending++ > 0;
        MyHttpUtil.postWithToken(HttpAPI.URL_ADD_ACTIVITY, map).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Counted as answered first, so a failed request still lets pending reach zero.
                answered();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<ActiveBean> response, int id) {
                answered();
                // A null response ends here with no toast and no callback. It has already been
                // counted above.
                if (response == null) {
                    return;
                }
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    // The server returns its total after this request, which replaces the cached value.
                    SpActive.saveActive(response.getResultBody().getActivity());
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
     * The answers of requests under way at once come back in any order, so the last of them reads
     * the server's total after all.
     */
    private void answered() {
        // Only the last answer of an overlapping group triggers the refetch. A lone request goes
        // from pending 1 to 0 with overlapped still false, so it does not.
        if (--pending == 0 && overlapped) {
            overlapped = false;
            // No callback: this only refreshes the cached total and the app's display of it.
            getUserActivity(null);
        }
    }

    /**
     * 获取活跃度信息
     */
    public void getUserActivity(Callable<ActiveBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_USER_ACTIVITY, map).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<ActiveBean> response, int id) {
                // Failures are silent here, and the cached value stays as it was.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    SpActive.saveActive(response.getResultBody().getActivity());
                    MyApplication.updateActive();
                    if (callBack != null) {
                        callBack.call(response.getResultBody());
                    }
                }
            }
        });
    }
}

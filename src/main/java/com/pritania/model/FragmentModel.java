/*
 * Wraps the puzzle-fragment endpoints as asynchronous calls: each public method builds a parameter
 * map, either empty or holding only pid, posts it through MyHttpUtil.postWithToken, and parses the
 * reply as a Result of one bean type. Outcomes go through ExchangeModel. Its show returns a
 * LoadingDialog before the request, and that same handle is later passed to fail from onError or
 * to done from onResponse, so whichever helper gets the outcome also gets the dialog that was
 * opened. The class keeps no state besides its lazily created singleton, so the calls may be
 * issued in any order.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.LastDrawInfoBean;
import com.pritania.entity.LastExchangeFragmentBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 拼图碎片 Model
 */
public class FragmentModel {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed instance.
     */
    private static volatile FragmentModel _instance;

    public static FragmentModel getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (_instance == null) {
            synchronized (FragmentModel.class) {
                if (_instance == null) {
                    _instance = new FragmentModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 最近一次凑碎片记录（首页碎片悬浮窗，不显示加载框）
     */
    public void getLastExchangeFragment(Context context, CommonCallBack<LastExchangeFragmentBean> callBack) {
        // Passes false, as getExchangeFragment, getUserDrawCount and getLastQueueInfo do; only
        // getFragmentRecord and drawFragment pass true.
        LoadingDialog loadingDialog = ExchangeModel.show(context, false);
        // The request starts only after show has returned, so the dialog variable is already set
        // when either callback captures it.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_LAST_EXCHANGE_FRAGMENT, new HashMap<>()).execute(new ClassCallBack<Result<LastExchangeFragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ExchangeModel.fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<LastExchangeFragmentBean> response, int id) {
                ExchangeModel.done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 最近排队抽奖信息（首页去抽奖悬浮窗）
     */
    public void getLastDrawInfo(CommonCallBack<LastDrawInfoBean> callBack) {
        // Takes no Context and creates no dialog, so null stands in for the dialog in both
        // ExchangeModel calls below.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_LAST_DRAW_INFO, new HashMap<>()).execute(new ClassCallBack<Result<LastDrawInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ExchangeModel.fail(null, callBack);
            }

            @Override
            public void onResponse(Result<LastDrawInfoBean> response, int id) {
                ExchangeModel.done(null, response, callBack);
            }
        });
    }

    /**
     * 商品的碎片记录
     */
    public void getFragmentRecord(Context context, String pid, CommonCallBack<DrawRecordBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // pid is stored as given, without a check; HashMap accepts a null value.
        map.put("pid", pid);
        // This is one of the two requests that pass true to show; drawFragment is the other.
        LoadingDialog loadingDialog = ExchangeModel.show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_FRAGMENT_RECORD, map).execute(new ClassCallBack<Result<DrawRecordBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ExchangeModel.fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<DrawRecordBean> response, int id) {
                ExchangeModel.done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 商品已拥有的碎片
     */
    public void getExchangeFragment(Context context, String pid, CommonCallBack<FragmentBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        LoadingDialog loadingDialog = ExchangeModel.show(context, false);
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_EXCHANGE_FRAGMENT, map).execute(new ClassCallBack<Result<FragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ExchangeModel.fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<FragmentBean> response, int id) {
                ExchangeModel.done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 剩余抽奖次数
     */
    public void getUserDrawCount(Context context, String pid, CommonCallBack<DrawCountBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        LoadingDialog loadingDialog = ExchangeModel.show(context, false);
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_USER_DRAW_COUNT, map).execute(new ClassCallBack<Result<DrawCountBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ExchangeModel.fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<DrawCountBean> response, int id) {
                ExchangeModel.done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 进行中的排队（没有时 body 为空）
     */
    public void getLastQueueInfo(Context context, String pid, CommonCallBack<QueueInfoBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        // The method note says the body is empty when no queue is running, so callers of this
        // method should expect that case.
        LoadingDialog loadingDialog = ExchangeModel.show(context, false);
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_LAST_QUEUE_INFO, map).execute(new ClassCallBack<Result<QueueInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ExchangeModel.fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<QueueInfoBean> response, int id) {
                ExchangeModel.done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 抽一次碎片
     */
    public void drawFragment(Context context, String pid, CommonCallBack<DrawResultBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        // Each call posts a fresh draw request with the same pid parameter; nothing in this method
        // remembers an earlier draw.
        LoadingDialog loadingDialog = ExchangeModel.show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_DRAW_FRAGMENT, map).execute(new ClassCallBack<Result<DrawResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ExchangeModel.fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<DrawResultBean> response, int id) {
                ExchangeModel.done(loadingDialog, response, callBack);
            }
        });
    }
}

/*
 * Runs the exchange-related server requests through one lazily created shared instance. Each
 * method builds a string-to-string form map, mostly shows a LoadingDialog, and sends it through
 * MyHttpUtil: a token POST in all but getGameConfig, which uses a plain GET. The reply is parsed
 * as a Result. Most replies go through the shared helpers show, fail and done, which close the
 * dialog and call the CommonCallBack. exchangeSkin, updateFragmentOrder and hasTowerCount instead
 * hand error text to their own callbacks. Results come back only through the callbacks, since
 * every method returns void.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.silas.toast.ToastUtil;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.entity.UserAddressBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 兑换 Model
 */
public class ExchangeModel {
    /**
     * The shared instance is volatile, so a thread that sees it as non-null also sees it fully
     * built.
     */
    private static volatile ExchangeModel _instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still missing, and the
     * second null check inside stops two racing callers from each creating one.
     */
    public static ExchangeModel getInstance() {
        if (_instance == null) {
            synchronized (ExchangeModel.class) {
                if (_instance == null) {
                    _instance = new ExchangeModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取默认收货地址
     */
    public void getUserDefaultAddress(Context context, CommonCallBack<UserAddressBean> callBack) {
        // The dialog is always shown here, so done will toast the server's message on failure.
        LoadingDialog loadingDialog = show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_DEFAULT_ADDRESS, new HashMap<>()).execute(new ClassCallBack<Result<UserAddressBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<UserAddressBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 兑换实物
     */
    public void exchangeEntity(Context context, int pid, String num, int type, String tip, CommonCallBack<ExchangeBean> callBack) {
        // Every value is sent as a string: ints go through String.valueOf, and num and tip go as
        // given.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("num", num);
        map.put("type", String.valueOf(type));
        map.put("tip", tip);
        LoadingDialog loadingDialog = show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_TO_EXCHANGE_ENTITY_GOODS, map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 兑换60点券（type：1 QQ，2 微信，3 支付宝）
     */
    public void exchangeSixtyMoney(Context context, String type, String account, String num, CommonCallBack<ExchangeBean> callBack) {
        // The type codes 1, 2 and 3 appear only in the doc comment; the value is forwarded as
        // given.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("account", account);
        map.put("num", num);
        LoadingDialog loadingDialog = show(context, true);
        // Posts to URL_EXCHANGE, the same endpoint the other three exchange methods below use;
        // only the set of fields sent differs.
        MyHttpUtil.postWithToken(HttpAPI.URL_EXCHANGE, map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 再开一轮点券排队
     */
    public void exchangeOtherSixtyMoney(Context context, int typeId, String type, String account, String num, CommonCallBack<ExchangeBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // typeId is the one field that exchangeSixtyMoney does not send.
        map.put("typeId", String.valueOf(typeId));
        map.put("type", type);
        map.put("account", account);
        map.put("num", num);
        LoadingDialog loadingDialog = show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_EXCHANGE, map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 兑换皮肤
     */
    public void exchangeSkin(Context context, int pid, int gameType, int loginType, int platform, String serviceArea, String gameId,
                             String contact, String remark, String num, int type, CommonCallBackErrorMsg<ExchangeBean> callBack) {
        // Ten fields, including contact and remark, which exchangeNewUserWelfare leaves out.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("contact", contact);
        map.put("remark", remark);
        map.put("num", num);
        map.put("type", String.valueOf(type));
        LoadingDialog loadingDialog = show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_EXCHANGE, map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No null check is needed here, unlike in fail, because show(context, true) never
                // returns null.
                loadingDialog.cancel();
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    callBack.onCallBack(response.getResultBody());
                } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                    // The caller matches the server's text (e.g. "已存在该记录").
                    callBack.onError(response.getResultMsg());
                } else {
                    // Fallback for a missing response or an empty message, so onError always gets
                    // text.
                    callBack.onError("兑换失败，请稍后再试哦~");
                }
            }
        });
    }

    /**
     * 兑换（按 typeId 计价：新人福利 3，碎片排队 2），不带联系方式和备注
     */
    public void exchangeNewUserWelfare(Context context, int pid, int typeId, int gameType, int loginType, int platform, String serviceArea,
                                       String gameId, String num, int type, CommonCallBack<ExchangeBean> callBack) {
        // Takes typeId like exchangeOtherSixtyMoney, together with the game fields of
        // exchangeSkin.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("typeId", String.valueOf(typeId));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("num", num);
        map.put("type", String.valueOf(type));
        LoadingDialog loadingDialog = show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_EXCHANGE, map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 获取游戏配置（区服、QQ/微信）
     */
    public void getGameConfig(Context context, int gameType, CommonCallBack<GameConfigBean> callBack) {
        LoadingDialog loadingDialog = show(context, true);
        // Plain GET with no token. gameType is appended to the URL as it is, so a gameType of 2
        // gives URL_GET_GAME_CONFIG followed by "2".
        MyHttpUtil.get(HttpAPI.URL_GET_GAME_CONFIG + gameType).execute(new ClassCallBack<Result<GameConfigBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<GameConfigBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 获取点券排队订单
     */
    public void getFragmentOrderData(Context context, int id, CommonCallBack<FragmentOrderBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Inside the callbacks below, their own int id parameter shadows this order id, so id
        // there means the callback's argument.
        map.put("id", String.valueOf(id));
        LoadingDialog loadingDialog = show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.GET_FRAGMENT_ORDER, map).execute(new ClassCallBack<Result<FragmentOrderBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<FragmentOrderBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 获取皮肤排队订单
     */
    public void getSkinOrderData(Context context, int id, CommonCallBack<SkinOrderBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        LoadingDialog loadingDialog = show(context, true);
        MyHttpUtil.postWithToken(HttpAPI.URL_NEW_ORDER_BY_ID, map).execute(new ClassCallBack<Result<SkinOrderBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<SkinOrderBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 确认订单收款账号
     */
    public void updateFragmentOrder(Context context, int id, String type, String account, NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("type", type);
        map.put("account", account);
        LoadingDialog loadingDialog = show(context, true);
        // The reply is parsed as Result<String>, but its body is never read; only the code and the
        // message are used.
        MyHttpUtil.postWithToken(HttpAPI.UPDATE_FRAGMENT_ORDER, map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // Network failures reach the caller as this fixed text, and no toast is shown
                // here.
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    callBack.onCall();
                } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                    callBack.onError(response.getResultMsg());
                } else {
                    callBack.onError("获取失败，请稍后再试哦~");
                }
            }
        });
    }

    /**
     * 获取我的兑换记录
     */
    public void getExchangeList(Context context, boolean showLoading, CommonCallBack<MyExchangeBean> callBack) {
        // With showLoading false no dialog appears, and through done a failure shows no toast
        // either.
        LoadingDialog loadingDialog = show(context, showLoading);
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_EXCHANGE_LIST, new HashMap<>()).execute(new ClassCallBack<Result<MyExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(loadingDialog, callBack);
            }

            @Override
            public void onResponse(Result<MyExchangeBean> response, int id) {
                done(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * 是否有开奖的排队（红点）：有则 onCall，没有或失败 onError
     */
    public void hasTowerCount(NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Shows no dialog and no toast; every outcome goes only to callBack.
        MyHttpUtil.postWithToken(HttpAPI.URL_HAS_TOWER_COUNT, map).execute(new ClassCallBack<Result<Boolean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<Boolean> response, int id) {
                // Boolean.TRUE.equals also covers a null body, so a success code with no body
                // counts as false.
                if (response != null && response.getResultCode() == 1 && Boolean.TRUE.equals(response.getResultBody())) {
                    callBack.onCall();
                } else {
                    // A null response gives an empty message rather than null; a server message
                    // passed on may itself still be null or empty.
                    callBack.onError(response != null ? response.getResultMsg() : "");
                }
            }
        });
    }

    /**
     * Returns null when showLoading is false, so any caller must check the result before calling
     * cancel; fail and done do this.
     */
    static LoadingDialog show(Context context, boolean showLoading) {
        if (!showLoading) {
            return null;
        }
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        return loadingDialog;
    }

    static <T> void fail(LoadingDialog loadingDialog, CommonCallBack<T> callBack) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        // This onError carries no text, so the failure reason is not passed on.
        callBack.onError();
    }

    /**
     * Code 1 hands the body on (it may be null: nothing to show); anything else shows the
     * server's message and calls onError. FragmentModel's requests answer through these too.
     */
    static <T> void done(LoadingDialog loadingDialog, Result<T> response, CommonCallBack<T> callBack) {
        // The dialog is closed first in both outcomes, before either callback runs.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (response != null && response.getResultCode() == 1) {
            callBack.onCallBack(response.getResultBody());
        } else {
            // Quiet requests (no loading dialog) show no toast either.
            if (loadingDialog != null && response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                ToastUtil.show(response.getResultMsg());
            }
            // For example, code 0 with message "x" and a dialog shown closes the dialog, toasts
            // "x" and then calls onError(); the same reply with no dialog only calls onError().
            callBack.onError();
        }
    }
}

/*
 * Wraps the invite endpoints, posting to one URL per call and turning the Result into a single
 * callback call. Success needs resultCode 1. getInviteCode and post accept a null body on that
 * code, while hasNewInvitedUser and invitedUser also require a non-null body. Methods taking
 * CommonCallBack report failure with a bare onError. Methods taking CommonCallBackErrorMsg pass a
 * text instead: a fixed network-loss message from onError, or otherwise whatever message() derives
 * from the reply.
 */
package com.pritania.model;

import android.text.TextUtils;

import com.pritania.entity.InviteCodeBean;
import com.pritania.entity.InvitedUserBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 邀请 Model
 */
public class InviteModel {
    /**
     * Double-checked, volatile singleton, built the same way as in FragmentModel.
     */
    private static volatile InviteModel _instance;

    public static InviteModel getInstance() {
        if (_instance == null) {
            synchronized (InviteModel.class) {
                if (_instance == null) {
                    _instance = new InviteModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 我的邀请码
     */
    public void getInviteCode(CommonCallBack<InviteCodeBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_INVITE_CODE, new HashMap<>()).execute(new ClassCallBack<Result<InviteCodeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<InviteCodeBean> response, int id) {
                // With code 1 and a null body, the null still goes to onCallBack, unlike in
                // hasNewInvitedUser.
                if (response != null && response.getResultCode() == 1) {
                    callBack.onCallBack(response.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 是否有新邀请到的好友
     */
    public void hasNewInvitedUser(CommonCallBack<Boolean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.HAS_NEW_INVITED_USER, new HashMap<>()).execute(new ClassCallBack<Result<Boolean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<Boolean> response, int id) {
                // The body is checked for null so onCallBack never receives a null Boolean; code 1
                // with no body counts as an error.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    callBack.onCallBack(response.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 我的邀请状态（status：是否已绑定邀请人，name/img：邀请人）
     */
    public void getInvitedInfo(CommonCallBackErrorMsg<InvitedUserBean> callBack) {
        // Sends an empty map. The shared post helper is used because this reply is an
        // InvitedUserBean.
        post(HttpAPI.GET_INVITE_INFO, new HashMap<>(), callBack);
    }

    /**
     * 按邀请码查邀请人
     */
    public void getInvitedUser(String code, CommonCallBackErrorMsg<InvitedUserBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        post(HttpAPI.GET_INVITED_USER, map, callBack);
    }

    /**
     * 绑定邀请人
     */
    public void invitedUser(String code, CommonCallBackErrorMsg<Boolean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        MyHttpUtil.postWithToken(HttpAPI.INVITED_USER, map).execute(new ClassCallBack<Result<Boolean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure gets the fixed text, while server-side refusals take the
                // message() path in onResponse.
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<Boolean> response, int id) {
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    callBack.onCallBack(response.getResultBody());
                } else {
                    // Receives the server's own text when it sent one, for example a refusal to
                    // bind.
                    callBack.onError(message(response));
                }
            }
        });
    }

    /**
     * Serves only InvitedUserBean replies. invitedUser cannot use it because its body is a Boolean
     * and it also needs the null-body check.
     */
    private void post(String url, HashMap<String, String> map, CommonCallBackErrorMsg<InvitedUserBean> callBack) {
        MyHttpUtil.postWithToken(url, map).execute(new ClassCallBack<Result<InvitedUserBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<InvitedUserBean> response, int id) {
                if (response != null && response.getResultCode() == 1) {
                    callBack.onCallBack(response.getResultBody());
                } else {
                    callBack.onError(message(response));
                }
            }
        });
    }

    /**
     * Returns resultMsg when the response exists and that text is non-empty; a null response, or a
     * null or empty resultMsg, yields the generic retry text.
     */
    private static String message(Result<?> response) {
        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
            return response.getResultMsg();
        }
        return "获取失败，请稍后再试哦~";
    }
}

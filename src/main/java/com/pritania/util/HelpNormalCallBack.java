/*
 * Sends a friend-help request and reports the outcome in the ranking help result dialog. onCall
 * posts the friend's id with the token; result code 1 shows a success line, and anything else goes
 * through onError with the server message, a network-loss text or a generic failure text. Every
 * outcome shows the same dialog with the avatar and name from helpInfoBean.
 */
package com.pritania.util;

import android.text.TextUtils;

import com.pritania.BaseActivity;
import com.pritania.entity.HelpInfoBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Given to RankingHelpDialog by RankingSchemeHelper: after the help video (onCall) it sends the
 * help for the friend's id, then shows the result dialog with the friend's avatar and name.
 */
class HelpNormalCallBack implements NormalCallBack {

    final BaseActivity activity;
    /**
     * The friend's id as text; both dialog calls run Integer.parseInt on it, so a non-numeric id
     * throws NumberFormatException.
     */
    final String id;
    final HelpInfoBean helpInfoBean;

    HelpNormalCallBack(BaseActivity activity, String id, HelpInfoBean helpInfoBean) {
        this.activity = activity;
        this.id = id;
        this.helpInfoBean = helpInfoBean;
    }

    @Override
    public void onCall() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        MyHttpUtil.postWithToken(HttpAPI.URL_FRIEND_HELP, map).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                // A network error reuses onError, so it ends in the same dialog as a refused help.
                HelpNormalCallBack.this.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<Object> response, int requestId) {
                // A null response or any other code falls through to the branches below: the
                // server message when it is non-empty, otherwise the fixed text.
                if (response != null && response.getResultCode() == 1) {
                    DialogUtil.showRankingHelpResultDialog(activity, Integer.parseInt(id), helpInfoBean.getImgUrl(),
                            helpInfoBean.getName(), "助力成功", "我也要拿福利");
                } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                    HelpNormalCallBack.this.onError(response.getResultMsg());
                } else {
                    HelpNormalCallBack.this.onError("助力失败，请稍后再试哦~");
                }
            }
        });
    }

    @Override
    public void onError(String msg) {
        // The button label matches the success case; only the message line differs.
        DialogUtil.showRankingHelpResultDialog(activity, Integer.parseInt(id), helpInfoBean.getImgUrl(),
                helpInfoBean.getName(), msg, "我也要拿福利");
    }
}

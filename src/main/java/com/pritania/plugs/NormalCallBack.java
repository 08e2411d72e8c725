/*
 * Result-less callback; HelpNormalCallBack implements it to send a help request.
 */
package com.pritania.plugs;

/**
 * 无结果的请求回调：成功 onCall()，失败带错误信息
 */
public interface NormalCallBack {
    void onCall();

    void onError(String msg);
}

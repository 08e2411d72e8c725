/*
 * Same shape as CommonCallBack, but onError carries a displayable message.
 */
package com.pritania.plugs;

/**
 * 请求回调：成功带结果，失败带错误信息
 */
public interface CommonCallBackErrorMsg<T> {
    void onCallBack(T t);

    void onError(String errorMsg);
}

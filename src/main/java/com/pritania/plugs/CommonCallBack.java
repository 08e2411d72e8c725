/*
 * Implementers handle both outcomes; onError gets no cause or message.
 */
package com.pritania.plugs;

/**
 * 请求回调：成功带结果，失败不带信息
 */
public interface CommonCallBack<T> {
    void onCallBack(T t);

    void onError();
}

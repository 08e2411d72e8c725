/*
 * One-method callback that hands an untyped object to the receiver.
 */
package com.pritania.plugs;

/**
 * 通用回调，携带一个任意对象
 */
public interface CallBack {
    void call(Object o);
}

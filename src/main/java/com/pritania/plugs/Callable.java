/*
 * Generic one-value callback, unrelated to java.util.concurrent.Callable despite the name.
 */
package com.pritania.plugs;

/**
 * 只在成功时回调结果
 */
public interface Callable<T> {
    void call(T t);
}

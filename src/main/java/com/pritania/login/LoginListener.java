/*
 * A single callback with no arguments, so a lambda can supply it.
 */
package com.pritania.login;

/**
 * 登录成功回调
 */
public interface LoginListener {
    void onLogin();
}

/*
 * Three auth outcome hooks; only onAuthComplete carries a ThreePlatformUserInfoEntity.
 */
package com.pritania.plugs.login;

/**
 * 第三方（微信/QQ）授权结果
 */
public interface ThreePlatformAuthListener {
    void onAuthComplete(ThreePlatformUserInfoEntity threePlatformUserInfoEntity);

    void onAuthError();

    void onAuthCancel();
}

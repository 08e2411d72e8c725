/*
 * Mutable holder for a login identity: account id, display name, avatar URL and the LoginPlatform
 * it came from, all given to the constructor and replaceable through setters.
 */
package com.pritania.plugs.login;

import com.sw.basiclib.enums.LoginPlatform;

/**
 * The identity a login is made with: a QQ/WeChat account, or a tourist (id = device id).
 */
public class ThreePlatformUserInfoEntity {
    private String id;
    private String name;
    private String iconUrl;
    /**
     * UmThreePlatformAuthManager reads this kind of value: QQ maps to the QQ media and every other
     * value to WeChat.
     */
    private LoginPlatform loginPlatform;

    /**
     * No argument is checked, so null values are stored unchanged.
     */
    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl, LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }

    public void setLoginPlatform(LoginPlatform loginPlatform) {
        this.loginPlatform = loginPlatform;
    }
}

/*
 * Mutable holder for the logged-in account: id, registration time, display name, phone number,
 * avatar address and login platform. The constructor sets every field at once, and each setter
 * replaces one field in place, so any code sharing an instance sees the change.
 */
package com.pritania.cache.user;

import com.sw.basiclib.enums.LoginPlatform;

/**
 * The logged-in user as the app keeps it (SpUser).
 */
public class UserInfoEntity {
    private String uid;
    /**
     * Kept as the string it was given; nothing here parses or checks its format.
     */
    private String regTime;
    private String name;
    private String telephone;
    private String iconUrl;
    /**
     * One of the basiclib login platforms; nothing here checks it for null.
     */
    private LoginPlatform loginPlatform;

    public UserInfoEntity(String uid, String regTime, String name, String telephone, String iconUrl, LoginPlatform loginPlatform) {
        this.uid = uid;
        this.regTime = regTime;
        this.name = name;
        this.telephone = telephone;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

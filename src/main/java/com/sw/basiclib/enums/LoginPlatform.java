package com.sw.basiclib.enums;

/**
 * How the user logged in. LoginUtil sends them as type 1 (Wechat), 2 (QQ) and 3 (Tourist).
 */
public enum LoginPlatform {
    /**
     * The type numbers above follow declaration order. Keep that order when adding entries.
     */
    Wechat, QQ, Tourist
}

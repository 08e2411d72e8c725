/*
 * Stores the login token under one fixed key in SPUtils, with no per-user part.
 */
package com.pritania.cache.token;

import com.sw.basiclib.utils.SPUtils;

public class SpToken {

    private static final String TOKEN = "token";

    public static void saveToken(String token) {
        SPUtils.put(TOKEN, token);
    }

    /**
     * Empty until a login has saved one.
     */
    public static String getToken() {
        return (String) SPUtils.get(TOKEN, "");
    }

}

package com.pritania.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.utils.SPUtils;

/**
 * The logged-in user, stored as JSON.
 */
public class SpUser {

    private static final String USER_INFO = "user_info";
    private static Gson mGson = new Gson();

    public static void saveUserInfo(UserInfoEntity userInfo) {
        SPUtils.put(USER_INFO, mGson.toJson(userInfo));
    }

    /**
     * Never null: without a stored user an entity with empty fields is returned.
     */
    public static UserInfoEntity getUserInfo() {
        String json = (String) SPUtils.get(USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            // A fresh empty entity each call; changes to it are not saved.
            return new UserInfoEntity("", "", "", "", "", null);
        }
        return mGson.fromJson(json, UserInfoEntity.class);
    }

    public static boolean checkLogin() {
        // Tests only that user JSON is stored; the token is not checked.
        return !TextUtils.isEmpty((String) SPUtils.get(USER_INFO, ""));
    }

    public static void clear() {
        // Only the user JSON goes; per-user keys stored under the uid stay.
        SPUtils.remove(USER_INFO);
    }

}

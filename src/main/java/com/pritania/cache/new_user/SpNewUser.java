/*
 * Stores one boolean welfare flag for new users; it reads as true until a value is saved.
 */
package com.pritania.cache.new_user;

import com.sw.basiclib.utils.SPUtils;

public class SpNewUser {

    private static final String NEW_USER_WELFARE = "new_user_welfare";

    public static void saveNewUserWelfare(boolean isNewUserWelfare) {
        SPUtils.put(NEW_USER_WELFARE, isNewUserWelfare);
    }

    public static boolean isNewUserWelfare() {
        return (boolean) SPUtils.get(NEW_USER_WELFARE, true);
    }

}

/*
 * Keeps three kinds of boolean notice flags in shared preferences, each false until saved: a
 * single notice flag, an svga-shown flag, and ranking flags kept per id by appending the id to
 * "IN_DAY_NOTICE".
 */
package com.pritania.cache.notice;

import com.sw.basiclib.utils.SPUtils;

/**
 * 通知
 */
public class SpNotice {

    private static final String NOTICE = "NOTICE";

    private static final String IN_DAY_NOTICE = "IN_DAY_NOTICE";
    private static final String SHOW_SVGA = "show_svga";

    public static void saveNotice(boolean noticed) {
        SPUtils.put(NOTICE, noticed);
    }

    public static boolean isNotice() {
        return (boolean) SPUtils.get(NOTICE, false);
    }

    public static void saveRanking24HourNoticed(boolean noticed, String id) {
        // The id is joined as text, so id "7" uses key "IN_DAY_NOTICE7", and a null id becomes the
        // key "IN_DAY_NOTICEnull".
        SPUtils.put(IN_DAY_NOTICE+id, noticed);
    }

    public static boolean isRanking24HourNoticed(String id) {
        return (boolean) SPUtils.get(IN_DAY_NOTICE+id, false);
    }

    public static void saveShowSvga(boolean showed) {
        SPUtils.put(SHOW_SVGA, showed);
    }

    public static boolean isShowSvga() {
        return (boolean) SPUtils.get(SHOW_SVGA, false);
    }

}

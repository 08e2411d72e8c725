/*
 * Ties the entry's visibility to the global ad switch AdConfig.OPEN_AD, which is read on every
 * call.
 */
package com.pritania.util.freeskin;

import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 拆盲盒（免费皮肤抽奖）入口是否显示
 */
public class FreeSkinHelper {

    /**
     * 抽奖券靠看视频获得，开广告时才在“我的”轮播里放入口
     */
    public static boolean isShow() {
        return AdConfig.OPEN_AD;
    }
}

/*
 * Answers which UI style applies by comparing the build's ConfigManager.app against fixed sets of
 * APP values.
 */
package com.pritania.util;

import com.pritania.config.APP;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;

/**
 * 配置风格帮助类
 */
public class ConfigStyleHelper {

    /**
     * 使用竖向风格且开启广告内容模块
     */
    public static boolean useVerticalAndHasAdContentStyle() {
        // Narrower than useVerticalStyle: only QuYouXia qualifies, and only while
        // OPEN_AD_CONTENT_MODULE is true.
        return ConfigManager.app == APP.QuYouXia && Config.OPEN_AD_CONTENT_MODULE;
    }

    /**
     * 使用竖向风格
     */
    public static boolean useVerticalStyle() {
        return ConfigManager.app == APP.QuYouXia
                || ConfigManager.app == APP.GameBox
                || ConfigManager.app == APP.ChouDuoDuo;
    }

    /**
     * 使用竖向及火鸡风格
     */
    public static boolean useVerticalAndTurkeyStyle() {
        // This set, the vertical set and the skin set share no APP value, so an app matches at
        // most one of the three. An app in none of them gets false from all.
        return ConfigManager.app == APP.GreatGodPlayer || ConfigManager.app == APP.OuHuangCamp
                || ConfigManager.app == APP.V8GodVivo || ConfigManager.app == APP.V8God;
    }

    /**
     * 使用可选择皮肤的风格
     */
    public static boolean useSelectSkinStyle() {
        return ConfigManager.app == APP.WelfareCat || ConfigManager.app == APP.SuperStar
                || ConfigManager.app == APP.WishingStar;
    }
}

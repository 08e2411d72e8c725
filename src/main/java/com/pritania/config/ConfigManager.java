/*
 * Builds every per-variant id, key and address once, from the variant in app, so app must be set
 * before the first getInstance call; later changes to app are never read. appId maps each variant
 * to its number string, and every other string field is that string with a fixed prefix, or HOST
 * with a path around it. The getters return the same public final fields.
 */
package com.pritania.config;

import com.pritania.R;

/**
 * Per-variant ids and addresses, read from the variant in {@link #app} when the instance is made.
 */
public class ConfigManager {
    public static APP app;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ConfigManager instance;

    public final String AD_ID;
    public final String PLATFORM_ID;
    public final String WECHAT_APP_ID;
    public final String WECHAT_APP_SECRET;
    public final String QQ_APP_ID;
    public final String QQ_APP_KEY;
    public final String UMENG_APP_KEY;
    public final String BUGLY_APP_ID;
    public final int LOGO_RES_ID;
    public final String PRIVACY_POLICY_URL;
    public final String FIR_URL;

    private static final String HOST = "https://appserver.example/";

    private ConfigManager() {
        // Example: with app set to QuYouXia, AD_ID is "62", the privacy page path becomes
        // static/html/privacy_62.html under HOST, and FIR_URL ends in download/app62 with no
        // separator before the id.
        AD_ID = appId(app);
        PLATFORM_ID = AD_ID;
        WECHAT_APP_ID = "wx-app-" + AD_ID;
        WECHAT_APP_SECRET = "wx-secret-" + AD_ID;
        QQ_APP_ID = "qq-app-" + AD_ID;
        QQ_APP_KEY = "qq-key-" + AD_ID;
        UMENG_APP_KEY = "umeng-key-" + AD_ID;
        BUGLY_APP_ID = "bugly-app-" + AD_ID;
        // The same drawable for every variant; only the string fields vary.
        LOGO_RES_ID = R.drawable.layout_icon;
        PRIVACY_POLICY_URL = HOST + "static/html/privacy_" + AD_ID + ".html";
        FIR_URL = HOST + "download/app" + AD_ID;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The number in the variant's package name, e.g. "62" for com.sw.app62.
     */
    private static String appId(APP app) {
        // A null app, as when getInstance runs before app is set, gives an empty id.
        if (app == null) {
            return "";
        }
        switch (app) {
            case GameBox:
                return "39";
            case ChouDuoDuo:
                return "49";
            case QuYouXia:
                return "62";
            case V8God:
                return "666";
            case DreamSkin:
                return "75";
            case SkinHappyGlory:
                return "121";
            case GreatGodPlayer:
                return "130";
            case WelfareCat:
                return "131";
            case SuperStar:
                return "134";
            case OuHuangCamp:
                return "136";
            case V8GodVivo:
                return "139";
            case WishingStar:
                return "148";
        }
        // Reached only by an APP constant that has no case above; Java needs a return after the
        // switch.
        return "";
    }

    public String getAD_ID() {
        return AD_ID;
    }

    public String getPLATFORM_ID() {
        return PLATFORM_ID;
    }

    public String getWECHAT_APP_ID() {
        return WECHAT_APP_ID;
    }

    public String getWECHAT_APP_SECRET() {
        return WECHAT_APP_SECRET;
    }

    public String getQQ_APP_ID() {
        return QQ_APP_ID;
    }

    public String getQQ_APP_KEY() {
        return QQ_APP_KEY;
    }

    public String getUMENG_APP_KEY() {
        return UMENG_APP_KEY;
    }

    public String getBUGLY_APP_ID() {
        return BUGLY_APP_ID;
    }

    public int getLOGO_RES_ID() {
        return LOGO_RES_ID;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }

    public String getFIR_URL() {
        return FIR_URL;
    }
}

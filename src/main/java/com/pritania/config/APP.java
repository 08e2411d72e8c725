package com.pritania.config;

/**
 * The app variants; MyApplication.initApp() picks one from the package name.
 */
public enum APP {
    /**
     * Each new constant needs a case in ConfigManager.appId.
     */
    GameBox,
    ChouDuoDuo,
    QuYouXia,
    V8God,
    DreamSkin,
    SkinHappyGlory,
    GreatGodPlayer,
    WelfareCat,
    SuperStar,
    OuHuangCamp,
    V8GodVivo,
    WishingStar
}

/*
 * Singleton front for the Umeng SDK. Setup runs in two stages: preInit with the app key and
 * channel, then init, which starts the SDK and registers the WeChat and QQ credentials from
 * ConfigManager. share builds a web link card from the configured download URL, the app name and a
 * fixed description, then opens a panel limited to four targets. onActivityResult forwards
 * activity results so the SDK can deliver share replies.
 */
package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pritania.config.ConfigManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.sw.basiclib.utils.ChannelHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟初始化与分享
 */
public class UmSharePlug {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static UmSharePlug _instance;

    private UmSharePlug() {
    }

    public static UmSharePlug getInstance() {
        if (_instance == null) {
            synchronized (UmSharePlug.class) {
                if (_instance == null) {
                    _instance = new UmSharePlug();
                }
            }
        }
        return _instance;
    }

    /**
     * 预初始化，同意隐私政策前调用
     */
    public void preInit(Context context) {
        // The channel comes from ChannelHelper, the same source init uses, so both stages report
        // one channel.
        UMConfigure.preInit(context, ConfigManager.getInstance().getUMENG_APP_KEY(), ChannelHelper.getChannel(context));
    }

    public void init(Context context) {
        // The empty final argument fills the push secret slot.
        UMConfigure.init(context, ConfigManager.getInstance().getUMENG_APP_KEY(), ChannelHelper.getChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        // Platform credentials are registered only here, so sharing or login through WeChat or QQ
        // relies on init having run.
        PlatformConfig.setWeixin(ConfigManager.getInstance().getWECHAT_APP_ID(), ConfigManager.getInstance().getWECHAT_APP_SECRET());
        PlatformConfig.setQQZone(ConfigManager.getInstance().getQQ_APP_ID(), ConfigManager.getInstance().getQQ_APP_KEY());
    }

    /**
     * 打开分享面板，分享 App 下载链接
     */
    public void share(Activity activity, UMShareListener listener) {
        UMWeb web = new UMWeb(ConfigManager.getInstance().getFIR_URL());
        // The title is the APP_NAME meta-data entry or, without it, the app label.
        web.setTitle(MetaDataPlug.getAppName(activity));
        web.setDescription("看视频赚金币，免费兑换游戏皮肤");
        // The panel offers only WeChat, WeChat Moments, QQ and QZone; results go to the given
        // listener, for which UmShareListener can serve.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(listener)
                .open();
    }

    /**
     * Static, unlike the other methods, so callers can forward results without fetching the
     * instance.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}

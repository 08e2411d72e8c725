/*
 * Adapts the Umeng authorization callback to the app's ThreePlatformAuthListener, turning the
 * WeChat or QQ profile map into a ThreePlatformUserInfoEntity. Successful results for action codes
 * 0 and 2 are converted, and a completion with code 1 reports null. Errors and cancels show a
 * toast for codes 0 and 2, then forward to the listener.
 */
package com.pritania.plugs.login;

import android.content.Context;

import com.silas.toast.ToastUtil;
import com.pritania.config.ConfigManager;
import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟第三方授权回调，授权成功后把微信/QQ 的用户信息转换为 ThreePlatformUserInfoEntity
 */
public class UmAuthListener implements UMAuthListener {
    /**
     * May be null; every callback checks it before forwarding.
     */
    private ThreePlatformAuthListener mThreePlatformAuthListener;
    private final Context mContext;

    public UmAuthListener(ThreePlatformAuthListener mAliveNormalCallBack, Context context) {
        this.mThreePlatformAuthListener = mAliveNormalCallBack;
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // The WeChat id is the configured AD_ID string followed by the unionid; for example, AD_ID
        // "ab" and unionid "xyz" give "abxyz". A missing key appends the text null. Inside this
        // branch the platform ternary always yields Wechat.
        if ((i == 0 || i == 2) && share_media == SHARE_MEDIA.WEIXIN) {
            String openId = ConfigManager.getInstance().getAD_ID() + map.get("unionid");
            String nickName = map.get("name");
            String headImage = map.get("iconurl");
            LoginPlatform platform = share_media == SHARE_MEDIA.QQ ? LoginPlatform.QQ : LoginPlatform.Wechat;
            if (mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(new ThreePlatformUserInfoEntity(openId, nickName, headImage, platform));
            }

        } else if ((i == 0 || i == 2) && share_media == SHARE_MEDIA.QQ) {
            // QQ uses openid and different keys for the name and avatar. Inside this branch the
            // ternary always yields QQ.
            String openId = ConfigManager.getInstance().getAD_ID() + map.get("openid");
            String nickName = map.get("screen_name");
            String headImage = map.get("profile_image_url");
            LoginPlatform platform = share_media == SHARE_MEDIA.QQ ? LoginPlatform.QQ : LoginPlatform.Wechat;
            if (mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(new ThreePlatformUserInfoEntity(openId, nickName, headImage, platform));
            }
        } else if (i == 1) {
            if (mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(null);
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The toast appears only for codes 0 and 2, but the listener hears of the error for any
        // code.
        if (i == 0 || i == 2) {
            ToastUtil.show("\u6388\u6743\u5931\u8d25");
        }
        if (mThreePlatformAuthListener != null) {
            mThreePlatformAuthListener.onAuthError();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (i == 0 || i == 2) {
            ToastUtil.show("\u6388\u6743\u53d6\u6d88");
        }
        if (mThreePlatformAuthListener != null) {
            mThreePlatformAuthListener.onAuthCancel();
        }
    }
}

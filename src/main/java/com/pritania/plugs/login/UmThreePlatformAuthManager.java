/*
 * Wraps the Umeng UMShareAPI for third-party login. login maps a LoginPlatform to a share media
 * and requests the platform user info, and UmAuthListener adapts the reply to the caller's
 * ThreePlatformAuthListener. The Activity given to the constructor serves both login and result
 * forwarding, so the host must route its onActivityResult here for the SDK to receive the auth
 * reply.
 */
package com.pritania.plugs.login;

import android.app.Activity;
import android.content.Intent;

import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟第三方授权：微信/QQ 登录、取消授权
 */
public class UmThreePlatformAuthManager {
    private final Activity mActivity;

    public UmThreePlatformAuthManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 授权并获取用户信息，结果经 UmAuthListener 转为 ThreePlatformUserInfoEntity
     */
    public void login(LoginPlatform loginPlatform, ThreePlatformAuthListener listener) {
        // Any value other than QQ, null included, falls to WEIXIN.
        SHARE_MEDIA platform = loginPlatform == LoginPlatform.QQ ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, platform, new UmAuthListener(listener, mActivity));
    }

    public void deleteWechatOauth(Activity activity) {
        // A null listener is passed, so the caller receives no result; both delete methods use the
        // activity argument, not mActivity.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UmAuthListener(null, activity));
    }

    public void deleteQQOauth(Activity activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, new UmAuthListener(null, activity));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }
}

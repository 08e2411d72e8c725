// Stand-in for the Umeng share/sign-in SDK, which can't be had. Sign-in goes to no platform:
// getPlatformInfo answers, on the main looper, onStart then onComplete(platform, 2, info) with an identity
// made once per platform for this install (a random id kept in the SharedPreferences file
// "umeng_login_standin"); deleteOauth answers onComplete(platform, 1, empty map).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_INFO = 2;
    private static final String PREFS = "umeng_login_standin";

    private static volatile UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            synchronized (UMShareAPI.class) {
                if (sInstance == null) {
                    sInstance = new UMShareAPI();
                }
            }
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = identity(activity, platform);
        String name = (platform == SHARE_MEDIA.QQ ? "QQ user " : "WeChat user ") + id.substring(0, 6);
        Map<String, String> info = new HashMap<>();
        info.put("uid", id);
        info.put("openid", id);
        info.put("unionid", id);
        info.put("name", name);
        info.put("screen_name", name);
        info.put("iconurl", "");
        info.put("profile_image_url", "");
        info.put("gender", "");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onStart(platform));
        handler.post(() -> listener.onComplete(platform, ACTION_GET_INFO, info));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
    }

    /** No platform app is opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Always true in this stub, unlike Umeng, which checks whether the platform's app is
     * installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** Read through the caller's context: the instance outlives the application that made it (tests). */
    private String identity(Context caller, SHARE_MEDIA platform) {
        SharedPreferences prefs = caller.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "id_" + platform.name();
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}

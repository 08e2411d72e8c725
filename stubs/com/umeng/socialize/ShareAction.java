// Stand-in for the Umeng share/sign-in SDK, which can't be had: a share. Nothing leaves the device:
// share() reports onStart then onResult for the chosen platform, open() (the share panel) the same for
// the first platform of the display list, on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        report(platform);
    }

    public void open() {
        report(displayList.length > 0 ? displayList[0] : platform);
    }

    /**
     * Never calls onError or onCancel, unlike Umeng, which reports a failed or cancelled share
     * through them.
     */
    private void report(SHARE_MEDIA target) {
        Log.d(TAG, "share to " + target + ": " + text + " " + web);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (callback != null) {
                callback.onStart(target);
            }
        });
        handler.post(() -> {
            if (callback != null) {
                callback.onResult(target);
            }
        });
    }
}

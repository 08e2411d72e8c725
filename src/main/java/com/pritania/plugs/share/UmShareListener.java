/*
 * Default Umeng share callback: it shows a toast for success, failure and cancel, and does nothing
 * when sharing starts.
 */
package com.pritania.plugs.share;

import android.content.Context;

import com.silas.toast.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享回调，提示分享结果；需要处理结果的地方继承并调用 super
 */
public class UmShareListener implements UMShareListener {
    private final Context mContext;

    public UmShareListener(Context context) {
        mContext = context;
    }

    /**
     * Left empty, so nothing is shown when the share begins.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtil.show("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable is dropped; the user sees only a fixed message.
        ToastUtil.show("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.show("分享取消");
    }
}

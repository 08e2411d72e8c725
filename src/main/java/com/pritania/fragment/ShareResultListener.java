/*
 * When a share reports a result, requests a random coin reward of 1 to 20. In that request's
 * callback, it lights the share ball (7) if it is still gray, redraws the fragment and shows the
 * reward. Errors and cancels are passed straight to the base listener.
 */
package com.pritania.fragment;

import android.content.Context;

import com.pritania.BaseActivity;
import com.pritania.common.BallManager;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Random;

class ShareResultListener extends UmShareListener {
    final FreeFragment fragment;

    ShareResultListener(FreeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // nextInt(20) yields 0 to 19, so the award is 1 to 20 coins; a draw of 0 becomes 1.
        int score = (new Random()).nextInt(20) + 1;
        ScoreModel.getInstance().addScore(this.fragment.getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(score), ScoreModel.TYPE_SCORE_11, obj -> {
            // Only state 0 is promoted, so a lit or claimed share ball keeps its state.
            if (BallManager.getInstance().getBallStatus(7) == 0) {
                BallManager.getInstance().saveBallStatus(7, 1);
                this.fragment.initAllBallStatus();
            }
            // With ads on, the loop reward dialog is used; otherwise a plain dialog shows the
            // coins with a no-op button.
            if (AdConfig.OPEN_AD) {
                DialogUtil.showLoopDialog((BaseActivity) this.fragment.getContext(), obj.getRewardScore(), false);
            } else {
                DialogUtil.showFreeDialog(this.fragment.getContext(), "分享成功 获得金币" + obj.getRewardScore(), "知道了", new CallBack() {
                    @Override
                    public void call(Object o) {
                    }
                });
            }

        });
        // The base handler is called once the coin request has been issued.
        super.onResult(share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        super.onError(share_media, throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        super.onCancel(share_media);
    }
}

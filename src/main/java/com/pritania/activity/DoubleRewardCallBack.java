package com.pritania.activity;

import com.pritania.advertisement.AdManage;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;

/**
 * Listener for the lucky wheel's double-kill dialog: confirming plays a reward video that doubles
 * the prize, through DoubleRewardVideoCallBack.
 */
class DoubleRewardCallBack implements ScoreChangeTipDialog.Listener {

    final RotateListener listener;
    final ScoreBean scoreBean;

    DoubleRewardCallBack(RotateListener listener, ScoreBean scoreBean) {
        this.listener = listener;
        this.scoreBean = scoreBean;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(listener.activity, new DoubleRewardVideoCallBack(this));
    }

    @Override
    public void onCancel() {

    }
}

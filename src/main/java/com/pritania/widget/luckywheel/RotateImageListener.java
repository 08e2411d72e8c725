package com.pritania.widget.luckywheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 转盘的回调
 */
public interface RotateImageListener {

    /**
     * 转盘停在 position 格（1 起）
     */
    void rotateEnd(int position);

    /**
     * 开始转后迟迟没有给出结果，转盘已停下
     */
    void rotateTimeout();

    /**
     * 开始减速转向结果之前
     */
    void beforeDrawALottery(ImageView rotate);

    /**
     * 转动中的每一帧
     */
    void rotating(ValueAnimator valueAnimator);
}

/*
 * Builds the wheel in code: a 280dp orange circle in the centre is the view that rotates, and a
 * fixed red bar at the top acts as the pointer. startRotate spins it at a steady one turn per
 * 600ms and arms a 10s timeout. startDrawALottery cancels both and runs a slowing spin of at least
 * three turns that ends on the chosen sector, then reports rotateEnd unless the spin was
 * cancelled. Every frame of either animation is passed to the listener's rotating.
 */
package com.pritania.widget.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 抽奖转盘：盘面分 COUNT 格，第1格从正上方顺时针开始。startRotate() 开始匀速转，
 * startDrawALottery(position) 让它减速停在 position 格（格中心对准正上方的指针）并回调 rotateEnd；
 * 开始转后 TIMEOUT 内没有给出结果则停下并回调 rotateTimeout。
 */
public class LuckyWheelLayout extends FrameLayout {

    /**
     * Each of the 8 sectors spans 360 / 8 = 45 degrees.
     */
    private static final int COUNT = 8;
    private static final long ROUND_DURATION = 600;
    private static final long STOP_DURATION = 3000;
    /**
     * The least number of full turns in the stopping spin.
     */
    private static final int STOP_ROUNDS = 3;
    private static final long TIMEOUT = 10000;

    private final ImageView mRotate;
    private ObjectAnimator mAnimator;
    private RotateImageListener mListener;

    /**
     * Runs when no result arrives within TIMEOUT of startRotate: it cancels the spin and tells the
     * listener.
     */
    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelAnimator();
            if (mListener != null) {
                mListener.rotateTimeout();
            }
        }
    };

    public LuckyWheelLayout(Context context) {
        this(context, null);
    }

    public LuckyWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (280 * getResources().getDisplayMetrics().density);
        GradientDrawable plate = new GradientDrawable();
        plate.setShape(GradientDrawable.OVAL);
        plate.setColor(0xFFF5B82E);
        plate.setSize(size, size);
        mRotate = new ImageView(context);
        mRotate.setImageDrawable(plate);
        addView(mRotate, new LayoutParams(size, size, Gravity.CENTER));
        View pointer = new View(context);
        pointer.setBackgroundColor(0xFFFF0000);
        int pointerWidth = (int) (6 * getResources().getDisplayMetrics().density);
        // The pointer is one eighth of the wheel's size tall and sits centred on the top edge of
        // this layout.
        addView(pointer, new LayoutParams(pointerWidth, size / 8, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setRotateListener(RotateImageListener listener) {
        mListener = listener;
    }

    /**
     * 匀速一直转，直到给出结果
     */
    public void startRotate() {
        cancelAnimator();
        // Starting from the current angle modulo 360 keeps the wheel where it is and keeps the
        // value small after many turns.
        float from = mRotate.getRotation() % 360;
        mAnimator = ObjectAnimator.ofFloat(mRotate, View.ROTATION, from, from + 360);
        mAnimator.setDuration(ROUND_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        // The spin repeats without end until startDrawALottery, the timeout or detaching cancels
        // it.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(this::onRotating);
        mAnimator.start();
        postDelayed(mTimeoutTask, TIMEOUT);
    }

    /**
     * 减速停到 position 格（1..COUNT）
     */
    public void startDrawALottery(int position) {
        // Removing the timeout first keeps it from cancelling the stopping spin.
        removeCallbacks(mTimeoutTask);
        cancelAnimator();
        if (mListener != null) {
            mListener.beforeDrawALottery(mRotate);
        }
        float from = mRotate.getRotation() % 360;
        float sector = 360f / COUNT;
        // This is the rotation that brings the centre of the chosen sector under the pointer.
        // Sector 1's centre is 22.5 degrees clockwise from the top, so turning by 360 - 22.5 =
        // 337.5 degrees puts it there.
        float target = 360 - (position - 0.5f) * sector;
        float to = target + 360 * STOP_ROUNDS;
        // Guarantees at least three full turns from the current angle. For example, position 3
        // gives target 247.5 and to 1327.5; from 300 that is only 1027.5 degrees, less than 1080,
        // so to becomes 1687.5, which still ends at 247.5.
        if (to - from < 360 * STOP_ROUNDS) {
            to += 360;
        }
        mAnimator = ObjectAnimator.ofFloat(mRotate, View.ROTATION, from, to);
        mAnimator.setDuration(STOP_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(this::onRotating);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Cancelling an animator also calls onAnimationEnd, so this flag keeps a cancelled
            // spin from reporting a result.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && mListener != null) {
                    mListener.rotateEnd(position);
                }
            }
        });
        mAnimator.start();
    }

    private void onRotating(ValueAnimator animator) {
        if (mListener != null) {
            mListener.rotating(animator);
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the field makes later calls do nothing until a new animator is created.
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending timeout and stops any spin, so neither reaches the listener after
        // the view leaves the window.
        removeCallbacks(mTimeoutTask);
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}

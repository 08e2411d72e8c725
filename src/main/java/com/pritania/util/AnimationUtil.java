/*
 * Builds view animations for the app's UI effects. Most methods only configure and return an
 * Animation for the caller to start. chuTou starts its rotation on the given view itself and
 * reports the end through a CallBack. Many use CycleInterpolator(n), which maps progress t to
 * sin(2πnt). The value then swings to both sides of the start value n times per duration, instead
 * of running once from start to end.
 */
package com.pritania.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.pritania.plugs.CallBack;

public class AnimationUtil {
    /**
     * 打卡摇晃动画
     */
    public static Animation shakeClockIn() {
        // Only the Y axis scales, and the pivot is the view's bottom-right corner. With
        // CycleInterpolator(3), y-scale is 1.0 + 0.1·sin, so it ranges from 0.9 to 1.1 with three
        // swings per 3100 ms, repeating forever.
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 1.0f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(3100);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * 摇摆动画
     */
    public static Animation shakeAnimation() {
        // Swings between -3 and +3 degrees around the center, three times per 1000 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new CycleInterpolator(3));
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        return rotateAnimation;
    }

    /**
     * 球体上下晃动动画
     */
    public static Animation shakeBall() {
        // Values are absolute pixels. Y = -5 + 10·sin(6πt), so at t=0 the view sits 5 px up, then
        // moves between 15 px up and 5 px down over each 8000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -5, 5);
        translateAnimation.setInterpolator(new CycleInterpolator(3));
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(8000);
        return translateAnimation;
    }

    /**
     * 缩放动画
     */
    public static Animation scaleBox() {
        // The pivot is at the horizontal center and the bottom edge, so the view grows and shrinks
        // upward; both axes range from 0.9 to 1.1.
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(3100);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * 一次缩放动画
     */
    public static Animation scaleOne() {
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        // A negative cycle count reverses the sine: the scale first drops to 0.9, rises to 1.1,
        // and ends back at 1.0 after 500 ms. fillAfter keeps that final 1.0.
        animation.setInterpolator(new CycleInterpolator(-1));
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        return animation;
    }
    public static Animation scaleCentre() {
        // Scale is 0.9 + 0.1·sin, so the view pulses between 0.8 and 1.0 about its center and
        // never exceeds full size.
        ScaleAnimation animation = new ScaleAnimation(
                0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(3100);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    public static Animation translate(float x, float y) {
        // No interpolator is set, so Animation's default accelerate-decelerate curve applies. x
        // and y are absolute pixel offsets from the current position.
        TranslateAnimation animation = new TranslateAnimation(0.0f, x, 0.0f, y);
        animation.setDuration(1000);
        return animation;
    }

    public static Animation verticalTranslate(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, fromY, toY);
        animation.setDuration(500);
        return animation;
    }

    public static Animation disappear() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
        alphaAnimation.setDuration(1000);
        return alphaAnimation;
    }

    public static Animation show(int duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    public static Animation scaleOneLine() {
        Animation animation = new ScaleAnimation(
                1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation rotate(View view) {
        // One full turn about the bottom-right corner over 3000 ms. With fillAfter false, the view
        // is drawn unrotated afterward.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);
        return rotateAnimation;
    }

    public static Animation scalePkBanner() {
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        animation.setInterpolator(new CycleInterpolator(3));
        // The same bottom-anchored 0.9 to 1.1 pulse as scaleBox, but slower: three swings per 8000
        // ms.
        animation.setDuration(8000);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * 出头动画
     */
    public static void chuTou(View v, CallBack callBack) {
        // Tilts counterclockwise up to 40 degrees about the bottom-right corner. With repeatCount
        // 4 it plays five times at 450 ms each, about 2260 ms in total including the 10 ms offset.
        // Each repeat restarts from 0 degrees.
        RotateAnimation rotateAnimations = new RotateAnimation(0, -40, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 1);
        rotateAnimations.setInterpolator(new LinearInterpolator());
        rotateAnimations.setDuration(450);
        rotateAnimations.setRepeatCount(4);//设置重复的次数，为一个无限循环设置为Animation.INFINITE
        rotateAnimations.setFillAfter(false);//如果为true，控件动画结束时，将保持动画最后时的状态
        rotateAnimations.setStartOffset(10);//执行前的等待时间
        v.startAnimation(rotateAnimations);
        rotateAnimations.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once after the fifth play. The callback receives 0 and may be null.
                if (callBack != null) {
                    callBack.call(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}

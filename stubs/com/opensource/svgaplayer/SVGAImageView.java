// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which is not served: the player view. It shows
// nothing but keeps the player's timing and callbacks.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays the SVGADrawable set on it: one frame every 1000 / FPS ms on the main looper, with
 * onStep for each frame, onRepeat between loops and onFinished after the last loop (loops 0 plays
 * until stopped). stepToFrame pauses (onPause) and, with andPlay, plays on from that frame.
 * Leaving the window stops the animation without callback, as in the original.
 */
public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward,
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isAnimating = false;
    private int loops = 0;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private int mPlayedLoops;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            SVGADrawable drawable = getSVGADrawable();
            if (drawable == null) {
                return;
            }
            int next = drawable.currentFrame + 1;
            if (next >= SVGAVideoEntity.FRAMES) {
                mPlayedLoops++;
                if (loops > 0 && mPlayedLoops >= loops) {
                    onAnimationEnd(drawable);
                    return;
                }
                if (callback != null) {
                    callback.onRepeat();
                }
                next = 0;
            }
            showFrame(drawable, next);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    /** app:loopCount in a layout sets the loops, as in the original. */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only loopCount is read; app:source, app:autoPlay and app:fillMode in a layout are
        // ignored here, while the library loads and plays a layout's source by itself.
        loops = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "loopCount", 0);
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        startAnimation(0);
    }

    private void startAnimation(int startFrame) {
        stopAnimation();
        SVGADrawable drawable = getSVGADrawable();
        if (drawable == null) {
            return;
        }
        isAnimating = true;
        mPlayedLoops = 0;
        showFrame(drawable, Math.max(0, Math.min(startFrame, SVGAVideoEntity.FRAMES - 1)));
    }

    private void showFrame(SVGADrawable drawable, int frame) {
        drawable.currentFrame = frame;
        drawable.invalidateSelf();
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) SVGAVideoEntity.FRAMES);
        }
        if (isAnimating) {
            mHandler.removeCallbacks(mNextFrame);
            mHandler.postDelayed(mNextFrame, 1000 / SVGAVideoEntity.FPS);
        }
    }

    private void onAnimationEnd(SVGADrawable drawable) {
        stopAnimation();
        drawable.currentFrame = fillMode == FillMode.Backward ? 0 : SVGAVideoEntity.FRAMES - 1;
        drawable.invalidateSelf();
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void stopAnimation() {
        mHandler.removeCallbacks(mNextFrame);
        isAnimating = false;
    }

    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation();
        if (callback != null) {
            callback.onPause();
        }
        SVGADrawable drawable = getSVGADrawable();
        if (drawable == null) {
            return;
        }
        drawable.currentFrame = frame;
        drawable.invalidateSelf();
        if (andPlay) {
            startAnimation(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private SVGADrawable getSVGADrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }
}

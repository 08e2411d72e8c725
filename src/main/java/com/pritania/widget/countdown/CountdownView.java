/*
 * Countdown text. start fixes an end time on the uptime clock and runs tick, which shows the time
 * left and reposts itself until the time reaches zero. Because uptime stops during deep sleep, the
 * countdown pauses while the device sleeps.
 */
package com.pritania.widget.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文字 HH:mm:ss，每秒刷新，到0停止
 */
public class CountdownView extends AppCompatTextView {

    private long endAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The time left is measured against a fixed end, not by counting ticks, so late posts
            // do not make the display drift.
            long left = endAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                allShowZero();
                return;
            }
            show(left);
            // Waiting no longer than the time left makes the last tick land on zero rather than up
            // to a second late.
            postDelayed(this, Math.min(1000, left));
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从 millis 毫秒开始倒数
     */
    public void start(long millis) {
        stop();
        endAt = SystemClock.uptimeMillis() + millis;
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    public void allShowZero() {
        show(0);
    }

    private void show(long millis) {
        // The value is rounded up, so 00:00:00 appears only at the end. For example, 1500ms shows
        // 00:00:02 and 3661000ms shows 01:01:01.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}

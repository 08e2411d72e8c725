/*
 * Forwards a click to onViewClick unless it comes within 1000 ms of the last forwarded one.
 */
package com.pritania.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：间隔内的再次点击不处理
 */
public abstract class OnFastClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped taps don't restart the wait: after a click passes at 5000 ms, a tap at 5800 is
        // dropped and one at 6000 passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}

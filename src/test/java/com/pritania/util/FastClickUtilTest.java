package com.pritania.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.pritania.AppTest;

import org.junit.Test;

/** Double-tap guard: the same view again within 500 ms of its last accepted tap is dropped. */
public class FastClickUtilTest extends AppTest {

    @Test
    public void sameViewWithinTheWindowIsDroppedOtherViewsAndLaterTapsPass() {
        // false means the tap is accepted. The first tap on a view always passes.
        assertFalse(FastClickUtil.isFastClick(9001));
        SystemClock.sleep(300);
        // 300 ms after the accepted tap, inside 500 ms, so this tap is dropped.
        assertTrue(FastClickUtil.isFastClick(9001));
        // 550 ms after the first accepted tap.
        SystemClock.sleep(250);
        // the window counts from the last accepted tap, not from the dropped one
        assertFalse(FastClickUtil.isFastClick(9001));
        SystemClock.sleep(100);
        // A different view is not held back by the window of 9001.
        assertFalse(FastClickUtil.isFastClick(9002));
        SystemClock.sleep(100);
        // Only 200 ms after 9001's last accepted tap, yet accepted, because the tap on 9002 came
        // in between.
        assertFalse(FastClickUtil.isFastClick(9001));
    }
}

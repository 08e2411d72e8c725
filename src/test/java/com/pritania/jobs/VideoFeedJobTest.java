/*
 * Tests the video feed tab, where each ten seconds of real playback fills one of three rings and
 * pays coins. play lets wall-clock time pass while the looper runs, because the timer runs on its
 * own thread and is not moved by the looper's clock. The first test fills three rings for 20 coins
 * each, claims the bonus by video, and then checks the reset and the skin page button. The second
 * test checks that the bonus offer needs three rings, appears by itself, and can be taken without
 * a video, and that a paused page stops counting.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.core.ad_content.AdContentFragment;
import com.pritania.core.ad_content.AdContentRewardDialog;
import com.pritania.core.ad_content.AdContentRewardSuccessDialog;
import com.pritania.core.main.MainActivity;

import org.junit.Test;

import java.util.function.BooleanSupplier;

/**
 * Job 25: the 视频 tab. Its rings count seconds of real playback (a timer thread), so these tests
 * let real time pass while the looper runs.
 */
public class VideoFeedJobTest extends AppTest {

    @Test
    public void ringsOfTenSecondsPayTwentyCoinsAndTheThirdABonusByVideo() {
        MainActivity main = startApp();
        View feed = fragment(main, AdContentFragment.class).getView();
        // Each ring takes about ten seconds of playback, within play's 35 s limit.
        play("the first ring", () -> "1/3".equals(text(feed, R.id.tv_progress)));
        // Each of the first two rings pays 20 coins: 20, then 40.
        waitFor("20 coins", () -> "20".equals(text(feed, R.id.tv_score)));
        play("the second ring", () -> "2/3".equals(text(feed, R.id.tv_progress)));
        waitFor("40 coins", () -> "40".equals(text(feed, R.id.tv_score)));
        play("the third ring", () -> "3/3".equals(text(feed, R.id.tv_progress)));
        // The third ring pays nothing by itself; it shows the finger hint and waits for a tap.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.iv_finger).getVisibility());
        assertEquals("40", text(feed, R.id.tv_score));

        click(feed.findViewById(R.id.fl_progress));
        AdContentRewardDialog bonus = dialog(main, AdContentRewardDialog.class);
        // The offered bonus must lie between 160 and 229 coins and comes with 2 activity points.
        int coins = Integer.parseInt(text(bonus.getDialog().getWindow().getDecorView(), R.id.tv_score));
        assertTrue(coins >= 160 && coins < 230);
        assertEquals("2", text(bonus.getDialog().getWindow().getDecorView(), R.id.tv_active));
        // Taking the full bonus goes through a video, then the success dialog shows the same
        // coins.
        click(bonus.getDialog().findViewById(R.id.fl_get_all));
        waitFor("the bonus", () -> dialog(main, AdContentRewardSuccessDialog.class) != null);
        AdContentRewardSuccessDialog shown = dialog(main, AdContentRewardSuccessDialog.class);
        assertEquals(String.valueOf(coins), text(shown.getDialog().getWindow().getDecorView(), R.id.tv_score));
        assertEquals("2", text(shown.getDialog().getWindow().getDecorView(), R.id.tv_active));
        // The feed adds the bonus to the 40 coins already earned, for example 40 + 200 = 240.
        assertEquals(String.valueOf(40 + coins), text(feed, R.id.tv_score));
        assertEquals("2", text(feed, R.id.tv_active));

        // When the success dialog's animation ends, the rings reset to 0/3 and the finger hint
        // hides.
        waitFor("the end of the animation", () -> dialog(main, AdContentRewardSuccessDialog.class) == null);
        assertEquals("0/3", text(feed, R.id.tv_progress));
        assertEquals(View.GONE, feed.findViewById(R.id.iv_finger).getVisibility());

        click(feed.findViewById(R.id.fl_exchange_skin));
        // The skin button moves the main pager to page 1.
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void floatWaitsForThreeRingsTakingNoVideoPaysTwentyAndAPausedPageStops() {
        MainActivity main = startApp();
        View feed = fragment(main, AdContentFragment.class).getView();
        click(feed.findViewById(R.id.fl_progress));
        // Tapping before the three rings are full shows no bonus offer.
        assertNull(dialog(main, AdContentRewardDialog.class));

        play("the third ring", () -> "3/3".equals(text(feed, R.id.tv_progress)));
        waitFor("40 coins", () -> "40".equals(text(feed, R.id.tv_score)));
        idle(10000);   // not tapped: the bonus offer comes by itself after 10 s
        AdContentRewardDialog bonus = dialog(main, AdContentRewardDialog.class);
        // Declining the video pays a plain 20 coins: 40 + 20 = 60.
        click(bonus.getDialog().findViewById(R.id.tv_get_no_ad));
        waitFor("the plain 20 coins", () -> "60".equals(text(feed, R.id.tv_score)));
        assertNull(dialog(main, AdContentRewardDialog.class));
        assertEquals("0/3", text(feed, R.id.tv_progress));

        // Twelve seconds of pause exceed one ten-second ring, so an unchanged 0/3 and 60 show that
        // the timer stopped.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        long end = System.currentTimeMillis() + 12000;
        play("12 s", () -> System.currentTimeMillis() > end);
        assertEquals("0/3", text(feed, R.id.tv_progress));
        assertEquals("60", text(feed, R.id.tv_score));
    }

    /** Lets real time pass (at most 35 s) with the looper running until the condition holds. */
    private static void play(String what, BooleanSupplier condition) {
        // Each pass fails once 35 s have gone by, runs the looper for 100 ms and sleeps 50 ms so
        // that real time moves for the timer thread.
        long end = System.currentTimeMillis() + 35000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is re-flagged rather than dropped, and the loop keeps polling.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the view found is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fails the test when no fragment of the class is attached.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}

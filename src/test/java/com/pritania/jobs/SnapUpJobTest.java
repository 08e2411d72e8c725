/*
 * Tests the blind-box draw screen, which is opened from the third tab of the main screen by
 * tapping the free fragment's draw entry. openSnapUp opens the draw screen and waits until the
 * running session's list has rows. sessionList finds a session's goods list by the "KEY_ID"
 * argument of its MiaoshaFragment, so a test can read each session page separately. One test draws
 * through the video offer. The other turns the static AdConfig.OPEN_AD flag off for five direct
 * draws and restores it in finally, because the flag outlives the test.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.MiaoshaActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.MiaoshaFragment;
import com.sw.basiclib.advertisement.config.AdConfig;

import org.junit.Test;

/** Job 35: the blind-box draw (活跃度 ▸ 拆盲盒: three sessions; 立即抽奖 -> video -> a draw ticket). */
public class SnapUpJobTest extends AppTest {

    @Test
    public void drawTicketAfterTheVideoCountsOnTheRunningSession() {
        // Index 0 is the running session and index 1 a later one, which must still read as not
        // started.
        MiaoshaActivity snapUp = openSnapUp(startApp());
        RecyclerView running = sessionList(snapUp, 0);
        TextView button = running.getChildAt(0).findViewById(R.id.tv_btn);
        assertEquals("立即抽奖", button.getText().toString());
        String later = texts(sessionList(snapUp, 1));
        assertTrue(later, later.contains("尚未开始"));

        click(button);
        // On the running session, the draw button first offers a video instead of drawing at once.
        SimpleAlertDialog offer = dialog(snapUp, SimpleAlertDialog.class);
        assertNotNull("the video offer", offer);
        assertTrue(texts(offer).contains("看广告参与抽奖"));
        click(offer.getDialog().findViewById(R.id.tv_confirm));
        // The ticket arrives after the video, so the test polls the list until it shows one
        // participation.
        waitFor("the ticket", () -> texts(running).contains("本轮参与：1"));
        String shown = texts(running);
        assertTrue(shown, shown.contains("本轮共1人次参与抽奖"));
        assertTrue(shown, shown.contains("增加次数"));
    }

    @Test
    public void withAdsOffFiveDrawsADayThenTheChancesAreUsedUp() {
        MainActivity main = startApp();
        // The flag is switched only after startApp, so the start itself still runs with ads on.
        AdConfig.OPEN_AD = false;
        try {
            MiaoshaActivity snapUp = openSnapUp(main);
            RecyclerView running = sessionList(snapUp, 0);
            for (int i = 1; i <= 5; i++) {
                click(running.getChildAt(0).findViewById(R.id.tv_btn));
                // The lambda needs an effectively final copy of the loop counter.
                int draws = i;
                // Each tap draws at once with ads off, so the participation count must reach i
                // after tap i: 1, 2 and so on up to 5.
                waitFor("draw " + i, () -> texts(running).contains("本轮参与：" + draws));
                idle(500);
            }
            // After the loop no video offer was ever shown, since with ads off the draws skip it.
            assertNull("no video offer with ads off", dialog(snapUp, SimpleAlertDialog.class));
            click(running.getChildAt(0).findViewById(R.id.tv_btn));
            // The sixth tap is refused with the daily-limit toast, and the count stays at 5.
            assertEquals("抽奖机会用完了，明天再来哦", toast());
            idle(500);
            assertTrue(texts(running).contains("本轮参与：5"));
        } finally {
            AdConfig.OPEN_AD = true;
        }
    }

    private MiaoshaActivity openSnapUp(MainActivity main) {
        // Tab index 2 holds the FreeFragment that carries the draw entry.
        tab(main, 2);
        FreeFragment free = fragment(main, FreeFragment.class);
        click(free.getView().findViewById(R.id.iv_free_go_choujiang));
        MiaoshaActivity snapUp = follow(main);
        // The sessions fill in later, so this waits for a first row, and callers may then use
        // getChildAt(0) safely.
        waitFor("the sessions", () -> sessionList(snapUp, 0) != null && sessionList(snapUp, 0).getChildCount() > 0);
        return snapUp;
    }

    /** The goods list of the session page at that index (0: the running session). */
    private static RecyclerView sessionList(MiaoshaActivity snapUp, int index) {
        // The first MiaoshaFragment with a matching index and a created view wins; null is
        // returned while no page matches, which the waitFor above tolerates.
        for (Fragment f : snapUp.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiaoshaFragment && f.getArguments().getInt("KEY_ID") == index && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of the class, or null when none is attached.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}

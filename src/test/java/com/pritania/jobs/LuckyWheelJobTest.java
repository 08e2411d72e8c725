/*
 * Plays the lucky wheel, opened from the game list or from the Mine task, and checks its prizes,
 * remaining spins and the spin-three-times task against the coin and activity totals on the Mine
 * tab. Each test sets main first; tab(position, page) then settles the app's running requests
 * before it returns a page, so balances read afterwards are final. spin taps a start view, and
 * next waits for a ScoreChangeTipDialog other than the one passed in, so a dialog already seen is
 * not taken for the new prize. Amounts are compared as text, through shown, in the same form the
 * app displays.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.fragment.GameListFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.util.DeviceUtils;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 19, the lucky wheel, and the daily task that counts its spins (job 18). */
public class LuckyWheelJobTest extends AppTest {

    /**
     * Set at the start of each test; tab(position, page) uses it.
     */
    private MainActivity main;

    @Test
    public void freeSpinWinsCoinsAndTheDoubleKillVideoAddsTwiceThePrize() {
        main = startApp();
        MineFragment mine = tab(4, MineFragment.class);
        // Balance before any spin; later totals are checked against it.
        double coins = SpScore.getScore();
        GameListFragment games = tab(3, GameListFragment.class);
        click(games.getView().findViewById(R.id.iv_game_list_luck_wheel));
        LuckyWheelActivity wheel = follow(main);
        assertEquals("剩余次数：1", text(wheel, R.id.tv_times));

        ScoreChangeTipDialog prize = spin(wheel, null, wheel.findViewById(R.id.tv_rotate));
        assertEquals("剩余次数：0", text(wheel, R.id.tv_times));
        // Only coin prizes offer doubling; the loop ends on the first coin prize.
        while (!texts(prize).contains("立即翻倍")) {
            // one spin in twelve stops on 8 activity: another spin, by video
            assertEquals("8", amountText(prize));
            close(prize);
            // With no spins left, this opens the FreeDialog whose confirm earns a spin by video.
            click(wheel.findViewById(R.id.rl_add_time));
            waitFor("a spin more", () -> dialog(wheel, FreeDialog.class) != null);
            // Passing the closed prize keeps next from returning it again.
            prize = spin(wheel, prize, dialog(wheel, FreeDialog.class).getDialog().findViewById(R.id.tv_confirm));
        }
        double won = amount(prize);
        assertTrue("100, 188 or 288 coins: " + won, won == 100 || won == 188 || won == 288);
        // The won coins are already in the Mine balance before doubling.
        assertEquals(shown(coins + won), text(mine, R.id.tv_mine_score));

        click(prize.getDialog().findViewById(R.id.rl_confirm));
        ScoreChangeTipDialog doubled = next(wheel, prize);
        assertEquals(shown(2 * won), amountText(doubled));
        assertTrue(texts(doubled).contains("继续获得"));
        // Won once plus twice by doubling: a 100 prize gives 200 more, so the balance rises by
        // 300.
        assertEquals(shown(coins + 3 * won), text(mine, R.id.tv_mine_score));
    }

    @Test
    public void aSpinIsCountedOnceEvenIfTappedAgainAndWithNoneLeftAVideoGivesOneMore() {
        main = startApp();
        MineFragment mine = tab(4, MineFragment.class);
        click(mine.getView().findViewById(R.id.rl_sign_times));
        LuckyWheelActivity wheel = follow(main);

        click(wheel.findViewById(R.id.tv_rotate));
        // A second start view tapped while the wheel turns must not start another spin.
        click(wheel.findViewById(R.id.iv_rotate));
        ScoreChangeTipDialog prize = next(wheel, null);
        // Long enough for a whole spin, 3 s turning plus 3 s slowing, so a second spin would
        // already show below.
        idle(7000);
        assertEquals("剩余次数：0", text(wheel, R.id.tv_times));
        // The task counts one spin despite the two taps.
        assertEquals("转三次转盘（1/3）", text(mine, R.id.tv_sign_times_title));
        close(prize);

        click(wheel.findViewById(R.id.tv_rotate));
        FreeDialog none = dialog(wheel, FreeDialog.class);
        // With no spins left, the start view offers a video instead of spinning.
        assertTrue(texts(none), texts(none).contains("次数不足，赶紧看广告赚次数吧"));
        click(none.getDialog().findViewById(R.id.tv_confirm));
        // The video adds one spin, announced in a second FreeDialog.
        waitFor("the video's spin", () -> "剩余次数：1".equals(text(wheel, R.id.tv_times)));
        FreeDialog more = dialog(wheel, FreeDialog.class);
        assertTrue(texts(more), texts(more).contains("次数+1"));
        spin(wheel, null, more.getDialog().findViewById(R.id.tv_confirm));
        assertEquals("剩余次数：0", text(wheel, R.id.tv_times));
        assertEquals("转三次转盘（2/3）", text(mine, R.id.tv_sign_times_title));
    }

    @Test
    public void theActivitySectorGivesEightActivityWithoutDoubleKill() {
        main = startApp();
        MineFragment mine = tab(4, MineFragment.class);
        click(mine.getView().findViewById(R.id.rl_sign_times));
        LuckyWheelActivity wheel = follow(main);
        int activity = SpActive.getActive();

        // the wheel stopping on sector 6, where one spin in twelve stops
        ((LuckyWheelLayout) wheel.findViewById(R.id.lucky_wheel)).startDrawALottery(6);
        ScoreChangeTipDialog prize = next(wheel, null);
        assertEquals("8", amountText(prize));
        assertTrue(texts(prize).contains("继续获得"));
        // Activity rises by 8 while the spin count still drops to 0.
        assertEquals(String.valueOf(activity + 8), text(mine, R.id.tv_mine_active));
        assertEquals("剩余次数：0", text(wheel, R.id.tv_times));
    }

    @Test
    public void spinThreeTimesTaskOpensTheWheelUntilDoneThenGivesFiveActivityAbove10000CoinsOnce() {
        // Puts 10001 coins on the account before the app starts, above the 10000 threshold this
        // test checks.
        seed(10001);
        main = startApp();
        MineFragment mine = tab(4, MineFragment.class);
        assertEquals("最高可获得20活跃度", text(mine, R.id.tv_sign_times_desc));
        assertEquals("去转盘", text(mine, R.id.tv_sign_times_goto));
        click(mine.getView().findViewById(R.id.rl_sign_times));
        LuckyWheelActivity wheel = follow(main);

        ScoreChangeTipDialog prize = spin(wheel, null, wheel.findViewById(R.id.tv_rotate));
        // Spins 2 and 3, each earned by video; with the first, three in all.
        for (int i = 2; i <= 3; i++) {
            close(prize);
            click(wheel.findViewById(R.id.rl_add_time));
            waitFor("a spin more", () -> dialog(wheel, FreeDialog.class) != null);
            prize = spin(wheel, prize, dialog(wheel, FreeDialog.class).getDialog().findViewById(R.id.tv_confirm));
        }
        close(prize);
        // Returning to main, where the Mine tab now shows the task done.
        wheel.finish();

        assertEquals("转三次转盘（3/3）", text(mine, R.id.tv_sign_times_title));
        // A finished task turns its button into a claim.
        assertEquals("领取", text(mine, R.id.tv_sign_times_goto));
        int activity = SpActive.getActive();
        double coins = SpScore.getScore();
        click(mine.getView().findViewById(R.id.rl_sign_times));
        ScoreChangeTipDialog reward = next(main, null);
        assertEquals("5", amountText(reward));
        assertEquals(String.valueOf(activity + 5), text(mine, R.id.tv_mine_active));
        // The claim gives activity only; coins stay as they were.
        assertEquals(shown(coins), text(mine, R.id.tv_mine_score));
        assertEquals("已完成", text(mine, R.id.tv_sign_times_goto));

        idle(600);
        click(mine.getView().findViewById(R.id.rl_sign_times));
        FreeDialog again = dialog(main, FreeDialog.class);
        assertTrue(texts(again), texts(again).contains("任务奖励已领取，明天再来哦~"));
        // An already claimed task only shows a notice and starts no activity.
        assertNull("the wheel is not opened again", org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity());
    }

    // ---- helpers

    /** Taps the main tab; the video tab, open at start, earns coins while it plays and stops once left. */
    private <T extends Fragment> T tab(int position, Class<T> page) {
        tab(main, position);
        // a count the video tab started before it was left lands first, so balances read after it hold
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle(100);
        }
        // Polls until OkHttp has no call running, so the app's balance requests have answered.
        waitFor("the app's requests", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(300);
        // Returns the first fragment of the requested class held by main's fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Taps the view that starts a spin; the wheel turns 3 s, slows down 3 s, and the prize dialog opens. */
    private ScoreChangeTipDialog spin(LuckyWheelActivity wheel, ScoreChangeTipDialog previous, View start) {
        click(start);
        return next(wheel, previous);
    }

    private ScoreChangeTipDialog next(FragmentActivity screen, ScoreChangeTipDialog previous) {
        // The first dialog that is not previous is taken as the new prize.
        waitFor("the prize dialog", () -> {
            ScoreChangeTipDialog d = dialog(screen, ScoreChangeTipDialog.class);
            return d != null && d != previous;
        });
        // Lets the prize dialog finish settling, then looks it up again.
        idle(1500);
        return dialog(screen, ScoreChangeTipDialog.class);
    }

    private static void close(ScoreChangeTipDialog d) {
        // Waits 3 s before tapping the dialog's cancel view.
        idle(3000);
        click(d.getDialog().findViewById(R.id.tv_cancle));
    }

    private static String text(Fragment page, int id) {
        View v = page.getView().findViewById(id);
        // A missing view fails here with a clear assertion instead of a cast error.
        assertNotNull(v);
        return ((TextView) v).getText().toString();
    }

    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * tv_account holds the prize amount shown in the dialog.
     */
    private static String amountText(DialogFragment d) {
        return ((TextView) d.getDialog().findViewById(R.id.tv_account)).getText().toString();
    }

    private static double amount(DialogFragment d) {
        return Double.parseDouble(amountText(d));
    }

    private static String shown(double coins) {
        // Strips a zero fraction the way the screen shows it: 288.0 gives "288", 100.0 gives
        // "100", not "1E+2", because toPlainString is used.
        return java.math.BigDecimal.valueOf(coins).stripTrailingZeros().toPlainString();
    }

    /** A returning user: this phone's tourist account already holds these coins on the server. */
    private static void seed(double coins) {
        // The same device id as the app uses, so this login reaches the account the app will log
        // in to.
        String device = DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication());
        JsonObject login = serverCall("app/appLogin", null, "{\"type\":\"3\",\"wxId\":\"" + device + "\",\"androidId\":\"" + device + "\"}");
        String token = login.getAsJsonObject("resultBody").get("token").getAsString();
        // Credits the coins to that account with the token just obtained.
        serverCall("app/takeIntegral", token, "{\"integralActivityId\":\"99995\",\"integral\":\"" + coins + "\",\"type\":\"1\"}");
    }
}

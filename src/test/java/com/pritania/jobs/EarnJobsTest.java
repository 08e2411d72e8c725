/*
 * Covers the ways to earn coins and activity: the coin and activity videos on the 福利 and 我的 tabs,
 * the balls on the free tab, the two exchanges between activity and coins, sharing, and the daily
 * video tasks. Every test sets the main field through startApp and reaches its page through tab(),
 * which waits for the app's requests to end, so balances read afterwards are final. Rewards are
 * read from ScoreChangeTipDialog through loopDialog and compared with the counters, both formatted
 * with shown(). Server state is prepared by calling endpoints directly. seed logs in as the
 * phone's account before the app starts; seedMore and spentElsewhere use the app's stored token,
 * and relogin restarts the main screen so it shows the new balance.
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

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.token.SpToken;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.advertisement.cache.scenario.SpScenarioId;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

/** Jobs 12-18: coins and activity by video, activity balls, the two exchanges, share, daily tasks. */
public class EarnJobsTest extends AppTest {

    /**
     * The current test's main screen. relogin replaces it, and tab(), loopDialog and the dialog
     * lookups all read from it.
     */
    private MainActivity main;

    // ---- job 12: video for coins

    @Test
    public void coinVideoFromWelfareAndMineCreditsRandomCoinsAndLoopsUntilLaterPlease() {
        main = startApp();
        IndexVerticalFragment index = tab(1, IndexVerticalFragment.class);
        // The balance before the first video; each later expected counter adds the dialog amounts
        // to it.
        double before = SpScore.getScore();
        click(view(index, R.id.tv_main_coin_num));
        SimpleAlertDialog offer = dialog(main, SimpleAlertDialog.class);
        assertTrue(texts(offer), texts(offer).contains("大量金币"));
        click(offer.getDialog().findViewById(R.id.tv_confirm));

        ScoreChangeTipDialog first = loopDialog(null);
        double a = amount(first);
        // At 0 coins the amount is either 500 or 200..299, depending on the stored scenario, which
        // this test leaves as it is.
        assertTrue("at 0 coins: 500 (group A) or 200..299 (group B): " + a, a == 500 || a >= 200 && a < 300);
        // The home counter includes the amount at once; shown() formats the expected value the
        // same way the counter does.
        assertEquals(shown(before + a), text(index, R.id.tv_main_coin_num));
        assertTrue(texts(first).contains("继续获得"));
        click(first.getDialog().findViewById(R.id.rl_confirm));
        // Passing first makes the wait skip the dialog still on screen and return only the new
        // one.
        ScoreChangeTipDialog second = loopDialog(first);
        double b = amount(second);
        assertEquals(shown(before + a + b), text(index, R.id.tv_main_coin_num));
        idle(3000);
        click(second.getDialog().findViewById(R.id.tv_cancle));
        // Cancel ends the loop, and no reward dialog is left on screen.
        assertNull(dialog(main, ScoreChangeTipDialog.class));

        MineFragment mine = tab(4, MineFragment.class);
        click(view(mine, R.id.ll_mini_coin));
        click(dialog(main, SimpleAlertDialog.class).getDialog().findViewById(R.id.tv_confirm));
        double c = amount(loopDialog(null));
        // The 我的 counter shows the total earned across both tabs.
        assertEquals(shown(before + a + b + c), text(mine, R.id.tv_mine_score));
    }

    @Test
    public void randomCoinsFallWithTheBalanceInGroupAAndStayFlatInGroupB() {
        // The id from getTopOnScenarioB is stored before start, which gives the falling amounts
        // the messages call group A. The id from getTopOnScenarioC, stored later, gives the flat
        // amounts they call group B.
        SpScenarioId.saveScenarioId(AdConfigManager.getInstance().getTopOnScenarioB());
        main = startApp();
        IndexVerticalFragment index = tab(1, IndexVerticalFragment.class);
        double start = SpScore.getScore();
        // A delta of 0 requires exactly 500.
        assertEquals("up to 1000 coins a video gives 500", 500, coinVideo(index), 0);

        // the same video at 9600 coins
        seedMore(9600 - start - 500);
        // Restarting shows the server's new balance before the next video is watched.
        relogin();
        index = tab(1, IndexVerticalFragment.class);
        double high = coinVideo(index);
        // At this balance the same video gives only 10..39.
        assertTrue("from 9500 coins: 10..39, was " + high, high >= 10 && high < 40);

        // The scenario is switched without restarting, so index is still the same fragment; from
        // now on the amount is 200..299 even at this high balance.
        SpScenarioId.saveScenarioId(AdConfigManager.getInstance().getTopOnScenarioC());
        double flat = coinVideo(index);
        assertTrue("group B: 200..299 at any balance, was " + flat, flat >= 200 && flat < 300);
    }

    // ---- job 13: video for activity

    @Test
    public void activityVideoFromMineAddsOneActivityAndLoops() {
        main = startApp();
        MineFragment mine = tab(4, MineFragment.class);
        click(view(mine, R.id.ll_active));
        SimpleAlertDialog offer = dialog(main, SimpleAlertDialog.class);
        assertTrue(texts(offer), texts(offer).contains("大量活跃度"));
        click(offer.getDialog().findViewById(R.id.tv_confirm));

        ScoreChangeTipDialog first = loopDialog(null);
        // Each activity video adds exactly 1, so the 我的 counter reads 1 and then 2.
        assertEquals("1", amountText(first));
        assertEquals("1", text(mine, R.id.tv_mine_active));
        click(first.getDialog().findViewById(R.id.rl_confirm));
        ScoreChangeTipDialog second = loopDialog(first);
        assertEquals("1", amountText(second));
        assertEquals("2", text(mine, R.id.tv_mine_active));
    }

    // ---- job 14: activity balls

    @Test
    public void videoBallsLightAfterAVideoAndAreClaimedOneByOneOrAllAtOnceThenRefreshed() {
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        // An unlit ball's tick is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view(free, R.id.iv_get_video3).getVisibility());
        // The first tap on a grey ball plays a video and lights it. The second tap claims it,
        // adding 3 activity and hiding the ball.
        click(view(free, R.id.ll_watch_video3));
        waitFor("ball 3 lit", () -> view(free, R.id.iv_get_video3).getVisibility() == View.VISIBLE);
        click(view(free, R.id.ll_watch_video3));
        waitFor("+3 activity", () -> "3".equals(text(free, R.id.tv_active)));
        assertEquals(View.GONE, view(free, R.id.ll_watch_video3).getVisibility());

        click(view(free, R.id.ll_watch_video1));
        click(view(free, R.id.ll_watch_video5));
        waitFor("balls 1 and 5 lit", () -> view(free, R.id.iv_get_video1).getVisibility() == View.VISIBLE
                && view(free, R.id.iv_get_video5).getVisibility() == View.VISIBLE);
        // both claims run at once and each answer carries the total after it: the first answer comes back last
        firstActivityAnswerLate();
        click(view(free, R.id.ll_current_active));
        waitFor("balls 1 and 5 claimed", () -> view(free, R.id.ll_watch_video1).getVisibility() == View.GONE
                && view(free, R.id.ll_watch_video5).getVisibility() == View.GONE);
        // After both claims the counter must read 9 (3 + 1 + 5). That is the total carried by the
        // answer sent later, not the older total in the answer that arrived last.
        settle();
        assertEquals("9", text(free, R.id.tv_active));

        // the windmill: a video brings the claimed balls back grey
        for (int id : new int[]{R.id.tv_watch_video1, R.id.tv_watch_video3, R.id.tv_watch_video5}) {
            assertEquals(View.GONE, view(free, id).getVisibility());
        }
        // The windmill plays a video and brings the claimed balls back grey; the activity stays at
        // 9.
        click(view(free, R.id.iv_refresh_ball));
        waitFor("balls back", () -> view(free, R.id.tv_watch_video1).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.tv_watch_video3, R.id.tv_watch_video5}) {
            assertEquals(View.VISIBLE, view(free, id).getVisibility());
        }
        assertEquals(View.INVISIBLE, view(free, R.id.iv_get_video1).getVisibility());
        assertEquals("9", text(free, R.id.tv_active));
    }

    @Test
    public void refreshKeepsLitBallsClaimAllWithNothingLitGivesNothingAndAClaimedBallStaysClaimedThatDay() {
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        // Claim-all with nothing lit adds nothing, so the counter stays at 0.
        click(view(free, R.id.ll_current_active));
        idle(1000);
        assertEquals("0", text(free, R.id.tv_active));

        click(view(free, R.id.ll_watch_video2));
        waitFor("ball 2 lit", () -> view(free, R.id.iv_get_video2).getVisibility() == View.VISIBLE);
        // A refresh while ball 2 is lit keeps it lit.
        click(view(free, R.id.iv_refresh_ball));
        idle(1000);
        assertEquals(View.VISIBLE, view(free, R.id.iv_get_video2).getVisibility());
        click(view(free, R.id.ll_watch_video2));
        waitFor("+2 activity", () -> "2".equals(text(free, R.id.tv_active)));

        // the app opened again the same day: ball 2 is still claimed and hidden, the others still grey
        main = startApp();
        FreeFragment again = tab(2, FreeFragment.class);
        assertEquals(View.GONE, view(again, R.id.ll_watch_video2).getVisibility());
        assertEquals(View.VISIBLE, view(again, R.id.tv_watch_video1).getVisibility());
        assertEquals("2", text(again, R.id.tv_active));
    }

    @Test
    public void greySignBallOffersTheSignInThenLightsAndIsClaimed() {
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        assertEquals(View.INVISIBLE, view(free, R.id.iv_get_sign_in).getVisibility());

        // The sign ball asks for a sign-in first. Confirming opens the sign-in dialog, and once
        // signed in the ball lights and can be claimed for 3 activity.
        click(view(free, R.id.ll_sign_in));
        FreeDialog ask = dialog(main, FreeDialog.class);
        assertTrue(texts(ask), texts(ask).contains("完成签到才可领取"));
        click(ask.getDialog().findViewById(R.id.tv_confirm));
        waitFor("the sign-in dialog", () -> dialog(main, SignInDialog.class) != null);
        click(dialog(main, SignInDialog.class).getDialog().findViewById(R.id.rl_sign_in_confirm));
        waitFor("signed in", () -> dialog(main, SignInResultDialog.class) != null);

        assertEquals(View.VISIBLE, view(free, R.id.iv_get_sign_in).getVisibility());
        // Read from storage so that the +3 can be checked relative to it.
        int before = SpActive.getActive();
        click(view(free, R.id.ll_sign_in));
        waitFor("+3 activity", () -> String.valueOf(before + 3).equals(text(free, R.id.tv_active)));
        assertEquals(View.GONE, view(free, R.id.ll_sign_in).getVisibility());
    }

    // ---- job 15: activity to coins

    @Test
    public void activityToCoinsSpendsTenActivityForAThousandCoins() {
        // 12 activity and no coins. At this balance 10 activity buys 1000 coins, which leaves 2
        // activity.
        seed(0, 12);
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        double coins = SpScore.getScore();
        click(view(free, R.id.tv_active_exchange_score));
        FreeDialog ask = dialog(main, FreeDialog.class);
        assertTrue(texts(ask), texts(ask).contains("确定使用10活跃度兑换1000金币吗"));
        click(ask.getDialog().findViewById(R.id.tv_confirm));

        ScoreChangeTipDialog done = loopDialog(null);
        assertEquals("1000", amountText(done));
        assertEquals("2", text(free, R.id.tv_active));
        assertEquals(shown(coins + 1000), text(free, R.id.tv_score));
    }

    @Test
    public void activityToCoinsCostsMoreWithMoreCoinsAndIsRefusedBelowTheCost() {
        // At 8000 coins the cost rises to 15 activity, so 12 is refused and neither counter
        // changes.
        seed(8000, 12);
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        String coins = text(free, R.id.tv_score);
        click(view(free, R.id.tv_active_exchange_score));
        FreeDialog refused = dialog(main, FreeDialog.class);
        assertTrue(texts(refused), texts(refused).contains("活跃度达到15后才可兑换成金币"));
        click(refused.getDialog().findViewById(R.id.tv_confirm));
        idle(1000);
        assertEquals("12", text(free, R.id.tv_active));
        assertEquals(coins, text(free, R.id.tv_score));
        assertNull(dialog(main, ScoreChangeTipDialog.class));
    }

    // ---- job 16: coins to activity

    @Test
    public void coinsToActivitySpendsAThousandCoinsForTenActivity() {
        // 1200 coins and no activity: 1000 coins buy 10 activity, which leaves 200 coins.
        seed(1200, 0);
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        double coins = SpScore.getScore();
        click(view(free, R.id.tv_score_exchange_active));
        FreeDialog ask = dialog(main, FreeDialog.class);
        assertTrue(texts(ask), texts(ask).contains("确定使用1000金币兑换10活跃吗"));
        click(ask.getDialog().findViewById(R.id.tv_confirm));

        ScoreChangeTipDialog done = loopDialog(null);
        assertEquals("10", amountText(done));
        assertEquals("10", text(free, R.id.tv_active));
        assertEquals(shown(coins - 1000), text(free, R.id.tv_score));
    }

    @Test
    public void coinsToActivityIsRefusedWithTooFewCoinsCostsMoreWithMoreActivityAndAddsNothingWhenTheServerRefuses() {
        // With 70 activity the cost is 1500 coins, more than the 1300 held, so the exchange is
        // refused.
        seed(1300, 70);
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        click(view(free, R.id.tv_score_exchange_active));
        FreeDialog refused = dialog(main, FreeDialog.class);
        assertTrue("70 activity: 1500 coins", texts(refused).contains("金币达到1500后才可兑换成活跃"));
        click(refused.getDialog().findViewById(R.id.tv_confirm));
        idle(600);

        // 1600 coins on this phone, but 200 of them were spent elsewhere meanwhile
        seedMore(1600 - SpScore.getScore());
        relogin();
        free = tab(2, FreeFragment.class);
        // 200 coins are taken on the server after the app read 1600, so the server holds 1400,
        // below 1500. It answers 金币不足, the activity stays at 70 and no reward dialog appears.
        spentElsewhere(200);
        click(view(free, R.id.tv_score_exchange_active));
        FreeDialog ask = dialog(main, FreeDialog.class);
        assertTrue(texts(ask), texts(ask).contains("确定使用1500金币兑换10活跃吗"));
        click(ask.getDialog().findViewById(R.id.tv_confirm));
        waitFor("the server's answer", () -> "金币不足".equals(toast()));
        idle(1000);
        assertEquals("70", text(free, R.id.tv_active));
        assertNull(dialog(main, ScoreChangeTipDialog.class));
    }

    // ---- job 17: share for coins

    @Test
    public void shareBallSharesTheAppForCoinsThenLightsAndIsClaimed() {
        main = startApp();
        FreeFragment free = tab(2, FreeFragment.class);
        double coins = SpScore.getScore();
        // The share ball asks for a share first. Sharing gives 1..20 coins and lights the ball,
        // and a second tap claims 2 activity.
        click(view(free, R.id.ll_share));
        FreeDialog ask = dialog(main, FreeDialog.class);
        assertTrue(texts(ask), texts(ask).contains("完成一次分享才可领取"));
        assertEquals("立即分享", ((TextView) ask.getDialog().findViewById(R.id.tv_confirm)).getText().toString());
        click(ask.getDialog().findViewById(R.id.tv_confirm));

        ScoreChangeTipDialog reward = loopDialog(null);
        assertEquals("分享成功", toast());
        double n = amount(reward);
        assertTrue("1..20 coins: " + n, n >= 1 && n <= 20);
        assertEquals(shown(coins + n), text(free, R.id.tv_score));
        assertEquals(View.VISIBLE, view(free, R.id.iv_get_share).getVisibility());
        idle(3000);
        click(reward.getDialog().findViewById(R.id.tv_cancle));

        click(view(free, R.id.ll_share));
        waitFor("+2 activity", () -> "2".equals(text(free, R.id.tv_active)));
        assertEquals(View.GONE, view(free, R.id.ll_share).getVisibility());
    }

    // ---- job 18: daily tasks

    @Test
    public void watchOneVideoTaskGivesThreeHundredCoinsOnceADay() {
        main = startApp();
        MineFragment mine = tab(4, MineFragment.class);
        double coins = SpScore.getScore();
        assertEquals("去完成", text(mine, R.id.tv_watch_video_goto));
        // The first tap plays the video and changes the label to 领取; the second tap pays 300
        // coins; a third tap only shows the already-claimed dialog.
        click(view(mine, R.id.rl_watch_video));
        waitFor("video watched", () -> "领取".equals(text(mine, R.id.tv_watch_video_goto)));
        idle(600);
        click(view(mine, R.id.rl_watch_video));
        ScoreChangeTipDialog reward = loopDialog(null);
        assertEquals("300", amountText(reward));
        assertEquals(shown(coins + 300), text(mine, R.id.tv_mine_score));
        assertEquals("已完成", text(mine, R.id.tv_watch_video_goto));

        idle(600);
        click(view(mine, R.id.rl_watch_video));
        FreeDialog again = dialog(main, FreeDialog.class);
        assertTrue(texts(again), texts(again).contains("任务奖励已领取，明天再来哦~"));
        idle(1000);
        assertEquals(shown(coins + 300), text(mine, R.id.tv_mine_score));
    }

    @Test
    public void tenVideosTaskGivesTwentyActivityOnlyAfterTheTenthVideo() {
        main = startApp();
        MineFragment mine = tab(4, MineFragment.class);
        // Nine videos, each counted in the title. The label stays 去完成 and the activity stays 0
        // until the tenth video.
        for (int i = 1; i <= 9; i++) {
            click(view(mine, R.id.rl_watch_video_times));
            String count = "观看10个精彩视频（" + i + "/10）";
            waitFor(count, () -> count.equals(text(mine, R.id.tv_watch_video_times_title)));
            idle(600);
        }
        assertEquals("去完成", text(mine, R.id.tv_watch_video_times_goto));
        click(view(mine, R.id.rl_watch_video_times));
        waitFor("ten videos", () -> "领取".equals(text(mine, R.id.tv_watch_video_times_goto)));
        assertEquals("0", text(mine, R.id.tv_mine_active));
        idle(600);

        // Claiming after the tenth video adds 20 activity and marks the task 已完成.
        click(view(mine, R.id.rl_watch_video_times));
        ScoreChangeTipDialog reward = loopDialog(null);
        assertEquals("20", amountText(reward));
        assertEquals("20", text(mine, R.id.tv_mine_active));
        assertEquals("已完成", text(mine, R.id.tv_watch_video_times_goto));
    }

    // ---- helpers

    /** Taps the main tab; the video tab, open at start, earns coins while it plays and stops once left. */
    private <T extends Fragment> T tab(int position, Class<T> page) {
        tab(main, position);
        // a count the video tab started before it was left lands first, so balances read after it hold
        long end = System.currentTimeMillis() + 1500;
        // The loop measures real time, so it lasts about 1.5 seconds however long each idle(100)
        // step takes.
        while (System.currentTimeMillis() < end) {
            idle(100);
        }
        // Zero running calls on the dispatcher of OkHttpUtils' shared client means none of the
        // app's requests is still in flight.
        waitFor("the app's requests", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(300);
        // Returns the first fragment of the requested class, and fails if the tab has not created
        // one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static View view(Fragment page, int id) {
        // The assertion fails at the lookup itself when the id is not in the page, instead of a
        // NullPointerException later.
        View v = page.getView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    /** The coin or activity dialog that opens next (not {@code previous}), once its amount has counted up. */
    private ScoreChangeTipDialog loopDialog(ScoreChangeTipDialog previous) {
        waitFor("the reward dialog", () -> {
            ScoreChangeTipDialog d = dialog(main, ScoreChangeTipDialog.class);
            return d != null && d != previous;
        });
        // The pause lets the amount finish counting up; the dialog is then looked up again and
        // returned.
        idle(1500);
        return dialog(main, ScoreChangeTipDialog.class);
    }

    private static String amountText(DialogFragment d) {
        return ((TextView) d.getDialog().findViewById(R.id.tv_account)).getText().toString();
    }

    private static double amount(DialogFragment d) {
        // Expects the amount text to be a plain number; parseDouble throws if it is not.
        return Double.parseDouble(amountText(d));
    }

    private static String shown(double coins) {
        // Formats a number the way the counters show it: 1500.0 becomes 1.5E+3 after
        // stripTrailingZeros, and toPlainString turns that into "1500", while 0.5 stays "0.5".
        return java.math.BigDecimal.valueOf(coins).stripTrailingZeros().toPlainString();
    }

    /** Watches one video for coins from the 福利 coin counter and closes the dialog: the amount. */
    private double coinVideo(IndexVerticalFragment index) {
        click(view(index, R.id.tv_main_coin_num));
        // Confirms the offer, reads the amount once the dialog has counted up, waits, then cancels
        // to end the loop and lets the dialog close.
        click(dialog(main, SimpleAlertDialog.class).getDialog().findViewById(R.id.tv_confirm));
        ScoreChangeTipDialog d = loopDialog(null);
        double a = amount(d);
        idle(3000);
        click(d.getDialog().findViewById(R.id.tv_cancle));
        idle(600);
        return a;
    }

    /** The app comes back to the front: its main screen logs in again and shows the balance the server holds. */
    private void relogin() {
        main = startApp();
    }

    /** From now on the first answer of app/addActivity comes back half a second after those sent with it. */
    private static void firstActivityAnswerLate() {
        // The flag is cleared on the first match, so only one answer is delayed, although the
        // interceptor stays on the client for the rest of the test.
        AtomicBoolean first = new AtomicBoolean(true);
        // Builds a copy of the shared client with the interceptor added, keeping its other
        // settings, and installs it through initClient.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            okhttp3.Response answer = chain.proceed(chain.request());
            // Matching the end of the encoded path finds the endpoint whatever base path comes
            // before it.
            if (chain.request().url().encodedPath().endsWith("app/addActivity") && first.getAndSet(false)) {
                // Holds the OkHttp thread for half a second after the answer arrives, so the app
                // receives that answer later than the others.
                LockSupport.parkNanos(500_000_000L);
            }
            return answer;
        }).build());
    }

    /** A returning user: this phone's tourist account already holds these coins and activity on the server. */
    private static void seed(double coins, int activity) {
        // The device id is sent as both wxId and androidId with type 3. This logs in as the
        // phone's own account before startApp, so the app later finds these balances.
        String device = DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication());
        JsonObject login = serverCall("app/appLogin", null, "{\"type\":\"3\",\"wxId\":\"" + device + "\",\"androidId\":\"" + device + "\"}");
        // The token from resultBody authorises the seeding calls that follow.
        String token = login.getAsJsonObject("resultBody").get("token").getAsString();
        // Zero amounts skip their call, so seed(0, 12) adds only activity.
        if (coins > 0) {
            // Concatenating the double sends 1200 as "1200.0".
            serverCall("app/takeIntegral", token, "{\"integralActivityId\":\"99995\",\"integral\":\"" + coins + "\",\"type\":\"1\"}");
        }
        if (activity > 0) {
            serverCall("app/addActivity", token, "{\"type\":\"8\",\"activity\":\"" + activity + "\",\"isAdd\":\"true\"}");
        }
    }

    /** Coins earned on the server since the app last read the balance. */
    private static void seedMore(double coins) {
        // Uses the token the running app stored, so the coins go to the logged-in account; the app
        // shows them only after relogin.
        serverCall("app/takeIntegral", SpToken.getToken(), "{\"integralActivityId\":\"99995\",\"integral\":\"" + coins + "\",\"type\":\"1\"}");
    }

    private static void spentElsewhere(double coins) {
        // Takes coins off on the server with the app's token while the app still shows the old
        // balance.
        serverCall("app/reduceIntegral", SpToken.getToken(), "{\"integralActivityId\":\"1\",\"integral\":\"" + coins + "\",\"tip\":\"\"}");
    }
}

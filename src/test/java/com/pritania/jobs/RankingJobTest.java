/*
 * Exercises the ranking that an exchange opens: adding floors, the copied invite text, rush cards,
 * the two-step leave, the top-twenty prize, the reminder on the next start, fragment draws and the
 * puzzle, and reopening a ranking that has ended. Each test seeds a new user's balance with
 * AppServer.newUserBalance before startApp. It then calls exchange(), which walks the product list
 * on tab 1, the detail screen, ExchangeTipDialog and the SkinExchangeInfoActivity form, and ends
 * on RankingActivity. AppServer.advanceTime moves the server clock 25 hours so a ranking ends
 * without waiting. text() and drawOnce() read labels and drive single draws.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.cache.guide.SpGuide;
import com.pritania.activity.FragmentCompoundActivity;
import com.pritania.activity.FragmentDrawActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

import server.AppServer;

/** Jobs 31, 32 and 33: the ranking of an exchange, its reminder popup, fragment draws and the puzzle. */
public class RankingJobTest extends AppTest {

    @Test
    public void anExchangeOpensItsRankingWhereFloorsAreAdded() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        RankingActivity ranking = exchange(main);
        String shown = texts(ranking);
        // A new ranking starts at rank 1 with 0 floors; the expected text is the screen's labels
        // in order, joined by " | ".
        assertTrue(shown, shown.startsWith("我的排队 | 规则 | 当前排名：第1名    楼层：0 | 0 | 我 | 1 | 垒楼"));

        click(ranking.findViewById(R.id.tv_add_floor));
        // One tap adds one floor; the info label is awaited before the toast is checked.
        waitFor("the new floor", () -> text(ranking, R.id.tv_ranking_info).endsWith("楼层：1"));
        assertEquals("垒楼成功", toast());
        assertEquals("当前排名：第1名    楼层：1", text(ranking, R.id.tv_ranking_info));

        // friends are asked to help with a text that carries the ranking between '*'
        click(ranking.findViewById(R.id.tv_invite));
        assertNotNull(dialog(ranking, RankingCopyDialog.class));
        ClipboardManager clipboard = (ClipboardManager) ranking.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The ranking id comes from the intent's KEY_ID extra; the -1 default would make the check
        // fail if the extra were missing.
        assertTrue(copied, copied.contains("*" + ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, -1) + "*"));

        // back on 福利, the go-draw float comes once the product's picture is loaded, and leads to the ranking
        ranking.finish();
        // Pausing and resuming main runs its resume path without restarting the activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        View goDraw = main.findViewById(R.id.svga_go_draw);
        waitFor("the go-draw float", () -> goDraw.getVisibility() == View.VISIBLE);
        // The float is clicked only once tab 1 is selected.
        tab(main, 1);
        click(goDraw);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The two different defaults, -1 and -2, make a missing extra on either side fail the
        // comparison.
        assertEquals(ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, -1), next.getIntExtra(RankingActivity.KEY_ID, -2));
    }

    @Test
    public void aRushCardIsRefusedWithoutCardsAndLeavingIsAskedTwice() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        RankingActivity ranking = exchange(main);
        click(ranking.findViewById(R.id.tv_use_rush_card));
        // Confirming in the dialog sends the request; with no rush cards held, the server refuses
        // and the toast carries its message.
        click(dialog(ranking, RankingUseRushCardDialog.class).getDialog().findViewById(R.id.tv_ranking_use_rush_card_confirm));
        waitFor("the server's answer", () -> "没有冲刺卡了".equals(toast()));

        ranking.onBackPressed();
        idle(300);
        ExitRankingDialog exit = dialog(ranking, ExitRankingDialog.class);
        // The first back press shows the dialog with a 3-second countdown; rl_confirm keeps the
        // user on the ranking.
        assertEquals("现在离开，排名可能会被其他用户超越哦~\n确定要离开吗？ | 继续冲榜 | 3S | ", texts(exit));
        click(exit.getDialog().findViewById(R.id.rl_confirm));
        assertFalse(ranking.isFinishing());

        ranking.onBackPressed();
        // 3.5 seconds lets the countdown run out, so tv_exit then closes the screen.
        idle(3500);
        exit = dialog(ranking, ExitRankingDialog.class);
        click(exit.getDialog().findViewById(R.id.tv_exit));
        assertTrue(ranking.isFinishing());
    }

    @Test
    public void theTopTwentyPrizeIsTakenOncePerRankingForFree() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        RankingActivity ranking = exchange(main);
        // The prize button is shown while the prize has not been taken.
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.tv_prize).getVisibility());
        click(ranking.findViewById(R.id.tv_prize));
        Ranking20PrizeDialog prize = dialog(ranking, Ranking20PrizeDialog.class);
        // The dialog fills in the product after the server answers, so its text is awaited.
        waitFor("the prize product", () -> texts(prize).contains("星辰战甲 | RMB:30"));
        click(prize.getDialog().findViewById(R.id.tv_confirm));
        SkinExchangeInfoActivity form = follow(ranking);
        waitFor("the game's config", () -> texts(form).contains("星海战场"));
        // On the prize form the goods-number field shows 0 and the old-price field shows 3000.
        assertEquals("0", ((TextView) form.findViewById(R.id.tv_info_goods_num)).getText().toString());
        assertEquals("3000", ((TextView) form.findViewById(R.id.tv_info_goods_older_price)).getText().toString());
        fillAndConfirm(form);
        // Like a normal exchange, success is marked by the form starting its next activity.
        waitFor("the prize's exchange", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("兑换成功", toast());

        // Resuming makes the ranking reload; once the prize is taken its button hides.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ranking);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(ranking);
        waitFor("the prize taken", () -> ranking.findViewById(R.id.tv_prize).getVisibility() == View.GONE);
    }

    @Test
    public void theNextStartRemindsOfTheRunningRankingAfterTheSignInDialog() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        // The guide is marked done on the first start, before the exchange that creates the
        // running ranking.
        finishGuide(main);
        exchange(main).finish();

        MainActivity again = startApp();
        // The reminder only follows once the sign-in dialog has been closed.
        waitFor("the sign-in dialog", () -> dialog(again, SignInDialog.class) != null);
        click(dialog(again, SignInDialog.class).getDialog().findViewById(R.id.iv_sign_in_close));
        waitFor("the reminder", () -> dialog(again, WarnRankingStrongDialog.class) != null);
        WarnRankingStrongDialog warn = dialog(again, WarnRankingStrongDialog.class);
        // The dialog names the product of the running ranking and counts down 3S.
        assertEquals("主人，我要被挤出前十啦 | 星辰战甲 | 确认 | 3S | ", texts(warn));
        click(warn.getDialog().findViewById(R.id.tv_confirm));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        // The intent is launched by hand, and the ranking screen must load the same running
        // ranking at rank 1.
        RankingActivity ranking = launch(next);
        waitFor("the ranking", () -> texts(ranking).contains("当前排名：第1名"));
    }

    @Test
    public void theReminderClosesOnlyAfterThreeSecondsAndThenOpensNothing() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        finishGuide(main);
        exchange(main).finish();

        MainActivity again = startApp();
        waitFor("the sign-in dialog", () -> dialog(again, SignInDialog.class) != null);
        click(dialog(again, SignInDialog.class).getDialog().findViewById(R.id.iv_sign_in_close));
        waitFor("the reminder", () -> dialog(again, WarnRankingStrongDialog.class) != null);
        WarnRankingStrongDialog warn = dialog(again, WarnRankingStrongDialog.class);
        // A tap during the 3-second countdown leaves the dialog open.
        warn.getDialog().findViewById(R.id.tv_exit).performClick();
        idle(300);
        assertNotNull(dialog(again, WarnRankingStrongDialog.class));

        // After the countdown the exit label reads 关闭, a tap closes the dialog, and no activity is
        // started.
        idle(3000);
        assertEquals("关闭", ((TextView) warn.getDialog().findViewById(R.id.tv_exit)).getText().toString());
        click(warn.getDialog().findViewById(R.id.tv_exit));
        assertNull(dialog(again, WarnRankingStrongDialog.class));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aDrawGivesAPuzzleFragmentThatThePuzzleScreenShows() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        RankingActivity ranking = exchange(main);
        click(ranking.findViewById(R.id.tv_draw_fragment));
        FragmentDrawActivity draw = follow(ranking);
        // Both count labels are filled by separate server answers, so both are awaited.
        waitFor("the draws", () -> text(draw, R.id.tv_fragment_draw_count).length() > 0 && text(draw, R.id.tv_fragment_count).length() > 0);
        // A fresh ranking allows 3 draws, holds 0 of 9 fragments and hides the compound button.
        assertEquals("还剩3次抽奖机会", text(draw, R.id.tv_fragment_draw_count));
        assertEquals("已拥有碎片0/9", text(draw, R.id.tv_fragment_count));
        assertEquals(View.GONE, draw.findViewById(R.id.tv_fragment_compound).getVisibility());

        String fragment = drawOnce(draw);
        // A first draw gives one numbered fragment, 1 to 9, and both counters move by one.
        assertTrue(fragment, fragment.matches("拼图碎片[1-9] x1"));
        assertEquals("还剩2次抽奖机会", text(draw, R.id.tv_fragment_draw_count));
        assertEquals("已拥有碎片1/9", text(draw, R.id.tv_fragment_count));

        click(draw.findViewById(R.id.tv_draw_record));
        waitFor("the draw record", () -> dialog(draw, DrawRecordDialog.class) != null);
        // The draw record writes the result without " x1" and pads it with four spaces, e.g.
        // "拼图碎片4 x1" becomes "拼图碎片4    ".
        assertTrue(texts(dialog(draw, DrawRecordDialog.class)), texts(dialog(draw, DrawRecordDialog.class)).contains(fragment.replace(" x1", "    ")));
        dialog(draw, DrawRecordDialog.class).dismiss();

        click(draw.findViewById(R.id.tv_fragment_compound));
        FragmentCompoundActivity puzzle = follow(draw);
        waitFor("the puzzle", () -> text(puzzle, R.id.tv_fragment_count).length() > 0 && text(puzzle, R.id.tv_fragment_draw_count).length() > 0);
        assertEquals("已拥有碎片1/9", text(puzzle, R.id.tv_fragment_count));
        assertEquals("还剩2次抽奖机会", text(puzzle, R.id.tv_fragment_draw_count));
        // The puzzle screen writes the same fragment with "  X1", and its counters match the draw
        // screen's.
        assertTrue(texts(puzzle), texts(puzzle).contains(fragment.replace(" x1", "  X1")));
    }

    @Test
    public void theLastDrawGivesARushCardAndAnEndedRankingIsReopenedAfterTenVideos() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        RankingActivity ranking = exchange(main);
        click(ranking.findViewById(R.id.tv_draw_fragment));
        FragmentDrawActivity draw = follow(ranking);
        waitFor("the draws", () -> "还剩3次抽奖机会".equals(text(draw, R.id.tv_fragment_draw_count)));
        drawOnce(draw);
        drawOnce(draw);
        // The third draw gives a rush card; the first two results are not checked.
        assertEquals("冲刺卡 x1", drawOnce(draw));
        assertEquals("还剩0次抽奖机会", text(draw, R.id.tv_fragment_draw_count));
        click(draw.findViewById(R.id.svga_view_go_draw));
        // With no draws left, tapping the draw button only shows a toast.
        assertEquals("没有抽奖次数", toast());
        click(ranking.findViewById(R.id.tv_use_rush_card));
        click(dialog(ranking, RankingUseRushCardDialog.class).getDialog().findViewById(R.id.tv_ranking_use_rush_card_confirm));
        // With the card won above, the same request that was refused earlier now succeeds.
        waitFor("the server's answer", () -> "冲刺卡使用成功".equals(toast()));

        // a day later the ranking is over: the draw screen offers the next one for ten videos
        AppServer.advanceTime(25 * 3600_000L);
        // The open draw screen holds data from before the ranking ended, so a new one is opened
        // from the ranking.
        draw.finish();
        click(ranking.findViewById(R.id.tv_draw_fragment));
        FragmentDrawActivity later = follow(ranking);
        waitFor("the ended ranking's draws", () -> "还剩0次抽奖机会".equals(text(later, R.id.tv_fragment_draw_count)));
        idle(500);
        // An ended ranking with no draws left offers the watch-video button.
        assertEquals(View.VISIBLE, later.findViewById(R.id.rl_watch_video).getVisibility());
        // Ten taps, one second apart, count ten videos; after them the label reads 立即兑换.
        for (int i = 1; i <= 10; i++) {
            click(later.findViewById(R.id.rl_watch_video));
            idle(1000);
        }
        assertEquals("立即兑换", text(later, R.id.tv_watch_time));
        // An eleventh tap opens the next ranking, which starts again at rank 1 with 0 floors.
        click(later.findViewById(R.id.rl_watch_video));
        waitFor("the next ranking", () -> shadowOf(later).peekNextStartedActivity() != null);
        assertEquals("新场次开启成功", toast());
        RankingActivity next = follow(later);
        waitFor("the next ranking", () -> texts(next).contains("当前排名：第1名    楼层：0"));
    }

    @Test
    public void anEndedRankingIsReopenedForTheCoinsItsBoxShows() {
        AppServer.newUserBalance(8000, 100);
        MainActivity main = startApp();
        RankingActivity ranking = exchange(main);
        AppServer.advanceTime(25 * 3600_000L);
        click(ranking.findViewById(R.id.tv_draw_fragment));
        FragmentDrawActivity draw = follow(ranking);
        // The box shows the price of reopening the ended ranking.
        waitFor("the ended ranking's price", () -> "3000金币".equals(text(draw, R.id.tv_coin_count)));
        click(draw.findViewById(R.id.rl_pay_coin));
        waitFor("the next ranking", () -> shadowOf(draw).peekNextStartedActivity() != null);
        assertEquals("新场次开启成功", toast());
        // Worked example: 8000 − 2000 = 6000 coins spent, which is the box's 3000 plus 3000 for
        // the exchange itself.
        assertEquals(2000, SpScore.getScore(), 0);
    }

    // ---- the steps

    /** Exchanges the first skin of the 福利 tab and opens the ranking it leads to. */
    private RankingActivity exchange(MainActivity main) {
        tab(main, 1);
        // list() is looked up afresh each time, because the fragment may not be resumed yet; the
        // first row's holder only exists once it is bound.
        waitFor("the products", () -> list(main) != null && list(main).findViewHolderForAdapterPosition(0) != null);
        idle(500);
        click(list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exchange));
        FragmentActivity detail = follow(main);
        click(detail.findViewById(R.id.tv_exchange));
        // rl_confirm in the tip dialog leads to the exchange form.
        click(dialog(detail, ExchangeTipDialog.class).getDialog().findViewById(R.id.rl_confirm));
        SkinExchangeInfoActivity form = follow(detail);
        // The form's game list comes from the server; filling it in before that loads would have
        // nothing to choose.
        waitFor("the game's config", () -> texts(form).contains("星海战场"));
        fillAndConfirm(form);
        // Success is marked by the form starting the ranking screen.
        waitFor("the exchange", () -> shadowOf(form).peekNextStartedActivity() != null);
        detail.finish();
        RankingActivity ranking = follow(form);
        // The ranking is returned only once its info label has text from the server.
        waitFor("the ranking", () -> text(ranking, R.id.tv_ranking_info).length() > 0);
        return ranking;
    }

    private static RecyclerView list(MainActivity main) {
        // Returns rv_welfare of the resumed WelfareFragment, or null while none is resumed;
        // callers wait on that null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareFragment && f.isResumed()) {
                return f.getView().findViewById(R.id.rv_welfare);
            }
        }
        return null;
    }

    private static void fillAndConfirm(SkinExchangeInfoActivity form) {
        ((EditText) form.findViewById(R.id.et_exchange_info_user_account)).setText("玩家一号");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_contact)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_area)).setText("微信1区");
        // The agreement box must be ticked before the confirm tap.
        click(form.findViewById(R.id.cb_info_agree));
        click(form.findViewById(R.id.tv_exchange_info_confirm));
    }

    /** The first-run guide on the 福利 tab, tapped through to its end. */
    private static void finishGuide(MainActivity main) {
        // This checks rather than taps: the guide is not done before tab 1 is selected, and after
        // tab(main, 1) it must be recorded done with its overlay hidden.
        assertFalse(SpGuide.isGuide());
        tab(main, 1);
        assertTrue(SpGuide.isGuide());
        assertEquals(View.GONE, main.findViewById(R.id.cl_guide).getVisibility());
    }

    /** One draw: its animation, the result dialog (its line returned) taken. */
    private static String drawOnce(FragmentDrawActivity draw) {
        // The count label before the draw is kept, so the wait below can tell when the confirm tap
        // has refreshed it.
        String left = text(draw, R.id.tv_fragment_draw_count);
        click(draw.findViewById(R.id.svga_view_go_draw));
        waitFor("the draw's result", () -> dialog(draw, DrawResultDialog.class) != null);
        DrawResultDialog result = dialog(draw, DrawResultDialog.class);
        // The returned line is the text of the first child of ll_result in the result dialog.
        String line = ((TextView) ((android.view.ViewGroup) result.getDialog().findViewById(R.id.ll_result)).getChildAt(0)).getText().toString();
        click(result.getDialog().findViewById(R.id.tv_confirm));
        // The next draw should only start once the count has changed.
        waitFor("the draws left", () -> !left.equals(text(draw, R.id.tv_fragment_draw_count)));
        idle(500);
        return line;
    }

    private static String text(FragmentActivity activity, int id) {
        // Fails with ClassCastException unless the id is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

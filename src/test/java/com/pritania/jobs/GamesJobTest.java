/*
 * UI tests for the one-line puzzle, the ten-day clock-in and card collecting, each started from
 * the 活动 tab's game list. open switches to that tab, taps a tile and follows the activity it
 * starts. Progress a player would need days for is written straight into the stores through
 * UserInfo and SpClockIn before the next step is driven through the screen. Each flow's coins,
 * energy, skin names, counters and card counts are read back from TextViews with text, coins and
 * cardCounts. Dialogs are located by class on the owning activity, and asynchronous results are
 * awaited with waitFor before their text is checked.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SelectLevelActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.BaoXiangDialog;
import com.pritania.dialog.CardCancelDialog;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.GetCardDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.dialog.TipDialog;
import com.pritania.fragment.GameListFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.model.bean.UserCard;
import com.pritania.widget.OneLineView;

import org.junit.Test;

import java.util.Collections;

/** Jobs 21-23 of the 活动 tab: the one-line puzzle, the ten-day clock-in and card collecting. */
public class GamesJobTest extends AppTest {

    @Test
    public void oneLineLevelSolvedPaysCoinsTheLastOffersTheFreeSkinAndLeftOrTimedOutPaysNothing() {
        MainActivity main = startApp();
        OneLineActivity game = open(main, R.id.iv_game_list_one_line);
        // btPrimary leads from the game's start screen to the level list, which also hosts the
        // drawing figure.
        click(game.findViewById(R.id.btPrimary));
        SelectLevelActivity levels = follow(game);
        RadioGroup list = levels.findViewById(R.id.rg_level);
        OneLineView figure = levels.findViewById(R.id.one_line_view);
        click(list.getChildAt(0));
        click(levels.findViewById(R.id.tv_confirm));
        draw(figure, 0, 1);
        // Tapping the toolbar's ImageButton in the middle of a drawing raises the give-up dialog;
        // confirming it hides the figure without paying anything.
        for (View v : ((Toolbar) levels.findViewById(R.id.toolbar)).getTouchables()) {
            if (v instanceof ImageButton) {
                click(v);
            }
        }
        click(dialog(levels, GiveUpSupOneLine.class).getDialog().findViewById(R.id.tv_give_up_one_line_confirm));
        assertFalse(figure.isShown());
        assertEquals("0", coins(main));

        idle(1000);
        click(levels.findViewById(R.id.tv_confirm));
        // Sixty-one seconds of simulated time let the level's countdown run out, and the timeout
        // dialog must appear with the coins still at 0.
        idle(61000);
        FreeDialog timedOut = dialog(levels, FreeDialog.class);
        assertTrue(texts(timedOut).contains("闯关超时，本关失败"));
        assertEquals("0", coins(main));
        click(timedOut.getDialog().findViewById(R.id.tv_confirm));
        // Tapping points 0, 1, 2 and back to 0 closes the figure and solves the first level.
        draw(figure, 0, 1, 2, 0);
        String paid = texts(dialog(levels, FreeDialog.class));
        // The dialog text is captured once, and waitFor keeps re-reading the Mine balance until it
        // matches. For example, a dialog saying 恭喜过关，获得金币20 needs coins to read "20", since the
        // balance started at 0.
        waitFor("the coins", () -> paid.contains("恭喜过关，获得金币" + coins(main) + " "));
        assertTrue(((RadioButton) list.getChildAt(0)).getText().toString().endsWith("已通过"));

        // Marks levels 1 to 4 passed for the current uid directly in the store, so the radio
        // button at index 5 can be chosen without playing them.
        for (int level = 1; level <= 4; level++) {
            UserInfo.passOneLine(SpUser.getUserInfo().getUid(), level);
        }
        click(list.getChildAt(5));
        click(levels.findViewById(R.id.tv_confirm));
        // Ten hint-video taps, one second apart, are expected to finish this last level, close the
        // level list and raise the skin choice on the game screen.
        for (int line = 0; line < 10; line++) {
            idle(1000);
            click(levels.findViewById(R.id.tv_hint_video));
        }
        assertTrue(levels.isFinishing());
        ChoiceWelfareDialog choice = dialog(game, ChoiceWelfareDialog.class);
        waitFor("the skins of every tab", () -> texts(choice).contains("彩虹背包"));
        // The level list finished, so the game screen is resumed by hand to refresh its energy and
        // activity counters before they are read.
        resume(game);
        assertEquals("1", text(game, R.id.tv_energy));
        assertEquals("100", text(game, R.id.tv_active));
    }

    @Test
    public void oneLineEnergyComesFiveAVideoAtMostThreeTimesADay() {
        MainActivity main = startApp();
        OneLineActivity game = open(main, R.id.iv_game_list_one_line);
        // Each video adds 5 to the starting 5 energy, up to three times a day: i=1 gives 10, i=2
        // gives 15, i=3 gives 20, and i=4 stays at 20 with the limit toast.
        for (int i = 1; i <= 4; i++) {
            idle(500);
            click(game.findViewById(R.id.rl_energy));
            GameDialog offer = dialog(game, GameDialog.class);
            assertEquals("观看1个小视频可获得5体力（每日上限3次）", ((TextView) offer.getDialog().findViewById(R.id.tv_game_content)).getText());
            click(offer.getDialog().findViewById(R.id.tv_game_confirm));
            idle(500);
            assertEquals(String.valueOf(5 + 5 * Math.min(i, 3)), text(game, R.id.tv_energy));
        }
        assertEquals("今日获得体力已达上限", toast());
    }

    @Test
    public void clockInPicksASkinThenTwelveVideosMakeADay() {
        MainActivity main = startApp();
        ClockInActivity clockIn = open(main, R.id.iv_game_list_daka);
        assertEquals(View.VISIBLE, clockIn.findViewById(R.id.ll_clock_in_list).getVisibility());
        // Claiming with no skin picked only toasts a prompt and leaves the skin list showing.
        click(clockIn.findViewById(R.id.iv_get_it_now));
        assertEquals("请先选择一款限量皮肤哦", toast());

        click(clockIn.findViewById(R.id.include_clock_in_3));
        // Picking a skin hides that tile's cover, which marks the selection.
        assertEquals(View.INVISIBLE, clockIn.findViewById(R.id.include_clock_in_3).findViewById(R.id.iv_cover).getVisibility());
        idle(500);
        click(clockIn.findViewById(R.id.iv_get_it_now));
        // Confirming a pick swaps the skin list for the in-progress panel, which shows the chosen
        // skin and the count of videos still needed today.
        assertEquals(View.VISIBLE, clockIn.findViewById(R.id.ll_clock_in_ing).getVisibility());
        assertEquals(View.GONE, clockIn.findViewById(R.id.ll_clock_in_list).getVisibility());
        assertEquals("烈焰之翼", text(clockIn, R.id.tv_skin_name));
        assertEquals("再看12次广告完成今日打卡(0/12)", text(clockIn, R.id.tv_time_info));

        for (int i = 1; i <= 12; i++) {
            idle(500);
            click(clockIn.findViewById(R.id.rl_watch_video));
            // Halfway through, the counter shows 12 - 5 = 7 videos remaining, and the day count
            // stays at 0/10 until all twelve are watched.
            if (i == 5) {
                assertEquals("再看7次广告完成今日打卡(5/12)", text(clockIn, R.id.tv_time_info));
                assertEquals("0/10", text(clockIn, R.id.tv_clock_in_days));
            }
        }
        assertEquals("已完成今日打卡任务", text(clockIn, R.id.tv_time_info));
        assertEquals("1/10", text(clockIn, R.id.tv_clock_in_days));
        idle(500);
        // A thirteenth video on the same day is refused and does not add a second day.
        click(clockIn.findViewById(R.id.rl_watch_video));
        assertEquals("今日打卡已完成，明天再来哦~", toast());
        assertEquals("1/10", text(clockIn, R.id.tv_clock_in_days));
    }

    @Test
    public void theTenthDaysLastVideoClaimsTheChosenSkinForFree() {
        MainActivity main = startApp();
        ClockInActivity clockIn = open(main, R.id.iv_game_list_daka);
        click(clockIn.findViewById(R.id.include_clock_in_3));
        idle(500);
        click(clockIn.findViewById(R.id.iv_get_it_now));
        // nine days and eleven of today's videos were done before
        for (int i = 0; i < 11; i++) {
            // Eleven videos for today and nine completed days go straight into the store, so the
            // single video tapped next finishes the tenth day.
            SpClockIn.addTimes();
            if (i < 9) {
                SpClockIn.addDays();
            }
        }
        click(clockIn.findViewById(R.id.rl_watch_video));
        // Finishing the tenth day leads to the claim form instead of updating the counters.
        SkinExchangeInfoActivity form = follow(clockIn);
        assertEquals("0", text(form, R.id.tv_info_goods_num));
        // The form's game list loads asynchronously, so it is filled only once the expected game
        // name is shown.
        waitFor("the game's config", () -> texts(form).contains("星海战场"));
        ((EditText) form.findViewById(R.id.et_exchange_info_user_account)).setText("玩家一号");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_contact)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_area)).setText("微信1区");
        // performClick ticks the agreement box directly, without the click helper.
        form.findViewById(R.id.cb_info_agree).performClick();
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        // Success starts a further activity, which together with the toast marks the claim as
        // accepted.
        waitFor("the claim", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("兑换成功", toast());
    }

    @Test
    public void restartingAClockInAsksFirstThenClearsSkinAndProgress() {
        MainActivity main = startApp();
        ClockInActivity clockIn = open(main, R.id.iv_game_list_daka);
        click(clockIn.findViewById(R.id.include_clock_in_1));
        click(clockIn.findViewById(R.id.iv_get_it_now));
        click(clockIn.findViewById(R.id.rl_watch_video));
        assertEquals("再看11次广告完成今日打卡(1/12)", text(clockIn, R.id.tv_time_info));

        click(clockIn.findViewById(R.id.tv_restart));
        ClockInChangeSkinDialog ask = dialog(clockIn, ClockInChangeSkinDialog.class);
        // Cancelling the restart prompt keeps the skin from tile 1 and today's one video.
        click(ask.getDialog().findViewById(R.id.tv_cancel));
        assertEquals(View.VISIBLE, clockIn.findViewById(R.id.ll_clock_in_ing).getVisibility());
        assertEquals("星辰战甲", text(clockIn, R.id.tv_skin_name));

        idle(500);
        click(clockIn.findViewById(R.id.tv_restart));
        // Confirming the restart prompt returns to the skin list and resets both counters, so a
        // newly chosen skin starts again from 0/12 and 0/10.
        click(dialog(clockIn, ClockInChangeSkinDialog.class).getDialog().findViewById(R.id.tv_confirm));
        assertEquals(View.VISIBLE, clockIn.findViewById(R.id.ll_clock_in_list).getVisibility());
        assertEquals("再看12次广告完成今日打卡(0/12)", text(clockIn, R.id.tv_time_info));
        click(clockIn.findViewById(R.id.include_clock_in_5));
        idle(500);
        click(clockIn.findViewById(R.id.iv_get_it_now));
        assertEquals("极光跑车", text(clockIn, R.id.tv_skin_name));
        assertEquals("0/10", text(clockIn, R.id.tv_clock_in_days));
    }

    @Test
    public void cardCollectingStartsWithAPackAndTasksFragmentsChargeAndLuckyBagPay() {
        MainActivity main = startApp();
        CardCollectActivity cards = open(main, R.id.iv_game_list_jika);
        RecyclerView packs = cards.findViewById(R.id.recyclerView);
        // Five gift-pack rows must be bound before getChildAt(1) can be tapped.
        waitFor("the gift packs", () -> packs.getChildCount() == 5);
        // Choosing with no pack selected only toasts a prompt.
        click(cards.findViewById(R.id.tv_select));
        assertEquals("请选择您喜欢的礼包", toast());
        click(packs.getChildAt(1).findViewById(R.id.ll));
        idle(500);
        click(cards.findViewById(R.id.tv_select));
        assertEquals("集齐一套可兑换极光跑车", text(cards, R.id.tv_tip));
        // Starting a pack shows a card dialog for fragment 3, and the screen shows that pack's
        // target skin and a countdown to the activity's end.
        assertEquals("恭喜获得3号碎片", cardTitle(cards));
        assertEquals("4/4", text(cards, R.id.tv_logo_3));
        assertTrue(text(cards, R.id.tv_time).endsWith("后活动结束"));

        for (int i = 1; i <= 2; i++) {
            idle(500);
            click(cards.findViewById(R.id.ll_video));
            // The video task counts two views, then turns to 领取; the third tap claims fragment 7,
            // and a fourth tap on the same day is refused.
            assertEquals("看视频（" + i + "/2）", text(cards, R.id.tv_title_video));
        }
        assertEquals("领取", text(cards, R.id.tv_goto_video));
        idle(500);
        click(cards.findViewById(R.id.ll_video));
        assertEquals("恭喜获得7号碎片", cardTitle(cards));
        assertEquals("1/4", text(cards, R.id.tv_logo_7));
        assertEquals("已完成", text(cards, R.id.tv_goto_video));
        idle(500);
        click(cards.findViewById(R.id.ll_video));
        assertEquals("已领取，明天再来", toast());

        // A single share completes the share task, and the next tap on it claims fragment 1.
        click(cards.findViewById(R.id.ll_share));
        assertEquals("分享应用（1/1）", text(cards, R.id.tv_title_share));
        idle(500);
        click(cards.findViewById(R.id.ll_share));
        assertEquals("1/4", text(cards, R.id.tv_logo_1));

        click(cards.findViewById(R.id.iv_charge_power));
        waitFor("the charge", () -> dialog(cards, TipDialog.class) != null);
        String charge = texts(dialog(cards, TipDialog.class));
        // A charge pays either power or coins, so the check follows whichever dialog appeared. For
        // power, the percentage shown must match the power total; for coins, the balance is
        // printed as a double, so "20" must appear as "恭喜获得 20.0 金币".
        if (charge.contains("电量")) {
            assertTrue(charge.contains("获得" + text(cards, R.id.tv_power_sum).replace("%", "") + "%电量"));
        } else {
            assertTrue(charge, charge.contains("恭喜获得 " + Double.parseDouble(coins(main)) + " 金币"));
        }

        dialog(cards, TipDialog.class).dismiss();
        String before = cardCounts(cards);
        click(cards.findViewById(R.id.iv_lucky_bag));
        click(dialog(cards, BaoXiangDialog.class).getDialog().findViewById(R.id.tv_open));
        // A lucky bag either raises a tip dialog or changes a card count, so either outcome ends
        // the wait; the snapshot taken before the tap detects the second.
        waitFor("the lucky bag", () -> dialog(cards, TipDialog.class) != null || !cardCounts(cards).equals(before));
        assertTrue(dialog(cards, TipDialog.class) != null || cardTitle(cards).endsWith("号碎片"));
    }

    @Test
    public void aFullCardSetIsExchangedForItsPackThenCollectingStartsOver() {
        MainActivity main = startApp();
        CardCollectActivity cards = startCollecting(main, 1);
        // Composing with fragments still missing only toasts, and no activity is started.
        click(cards.findViewById(R.id.tv_compose));
        assertEquals("碎片还没集齐哦，继续加油~", toast());
        assertNull(shadowOf(cards).peekNextStartedActivity());

        // the other fragments were collected before
        UserCard set = UserInfo.getCard();
        // Every slot of the stored set is set to 4, the activity is closed, and a fresh one is
        // opened so that it reads the now-complete set.
        Collections.fill(set.getCards(), 4);
        UserInfo.setCard(set);
        cards.finish();
        CardCollectActivity full = open(main, R.id.iv_game_list_jika);
        idle(500);
        assertEquals("集成极光跑车", text(full, R.id.tv_compose));
        click(full.findViewById(R.id.tv_compose));
        SkinExchangeInfoActivity form = follow(full);
        assertEquals("极光跑车", text(form, R.id.tv_info_goods_name));
        assertEquals("0", text(form, R.id.tv_info_goods_num));
        waitFor("the game's config", () -> texts(form).contains("疾风赛车"));
        ((EditText) form.findViewById(R.id.et_exchange_info_user_account)).setText("玩家一号");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_contact)).setText("13800000000");
        form.findViewById(R.id.cb_info_agree).performClick();
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        waitFor("the exchange", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("兑换成功", toast());
        ((RankingActivity) follow(form)).finish();
        resume(full);
        assertNull(UserInfo.getCard());
        assertEquals(View.GONE, full.findViewById(R.id.cl_main).getVisibility());
        RecyclerView again = full.findViewById(R.id.recyclerView);
        waitFor("the gift packs", () -> again.getChildCount() == 5);
    }

    @Test
    public void givingUpCardCollectingAsksFirstThenShowsThePacksAgain() {
        MainActivity main = startApp();
        CardCollectActivity cards = startCollecting(main, 0);

        // Giving up asks first: cancel keeps the main panel, while confirm hides it and shows the
        // pack list again.
        click(cards.findViewById(R.id.tv_finish));
        CardCancelDialog ask = dialog(cards, CardCancelDialog.class);
        assertEquals("放弃后已收集的碎片和电量将全部清空，确定要放弃吗？", ((TextView) ask.getDialog().findViewById(R.id.tv_content)).getText());
        click(ask.getDialog().findViewById(R.id.tv_cancel));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.cl_main).getVisibility());

        idle(500);
        click(cards.findViewById(R.id.tv_finish));
        click(dialog(cards, CardCancelDialog.class).getDialog().findViewById(R.id.tv_confirm));
        assertEquals(View.GONE, cards.findViewById(R.id.cl_main).getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.recyclerView).getVisibility());

        cards.finish();
        // A newly opened screen also starts at the pack list and shows no card dialog, which shows
        // that the give-up cleared the stored collection.
        CardCollectActivity again = open(main, R.id.iv_game_list_jika);
        assertEquals(View.VISIBLE, again.findViewById(R.id.recyclerView).getVisibility());
        assertNull(dialog(again, GetCardDialog.class));
    }

    /** 活动 ▸ 集卡: a gift pack picked and chosen. */
    private CardCollectActivity startCollecting(MainActivity main, int pack) {
        CardCollectActivity cards = open(main, R.id.iv_game_list_jika);
        RecyclerView packs = cards.findViewById(R.id.recyclerView);
        waitFor("the gift packs", () -> packs.getChildCount() == 5);
        click(packs.getChildAt(pack).findViewById(R.id.ll));
        click(cards.findViewById(R.id.tv_select));
        return cards;
    }

    /**
     * Index 3 is the 活动 tab, and the activity returned is whatever the tile started. Clock-in is
     * returned only once its skin list has loaded, because its tests tap skins straight away.
     */
    private <T extends Activity> T open(MainActivity main, int tile) {
        tab(main, 3);
        click(fragment(main, GameListFragment.class).getView().findViewById(tile));
        T game = follow(main);
        if (game instanceof ClockInActivity) {
            waitFor("the skins", () -> texts(game).contains("成功获得"));
        }
        return game;
    }

    /** The title of the last fragment dialog shown. */
    private static String cardTitle(CardCollectActivity cards) {
        // Every GetCardDialog attached is visited and the last one's title is kept, so the most
        // recently added dialog wins; the result is null when no card dialog is attached.
        String title = null;
        for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
            if (f instanceof GetCardDialog) {
                title = ((TextView) ((DialogFragment) f).getDialog().findViewById(R.id.tv_title)).getText().toString();
            }
        }
        return title;
    }

    /** A finger on the figure's points, one after the other. */
    private static void draw(OneLineView figure, int... points) {
        reachable(figure);
        for (int p : points) {
            PointF at = figure.point(p);
            long now = SystemClock.uptimeMillis();
            figure.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
            figure.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        }
        settle();
    }

    /**
     * Joins the nine fragment counters with spaces into one string, so any single count change
     * makes it differ from an earlier snapshot.
     */
    private static String cardCounts(CardCollectActivity cards) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tv_logo_1, R.id.tv_logo_2, R.id.tv_logo_3, R.id.tv_logo_4, R.id.tv_logo_5,
                R.id.tv_logo_6, R.id.tv_logo_7, R.id.tv_logo_8, R.id.tv_logo_9}) {
            sb.append(text(cards, id)).append(' ');
        }
        return sb.toString();
    }

    private static String coins(MainActivity main) {
        return ((TextView) fragment(main, MineFragment.class).getView().findViewById(R.id.tv_mine_score)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen comes back to the front (the one above it closed). */
    private static void resume(Activity activity) {
        // Calls onResume directly, the way returning from a closed screen would, then idles so
        // that the refreshed views settle.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle(600);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}

/*
 * Plays the quiz reached from the 活动 tab, with energy shown as n/5. Starting a round costs one
 * energy, and energy is refilled by a video or bought for 500 coins. It also covers the question
 * screen with its timer and the result screen, which pays coins, doubles them and then offers
 * another round. Rounds are played by tapping option rows and idling past the delay after each
 * answer. resume() brings the quiz screen back by hand so it shows its reloaded energy and coins.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.AnswerDetailActivity;
import com.pritania.activity.AnswerResultActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.EnergyDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.fragment.GameListFragment;
import com.pritania.fragment.MineFragment;

import org.junit.Test;

import server.AppServer;

/** Job 20: the quiz (活动 ▸ 趣味答题), its energy and its reward. */
public class QuizJobTest extends AppTest {

    @Test
    public void roundPaysRightAnswersPlusBonusByVideoThenDoubledAndCoinsRefillEnergy() {
        MainActivity main = startApp();
        AnswerActivity quiz = openQuiz(main);
        // A new user starts with full energy.
        assertEquals("5/5", text(quiz, R.id.tv_active));

        click(quiz.findViewById(R.id.tv_literature));
        AnswerDetailActivity detail = follow(quiz);
        RecyclerView options = detail.findViewById(R.id.recyclerView);
        waitFor("the questions", () -> "第1题".equals(text(detail, R.id.answer_tv_title_index)));
        assertEquals("太阳从哪个方向升起？", text(detail, R.id.answer_tv_title_question));
        for (int pick : new int[]{0, 0, 2}) {   // right, wrong (12 is the second option), right
            click(options.getChildAt(pick));
            // Each answer is followed by a pause before the next question, which 1.2 s covers.
            idle(1200);
        }
        // After the third answer the result screen opens and the question screen finishes.
        AnswerResultActivity result = follow(detail);
        assertTrue(detail.isFinishing());
        assertEquals("恭喜你，答对2题", text(result, R.id.tv_title));
        int coin = Integer.parseInt(text(result, R.id.tv_point));
        // More than 2 coins for 2 right answers, because a bonus is added.
        assertTrue(coin > 2);

        click(result.findViewById(R.id.btn_lingqu));
        // The first tap claims coin, so a balance starting at 0 becomes coin.
        waitFor("the claimed coins", () -> String.valueOf(coin).equals(coins(main)));
        assertEquals("恭喜您！成功领取" + coin + "个金币哦", text(result, R.id.tv_title));
        assertEquals("翻倍金币X2", text(result, R.id.btn_lingqu));

        idle(500);   // a second tap within 0.5 s counts as the same tap
        click(result.findViewById(R.id.btn_lingqu));
        // Doubling pays 2 × coin more, so the balance is 3 × coin; e.g. a coin of 10 gives 30.
        waitFor("the doubled coins", () -> String.valueOf(3 * coin).equals(coins(main)));
        assertEquals("恭喜您！奖励翻倍了，获得" + 2 * coin + "个金币", text(result, R.id.tv_title));
        assertEquals(View.GONE, result.findViewById(R.id.tv_again).getVisibility());
        idle(500);
        click(result.findViewById(R.id.btn_lingqu));   // 再来一局吧
        assertTrue(result.isFinishing());

        resume(quiz);
        // The round cost one energy, taking 5/5 to 4/5.
        assertEquals("4/5", text(quiz, R.id.tv_active));
        assertEquals("金币：" + 3 * coin, text(quiz, R.id.free_answer_tv_gold));
        click(quiz.findViewById(R.id.tv_active));
        click(dialog(quiz, EnergyDialog.class).getDialog().findViewById(R.id.tv_video));
        waitFor("the video's energy", () -> "5/5".equals(text(quiz, R.id.tv_active)));
        idle(500);
        click(quiz.findViewById(R.id.tv_active));
        click(dialog(quiz, EnergyDialog.class).getDialog().findViewById(R.id.tv_coin));
        assertEquals("您的体力已满哦", toast());
        // With full energy the coin purchase is refused and nothing is taken.
        assertEquals(String.valueOf(3 * coin), coins(main));

        // Starting a round spends one energy, which the coin purchase below then buys back.
        click(quiz.findViewById(R.id.tv_mobile_game));
        resume(quiz);
        assertEquals("4/5", text(quiz, R.id.tv_active));
        idle(500);
        click(quiz.findViewById(R.id.tv_active));
        click(dialog(quiz, EnergyDialog.class).getDialog().findViewById(R.id.tv_coin));
        waitFor("the bought energy", () -> "5/5".equals(text(quiz, R.id.tv_active)));
        // One energy costs 500 coins.
        assertEquals(String.valueOf(3 * coin - 500), coins(main));
    }

    @Test
    public void eachRoundCostsOneEnergyThenVideoGivesOneAndTooFewCoinsBuyNone() {
        MainActivity main = startApp();
        AnswerActivity quiz = openQuiz(main);
        int[] categories = {R.id.tv_literature, R.id.tv_mobile_game, R.id.tv_brain_storming};
        // Five rounds cycle through the three categories and spend all five energy.
        // getNextStartedActivity takes each intent off the queue, so the null check below sees
        // only new starts.
        for (int i = 0; i < 5; i++) {
            click(quiz.findViewById(categories[i % 3]));
            assertNotNull(shadowOf(quiz).getNextStartedActivity());
            resume(quiz);
        }
        assertEquals("0/5", text(quiz, R.id.tv_active));

        click(quiz.findViewById(R.id.tv_brain_storming));
        // With 0 energy the tap starts no round and opens the energy dialog instead.
        assertNull("no round without energy", shadowOf(quiz).getNextStartedActivity());
        EnergyDialog energy = dialog(quiz, EnergyDialog.class);
        assertNotNull(energy);

        click(energy.getDialog().findViewById(R.id.tv_coin));
        SimpleTipDialog tooFew = dialog(quiz, SimpleTipDialog.class);
        assertTrue(texts(tooFew).contains("金币不足，赶紧看广告赚金币吧"));
        assertEquals("0/5", text(quiz, R.id.tv_active));
        // A new user has 0 coins, so buying energy is refused.
        assertEquals("0", coins(main));
        tooFew.dismiss();

        click(quiz.findViewById(R.id.tv_active));
        click(dialog(quiz, EnergyDialog.class).getDialog().findViewById(R.id.tv_video));
        waitFor("the video's energy", () -> "1/5".equals(text(quiz, R.id.tv_active)));
        click(quiz.findViewById(R.id.tv_literature));
        Intent round = shadowOf(quiz).getNextStartedActivity();
        // The literature round is launched with type 3 in its intent.
        assertEquals(3, round.getIntExtra("type", -1));
    }

    @Test
    public void questionsThatFailToLoadCloseTheRoundAndUnansweredOnesTimeOutAsWrong() {
        MainActivity main = startApp();
        AnswerActivity quiz = openQuiz(main);

        // One failed question fetch: the round screen closes itself with a toast.
        AppServer.failNext("question/get_pk_ques_by_type", 1);
        click(quiz.findViewById(R.id.tv_mobile_game));
        AnswerDetailActivity failed = follow(quiz);
        waitFor("the closed round", failed::isFinishing);
        assertEquals("获取题目失败，请重试", toast());

        click(quiz.findViewById(R.id.tv_brain_storming));
        AnswerDetailActivity detail = follow(quiz);
        waitFor("the questions", () -> "一分钟有多少秒？".equals(text(detail, R.id.answer_tv_title_question)));
        idle(5000);
        assertEquals("5", text(detail, R.id.tv_time));
        waitFor("the last second", () -> "0".equals(text(detail, R.id.tv_time)));
        idle(1100);
        // a tap in the second between the time-out and the next question counts for nothing
        click(((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildAt(1));
        idle(1000);
        // The timed-out question counts as wrong and the next one follows.
        assertEquals("冰的化学成分是什么？", text(detail, R.id.answer_tv_title_question));
        // 26 s lets the remaining questions time out unanswered, ending the round with none right.
        idle(26000);
        AnswerResultActivity result = follow(detail);
        assertEquals("恭喜你，答对0题", text(result, R.id.tv_title));
        resume(quiz);
        // Two rounds were started, the failed one included, leaving 3 of 5.
        assertEquals("3/5", text(quiz, R.id.tv_active));
    }

    private AnswerActivity openQuiz(MainActivity main) {
        // The quiz entry is in GameListFragment on tab 3.
        tab(main, 3);
        click(fragment(main, GameListFragment.class).getView().findViewById(R.id.iv_game_list_dati));
        return follow(main);
    }

    /** The coin balance the 我的 tab shows. */
    private static String coins(MainActivity main) {
        // Reads MineFragment's view, so the 我的 tab fragment must already exist.
        return ((TextView) fragment(main, MineFragment.class).getView().findViewById(R.id.tv_mine_score)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen comes back to the front (the one above it closed). */
    private static void resume(Activity activity) {
        // Resumes the screen by hand through the instrumentation, then idles 600 ms so whatever it
        // reloads on resume is shown.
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

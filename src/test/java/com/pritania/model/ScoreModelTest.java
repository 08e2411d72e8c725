/*
 * Exercises ScoreModel's earn and spend calls against the test server. It checks both the callback
 * beans and the balance cached in SpScore. A failed earn call or a refused spend must leave the
 * cached balance as it was and must not reach the callback.
 */
package com.pritania.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.entity.ScoreBean;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** Coins earned and spent: the server's new total is stored; a refusal or a failed call changes nothing. */
public class ScoreModelTest extends AppTest {

    @Test
    public void earningStoresTheServersTotalAndAFailedCallLeavesTheBalance() {
        SplashActivity app = loggedIn();
        List<ScoreBean> got = new ArrayList<>();
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "300", "1", got::add);
        waitFor("the coins", () -> got.size() == 1);
        assertEquals(300, got.get(0).getRewardScore(), 0);
        assertEquals("300", SpScore.getNoZeroScoreStr());

        // The next takeIntegral call fails. The toast carries the 500 status, and the callback
        // list stays at one entry.
        AppServer.failNext("app/takeIntegral", 1);
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "300", "1", got::add);
        waitFor("the error toast", () -> toast() != null && toast().contains("500"));
        assertEquals(1, got.size());
        assertEquals(300, SpScore.getScore(), 0);
    }

    @Test
    public void spendingMoreThanTheBalanceIsRefusedWithTheServersWords() {
        SplashActivity app = loggedIn();
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "300", "1", null);
        waitFor("the coins", () -> SpScore.getScore() == 300);
        List<ScoreBean> got = new ArrayList<>();
        // Spending 500 against a balance of 300 is refused with the server's message.
        ScoreModel.getInstance().consumeScore(app, "1", "500", got::add);
        waitFor("the refusal", () -> "金币不足".equals(toast()));
        assertTrue(got.isEmpty());
        assertEquals(300, SpScore.getScore(), 0);

        ScoreModel.getInstance().consumeScore(app, "1", "200", got::add);
        waitFor("the spending", () -> got.size() == 1);
        // 300 minus 200 leaves 100, which is both the bean's total and the cached balance.
        assertEquals(100, got.get(0).getAllScore(), 0);
        assertEquals("100", SpScore.getNoZeroScoreStr());
    }

    /** The app from its launcher to the guest login, kept on the splash screen: the main screen's video tab earns coins by itself. */
    private SplashActivity loggedIn() {
        SplashActivity splash = launch(SplashActivity.class);
        click(dialog(splash, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_agree));
        waitFor("the guest login", SpUser::checkLogin);
        return splash;
    }
}

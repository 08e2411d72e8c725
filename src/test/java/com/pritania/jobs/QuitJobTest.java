/*
 * Checks what a back press on the main screen does: instead of leaving, QuitDialog offers a
 * reward. With an ordinary balance it offers coins; once the balance is over 8500 it offers
 * activity instead. After each claim, the server account from getAccountInfo is compared with the
 * local caches SpScore and SpActive. Choosing cancel does let the screen finish.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;


/** Job 46: leaving the app from the main screen. */
public class QuitJobTest extends AppTest {

    @Test
    public void backOffersCoinsForAVideoInsteadOfLeaving() {
        MainActivity main = startApp();
        // away from the 视频 tab whose playing feed earns coins by itself
        tab(main, 4);
        idle(1000);
        // Called directly instead of sending a key event; the idle lets the dialog show.
        main.onBackPressed();
        idle(300);
        QuitDialog quit = dialog(main, QuitDialog.class);
        assertNotNull(quit);
        assertTrue(texts(quit), texts(quit).contains("有金币福利未领取"));

        // Read from the server before the claim, so the increase is measured on the server.
        double before = account().get("integral").getAsDouble();
        click(quit.getDialog().findViewById(R.id.rl_getScore));
        // The ScoreChangeTipDialog marks that the claim has been answered and stored.
        waitFor("the coins", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        double coins = account().get("integral").getAsDouble();
        assertTrue(coins > before);
        // The local cache must hold exactly the new server balance.
        assertEquals(coins, SpScore.getScore(), 0.001);
        ScoreChangeTipDialog reward = dialog(main, ScoreChangeTipDialog.class);
        assertEquals("立即翻倍", ((TextView) reward.getDialog().findViewById(R.id.tv_confirm)).getText().toString());
        // Claiming the reward keeps the app open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancelLeavesAndARichUserIsOfferedActivityInstead() {
        MainActivity main = startApp();
        main.onBackPressed();
        idle(300);
        // tv_cancel is the way out: the main screen starts finishing.
        click(dialog(main, QuitDialog.class).getDialog().findViewById(R.id.tv_cancel));
        assertTrue(main.isFinishing());

        // over 8500 coins (earned elsewhere), the app opened again
        serverCall("app/takeIntegral", SpToken.getToken(), json("integral", "9000", "integralActivityId", "99995", "type", "1"));
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity again = follow(splash);
        // The balance must be cached before back is pressed, because the dialog's offer depends on
        // whether it is over 8500.
        waitFor("the balance", () -> SpScore.getScore() > 8500);
        // away from the 视频 tab whose playing feed earns coins by itself
        tab(again, 4);
        idle(2000);
        again.onBackPressed();
        idle(300);
        QuitDialog quit = dialog(again, QuitDialog.class);
        assertTrue(texts(quit), texts(quit).contains("有活跃度福利未领取"));
        // Coins and activity are read before the claim, to compare afterwards.
        double coins = account().get("integral").getAsDouble();
        int activity = account().get("activity").getAsInt();
        assertTrue(activity < 10);
        click(quit.getDialog().findViewById(R.id.rl_getScore));
        waitFor("the activity", () -> dialog(again, ScoreChangeTipDialog.class) != null);
        // a user with under 10 activity gets 10
        assertEquals(activity + 10, account().get("activity").getAsInt());
        assertEquals(activity + 10, SpActive.getActive());
        // This reward adds no coins.
        assertEquals(coins, account().get("integral").getAsDouble(), 0.001);
    }

    private static JsonObject account() {
        // Fetches the account's resultBody with an empty JSON body, using the app's stored token.
        return serverCall("app/getAccountInfo", SpToken.getToken(), json()).getAsJsonObject("resultBody");
    }

}

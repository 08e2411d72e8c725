/*
 * Checks the guest account the app creates by itself, its silent re-login when the server expires
 * tokens, and switching between guest, QQ and WeChat from the settings login screen. Most tests
 * begin with settledStart, so exactly one guest login has answered before anything is asserted;
 * restart relaunches SplashActivity and follows it into MainActivity with the saved account.
 * AppServer hooks expire tokens or fail the next login to drive the error paths, and the UserInfo
 * in SpUser and the token in SpToken are read after each step to see which account is current.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SettingActivity;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.config.ConfigManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.login.LoginActivity;
import com.pritania.login.LoginDisclaimerDialog;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.enums.LoginPlatform;

import org.junit.Test;


import server.AppServer;

/** The account: the silent guest login (with its re-login on an expired token) and switching account on the login screen. */
public class LoginJobTest extends AppTest {


    // ---- 4 silent guest account

    @Test
    public void firstStartCreatesAGuestAccountShownOnMineAndTheNextStartKeepsIt() {
        MainActivity main = startApp();
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());
        String name = SpUser.getUserInfo().getName();
        tab(main, 4);
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        // The Mine score shows the cached score in the same format that SpScore produces.
        assertEquals(SpScore.getNoZeroScoreStr(), ((TextView) main.findViewById(R.id.tv_mine_score)).getText().toString());
        String uid = SpUser.getUserInfo().getUid();
        // Finishing main lets the second start run from the saved account.
        main.finish();

        MainActivity main2 = restart();
        // Same uid after a restart: no new guest account was created.
        assertEquals(uid, SpUser.getUserInfo().getUid());
        tab(main2, 4);
        assertEquals(name, ((TextView) main2.findViewById(R.id.tv_mine_name)).getText().toString());
    }

    @Test
    public void anExpiredTokenIsRenewedBySilentlyLoggingInTheSameAccountAgain() {
        MainActivity main = settledStart();
        String uid = SpUser.getUserInfo().getUid();
        String token = SpToken.getToken();
        tab(main, 4);
        // From here the server rejects every token it issued, including the app's current one.
        AppServer.expireTokens();
        earnCoinsOnMine(main);
        // The rejected request only shows the token toast and grants no coins.
        assertEquals("token失效", toast());
        assertNull(dialog(main, ScoreChangeTipDialog.class));
        // The app logs in again on its own; a different token shows the re-login happened.
        waitFor("the new token", () -> !token.equals(SpToken.getToken()));
        // The renewed token belongs to the same account, not a fresh guest.
        assertEquals(uid, SpUser.getUserInfo().getUid());

        // the same tap now goes through on the renewed token, for the same account
        earnCoinsOnMine(main);
        waitFor("the coins", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertEquals(uid, SpUser.getUserInfo().getUid());
    }

    // ---- 5 log in / switch account

    @Test
    public void settingsSwitchesTheGuestToQqAndBackToTheSameGuestAccount() {
        MainActivity main = settledStart();
        String guestUid = SpUser.getUserInfo().getUid();
        String guestName = SpUser.getUserInfo().getName();
        SettingActivity settings = openSettings(main);
        LoginActivity login = switchLogin(settings);
        // The login screen names the current platform and the account's name.
        assertTrue(texts(login), texts(login).contains("游客登录中") && texts(login).contains(guestName));
        // The button of the current platform is hidden, so the guest cannot log in as guest again.
        assertEquals(View.GONE, login.findViewById(R.id.iv_tourist).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_wx).getVisibility());

        // Ticking the agreement first means the disclaimer dialog does not interpose.
        tick(login.findViewById(R.id.cb_info_agree_login));
        click(login.findViewById(R.id.iv_qq));
        waitFor("the QQ login", login::isFinishing);
        // A successful login also finishes the settings screen underneath.
        assertTrue(settings.isFinishing());
        assertEquals(LoginPlatform.QQ, SpUser.getUserInfo().getLoginPlatform());
        assertTrue(SpUser.getUserInfo().getUid().startsWith(ConfigManager.getInstance().getAD_ID()));
        String qqName = SpUser.getUserInfo().getName();
        assertTrue(qqName, qqName.startsWith("QQ user "));

        SettingActivity settings2 = openSettings(main);
        LoginActivity again = switchLogin(settings2);
        assertTrue(texts(again), texts(again).contains("QQ登录中") && texts(again).contains(qqName));
        // Now the QQ button is the one hidden.
        assertEquals(View.GONE, again.findViewById(R.id.iv_qq).getVisibility());
        tick(again.findViewById(R.id.cb_info_agree_login));
        click(again.findViewById(R.id.iv_tourist));
        waitFor("the guest login", again::isFinishing);
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());
        // Switching back to guest restores the original guest uid, not a new one.
        assertEquals(guestUid, SpUser.getUserInfo().getUid());
    }

    @Test
    public void untickedAgreementAsksFirstAndAFailedLoginKeepsTheScreenForAnotherTry() {
        MainActivity main = settledStart();
        LoginActivity login = switchLogin(openSettings(main));
        CheckBox agree = login.findViewById(R.id.cb_info_agree_login);
        assertTrue(texts(login), texts(login).contains("我已阅读并同意") && texts(login).contains("《用户协议》")
                && texts(login).contains("《隐私政策》"));
        assertFalse(agree.isChecked());

        // declining the agreement leaves everything as it was
        click(login.findViewById(R.id.iv_wx));
        LoginDisclaimerDialog ask = dialog(login, LoginDisclaimerDialog.class);
        assertTrue(texts(ask), texts(ask).contains("登录前请阅读并同意《用户协议》和《隐私政策》"));
        click(ask.getDialog().findViewById(R.id.tv_login_disclaimer_disagree));
        assertNull(dialog(login, LoginDisclaimerDialog.class));
        assertFalse(agree.isChecked());
        assertFalse(login.isFinishing());
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());

        // agreeing ticks the box and logs in; the server fails this once
        AppServer.failNext("app/appLogin", 1);
        idle(1000);
        click(login.findViewById(R.id.iv_wx));
        click(dialog(login, LoginDisclaimerDialog.class).getDialog().findViewById(R.id.tv_login_disclaimer_agree));
        // Agreeing in the dialog ticks the box and goes on with the login straight away.
        assertTrue(agree.isChecked());
        waitFor("the failed login", () -> "登录失败,请重试".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());

        idle(1000);
        // The box is already ticked, so this tap logs in without asking, and the server now
        // answers.
        click(login.findViewById(R.id.iv_wx));
        waitFor("the WeChat login", login::isFinishing);
        assertEquals(LoginPlatform.Wechat, SpUser.getUserInfo().getLoginPlatform());
        assertTrue(SpUser.getUserInfo().getName().startsWith("WeChat user "));
    }

    // ---- helpers

    /**
     * A first start may send two guest logins (Splash's and Main's, whichever answers last saves); a second start
     * sends none, so no late answer changes the account under the test.
     */
    private MainActivity settledStart() {
        // The first start's logins answer while its activity finishes; the second start sends
        // none.
        startApp().finish();
        return restart();
    }

    /** The app started again from its launcher: already logged in, it sends no login. */
    private MainActivity restart() {
        SplashActivity splash = launch(SplashActivity.class);
        // peekNextStartedActivity does not consume the intent, so follow can still open
        // MainActivity.
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    private SettingActivity openSettings(MainActivity main) {
        tab(main, 4);
        click(main.findViewById(R.id.iv_setting));
        return follow(main);
    }

    private LoginActivity switchLogin(SettingActivity settings) {
        click(settings.findViewById(R.id.tv_switch_login));
        return follow(settings);
    }

    private static void tick(CheckBox box) {
        click(box);
        // Fails at once if the tap did not tick the box.
        assertTrue(box.isChecked());
    }

    /** 我的 ▸ 赚金币: the offer, then its reward video. */
    private static void earnCoinsOnMine(MainActivity main) {
        idle(600);
        click(main.findViewById(R.id.ll_mini_coin));
        SimpleAlertDialog offer = dialog(main, SimpleAlertDialog.class);
        // Confirming the offer plays the reward video; the 2 s idle afterwards covers the video
        // and its coin request.
        click(offer.getDialog().findViewById(R.id.tv_confirm));
        idle(2000);
    }
}

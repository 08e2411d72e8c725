package com.pritania.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** Requests carry the stored token; an answer "token失效" logs the same account in again without a word. */
public class TokenInterceptorTest extends AppTest {

    @Test
    public void anExpiredTokenIsReplacedByASilentLoginToTheSameAccount() {
        SplashActivity app = loggedIn();
        String uid = SpUser.getUserInfo().getUid();
        String expired = SpToken.getToken();
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "500", "1", null);
        waitFor("the coins", () -> SpScore.getScore() == 500);

        AppServer.expireTokens();
        List<ScoreBean> got = new ArrayList<>();
        ScoreModel.getInstance().getUserScoreInfo(got::add);
        waitFor("a new token", () -> !expired.equals(SpToken.getToken()));
        assertTrue(got.isEmpty());
        assertEquals(uid, SpUser.getUserInfo().getUid());
        ScoreModel.getInstance().getUserScoreInfo(got::add);
        waitFor("the balance", () -> !got.isEmpty());
        assertEquals(500, got.get(0).getAllScore(), 0);

        // without a stored user the device's tourist account is logged in
        SpUser.clear();
        AppServer.expireTokens();
        String second = SpToken.getToken();
        ScoreModel.getInstance().getUserScoreInfo(null);
        waitFor("the tourist login", SpUser::checkLogin);
        assertNotEquals(second, SpToken.getToken());
        assertEquals(uid, SpUser.getUserInfo().getUid());
        assertEquals(500, SpScore.getScore(), 0);
    }

    /** The app from its launcher to the guest login, kept on the splash screen: the main screen's video tab earns coins by itself. */
    private SplashActivity loggedIn() {
        SplashActivity splash = launch(SplashActivity.class);
        click(dialog(splash, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_agree));
        waitFor("the guest login", SpUser::checkLogin);
        return splash;
    }
}

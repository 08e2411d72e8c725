package com.pritania.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

import server.AppServer;

/** An answer "token失效" with no stored user logs the device's tourist account in again without a word. */
public class TokenInterceptorTest extends AppTest {

    @Test
    public void anExpiredTokenWithoutAStoredUserLogsTheDevicesTouristAccountInAgain() {
        SplashActivity app = loggedIn();
        String uid = SpUser.getUserInfo().getUid();
        // The coins are kept against the account on the server. Finding 500 again after the
        // re-login shows the same account came back.
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "500", "1", null);
        waitFor("the coins", () -> SpScore.getScore() == 500);

        SpUser.clear();
        AppServer.expireTokens();
        // This is the token held before the expiry, and the re-login must replace it.
        String second = SpToken.getToken();
        // Any request now answers "token失效". With SpUser cleared, only the silent tourist login
        // can make checkLogin true again.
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

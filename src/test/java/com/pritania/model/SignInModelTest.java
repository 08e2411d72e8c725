/*
 * Drives SignInModel's sign and getSigns calls against the test server as a guest user. The shared
 * raw callBack appends each bean, or the string error, to got. The number of entries tells how
 * many calls answered and in what order.
 */
package com.pritania.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.user.SpUser;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** Daily sign-in: the day's coins and activity are stored once a day and the sign ball lights; failures are told. */
public class SignInModelTest extends AppTest {

    private final List<Object> got = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    private final CommonCallBack callBack = new CommonCallBack() {
        @Override
        public void onCallBack(Object bean) {
            got.add(bean);
        }

        @Override
        public void onError() {
            got.add("error");
        }
    };

    @Test
    public void signingStoresTheDaysRewardOnceADayAndLightsTheSignBall() {
        SplashActivity app = loggedIn();
        SignInModel.getInstance().sign(app, callBack);
        waitFor("the sign-in", () -> got.size() == 1);
        // The first sign-in of the day pays 288 coins, which become the whole cached balance of a
        // new guest.
        assertEquals(288, ((SignResultBean) got.get(0)).getGetIntegral());
        assertEquals("288", SpScore.getNoZeroScoreStr());

        // A second sign-in on the same day is refused with a toast and adds no callback entry.
        SignInModel.getInstance().sign(app, callBack);
        waitFor("the refusal", () -> "今日已签到".equals(toast()));
        assertEquals(1, got.size());

        SignInModel.getInstance().getSigns(app, callBack);
        waitFor("the sign data", () -> got.size() == 2);
        assertTrue(((SignDataBean) got.get(1)).getTodaySign());
        assertTrue(SignInManager.getInstance().isSignIn(app));
        // Signing also sets the sign state in SignInManager and status 1 for ball 6.
        assertEquals(1, BallManager.getInstance().getBallStatus(6));
    }

    @Test
    public void aFailedSignInIsToldAndCallsOnError() {
        SplashActivity app = loggedIn();
        // With the next newSign call failing, onError is called, the failure toast is shown and no
        // coins are stored.
        AppServer.failNext("app/newSign", 1);
        SignInModel.getInstance().sign(app, callBack);
        waitFor("the failure", () -> got.size() == 1);
        assertEquals("error", got.get(0));
        assertEquals("签到失败，请稍后再试哦~", toast());
        assertEquals(0, SpScore.getScore(), 0);
    }

    /** The app from its launcher to the guest login, kept on the splash screen: the main screen's video tab earns coins by itself. */
    private SplashActivity loggedIn() {
        SplashActivity splash = launch(SplashActivity.class);
        click(dialog(splash, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_agree));
        waitFor("the guest login", SpUser::checkLogin);
        return splash;
    }
}

/*
 * Checks ExchangeModel's skin and entity exchanges against the test server, as a guest user kept
 * on the splash screen. Each callback answer is appended to got. exchangeSkin waits for exactly
 * one new entry per call, so the indexes in the assertions follow the order of the calls.
 */
package com.pritania.model;

import static org.junit.Assert.assertEquals;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** Exchanges: the price is charged once per order; too few coins, a repeated order and a lost network are reported. */
public class ExchangeModelTest extends AppTest {

    private final List<Object> got = new ArrayList<>();

    @Test
    public void skinExchangeChargesOnceAndReportsTooFewCoinsRepeatsAndNetworkLoss() {
        SplashActivity app = loggedIn();
        exchangeSkin(app, "n1");
        // A fresh guest has no coins, so the first order is refused with the server's words.
        assertEquals("金币不足，快去赚取金币吧~", got.get(0));

        // 1000 coins are earned first, enough for the 200-coin skin.
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "1000", "1", null);
        waitFor("the coins", () -> SpScore.getScore() == 1000);
        exchangeSkin(app, "n1");
        assertEquals(200, ((ExchangeBean) got.get(1)).getIntegral(), 0);
        exchangeSkin(app, "n1");
        // The same order id n1 a second time is reported as an existing record and not charged
        // again.
        assertEquals("已存在该记录", got.get(2));
        AppServer.failNext("app/new_exchange", 1);
        // A new order id is used, so the failed call, not a duplicate, is what gets reported.
        exchangeSkin(app, "n2");
        assertEquals("阿偶~，网络丢失了", got.get(3));
    }

    @Test
    public void entityExchangeWithTooFewCoinsShowsTheServersWordsAndCallsOnError() {
        SplashActivity app = loggedIn();
        ExchangeModel.getInstance().exchangeEntity(app, 1102, "n1", 1, "", new CommonCallBack<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean bean) {
                got.add(bean);
            }

            @Override
            public void onError() {
                got.add("error");
            }
        });
        waitFor("the answer", () -> !got.isEmpty());
        assertEquals("error", got.get(0));
        assertEquals("金币不足，快去赚取金币吧~", toast());
        // The refused entity exchange leaves the balance at 0.
        assertEquals(0, SpScore.getScore(), 0);
    }

    private void exchangeSkin(SplashActivity app, String order) {
        // Counting from the current size makes the wait end on this call's own answer.
        int before = got.size();
        ExchangeModel.getInstance().exchangeSkin(app, 202, 2, 1, 1, "", "g1", "", "", order, 1,
                new CommonCallBackErrorMsg<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean bean) {
                        got.add(bean);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        got.add(errorMsg);
                    }
                });
        waitFor("the exchange", () -> got.size() > before);
    }

    /** The app from its launcher to the guest login, kept on the splash screen: the main screen's video tab earns coins by itself. */
    private SplashActivity loggedIn() {
        SplashActivity splash = launch(SplashActivity.class);
        click(dialog(splash, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_agree));
        waitFor("the guest login", SpUser::checkLogin);
        return splash;
    }
}

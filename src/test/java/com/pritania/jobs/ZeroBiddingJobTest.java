package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.MyBiddingService;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingSuccessDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingTipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

import server.AppServer;

/**
 * Job 37: zero-yuan bidding (福利 ▸ 0元竞价): a bid, the bidding service's outbid and win notices (polled again by
 * the alarm through AlarmReceive), the claim of a win.
 */
public class ZeroBiddingJobTest extends AppTest {

    @Test
    public void bidWithCoinsFromTheVideoThenTheOutbidNoticeLeadsBackToBidding() {
        MainActivity main = startApp();
        ZeroBiddingActivity bidding = openBidding(main);
        RecyclerView list = bidding.findViewById(R.id.rv_zero_bidding);
        assertTrue(texts(list.getChildAt(0)).contains("当前最高出价：0金币"));

        click(list.getChildAt(0).findViewById(R.id.tv_zero_bidding_bid));
        ZeroBiddingTipsDialog tips = dialog(bidding, ZeroBiddingTipsDialog.class);
        assertNotNull("too few coins: the video offer", tips);
        click(tips.getDialog().findViewById(R.id.tv_zero_bidding_tips_confirm));
        TextView coin = bidding.findViewById(R.id.tv_zero_bidding_coin);
        waitFor("the coins of the video", () -> !"0".contentEquals(coin.getText()));
        int coins = Integer.parseInt(coin.getText().toString());

        idle(500);
        click(list.getChildAt(0).findViewById(R.id.tv_zero_bidding_bid));
        waitFor("the bid", () -> dialog(bidding, ZeroBiddingDialog.class) != null);
        assertTrue(texts(dialog(bidding, ZeroBiddingDialog.class)).contains("出价成功！您以10金币成为【星辰战甲】的最高出价者"));
        assertEquals(String.valueOf(coins - 10), coin.getText().toString());
        waitFor("the new highest bid", () -> texts(list.getChildAt(0)).contains("当前最高出价：10金币"));

        String other = login("other-device");
        serverCall("app/takeIntegral", other, "{\"integral\":\"100\"}");
        serverCall("app/bidding", other, "{\"pid\":\"101\",\"integral\":\"20\"}");
        MyBiddingService service = startedService();
        service.onStartCommand(null, 0, 1);
        waitFor("the outbid notice", () -> dialog(bidding, ZeroBiddingFailureDialog.class) != null);
        ZeroBiddingFailureDialog outbid = dialog(bidding, ZeroBiddingFailureDialog.class);
        assertTrue(texts(outbid).contains("您参与竞价的【星辰战甲】已被他人超越"));
        click(outbid.getDialog().findViewById(R.id.tv_zero_bidding_failure_confirm));
        ZeroBiddingActivity again = follow(bidding);
        RecyclerView now = again.findViewById(R.id.rv_zero_bidding);
        waitFor("the products", () -> now.getChildCount() == 3);
        assertTrue(texts(now.getChildAt(0)).contains("当前最高出价：20金币"));
        waitFor("the refunded balance", () -> String.valueOf(coins).contentEquals(((TextView) again.findViewById(R.id.tv_zero_bidding_coin)).getText()));
    }

    @Test
    public void highestBidAtTheDrawHourIsWonShownOnTheAlarmsPollAndClaimed() {
        TimeZone saved = TimeZone.getDefault();
        try {
            MainActivity main = startApp();
            // the local clock at 07:58: a bid placed now is drawn at 08:00, and the device is inside the
            // service's polling window around 08:00
            int minute = (int) (System.currentTimeMillis() / 60000 % 1440);
            int offset = Math.floorMod(7 * 60 + 58 - minute + 720, 1440) - 720;
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                    Math.abs(offset) / 60, Math.abs(offset) % 60)));
            serverCall("app/takeIntegral", SpToken.getToken(), "{\"integral\":\"100\"}");
            serverCall("app/bidding", SpToken.getToken(), "{\"pid\":\"101\",\"integral\":\"30\"}");

            MyBiddingService service = startedService();
            service.onStartCommand(null, 0, 1);
            idle(1000);
            assertNull(dialog(main, ZeroBiddingSuccessDialog.class));
            AppServer.advanceTime(3 * 60_000L);

            AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
            assertNotNull("the next poll is set", alarm);
            try {
                alarm.operation.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            idle(100);
            Intent polled = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals("AlarmReceive starts the service", MyBiddingService.class.getName(), polled.getComponent().getClassName());
            service.onStartCommand(polled, 0, 2);
            waitFor("the win notice with its prize", () -> dialog(main, ZeroBiddingSuccessDialog.class) != null
                    && texts(dialog(main, ZeroBiddingSuccessDialog.class)).contains("星辰战甲"));
            ZeroBiddingSuccessDialog won = dialog(main, ZeroBiddingSuccessDialog.class);

            click(won.getDialog().findViewById(R.id.tv_zero_bidding_success_receive));
            ZeroBiddingReceiveActivity receive = follow(main);
            waitFor("the game", () -> "星海战场".contentEquals(((TextView) receive.findViewById(R.id.tv_receive_game)).getText()));
            ((EditText) receive.findViewById(R.id.et_receive_account)).setText("玩家01");
            ((EditText) receive.findViewById(R.id.et_receive_area)).setText("一区");
            ((EditText) receive.findViewById(R.id.et_receive_contact)).setText("13800000000");
            click(receive.findViewById(R.id.tv_receive_confirm));
            waitFor("the claim", receive::isFinishing);
            assertEquals("领取成功", toast());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void refusedBidsAreExplainedAndTheListIsRefreshed() {
        MainActivity main = startApp();
        ZeroBiddingActivity bidding = openBidding(main);
        RecyclerView list = bidding.findViewById(R.id.rv_zero_bidding);
        click(list.getChildAt(0).findViewById(R.id.tv_zero_bidding_bid));
        click(dialog(bidding, ZeroBiddingTipsDialog.class).getDialog().findViewById(R.id.tv_zero_bidding_tips_confirm));
        TextView coin = bidding.findViewById(R.id.tv_zero_bidding_coin);
        waitFor("the coins of the video", () -> !"0".contentEquals(coin.getText()));
        idle(500);
        click(list.getChildAt(0).findViewById(R.id.tv_zero_bidding_bid));
        waitFor("the bid", () -> dialog(bidding, ZeroBiddingDialog.class) != null);
        dialog(bidding, ZeroBiddingDialog.class).dismiss();
        waitFor("the new highest bid", () -> texts(list.getChildAt(0)).contains("当前最高出价：10金币"));

        // a second bid on the product the user already leads
        idle(500);
        click(list.getChildAt(0).findViewById(R.id.tv_zero_bidding_bid));
        waitFor("the refusal", () -> dialog(bidding, ZeroBiddingDialog.class) != null);
        assertTrue(texts(dialog(bidding, ZeroBiddingDialog.class)).contains("您已是该商品的最高出价者"));
        dialog(bidding, ZeroBiddingDialog.class).dismiss();
        idle(300);

        // a bid on a price someone else has topped since the list was loaded
        String other = login("other-device");
        serverCall("app/takeIntegral", other, "{\"integral\":\"100\"}");
        serverCall("app/bidding", other, "{\"pid\":\"202\",\"integral\":\"30\"}");
        click(list.getChildAt(1).findViewById(R.id.tv_zero_bidding_bid));
        waitFor("the refusal", () -> dialog(bidding, ZeroBiddingDialog.class) != null);
        assertTrue(texts(dialog(bidding, ZeroBiddingDialog.class)).contains("出价已被超越，请刷新后重新出价"));
        waitFor("the refreshed list", () -> texts(list.getChildAt(1)).contains("当前最高出价：30金币"));

        // the phone turned: the notice shows its message again
        ZeroBiddingActivity turned = recreate(bidding);
        assertTrue(texts(dialog(turned, ZeroBiddingDialog.class)).contains("出价已被超越，请刷新后重新出价"));
    }

    @Test
    public void outbidNoticesNoneIsSilentSeveralAreListedAndOpeningBiddingReadsThem() {
        MainActivity main = startApp();
        serverCall("app/takeIntegral", SpToken.getToken(), "{\"integral\":\"100\"}");
        serverCall("app/bidding", SpToken.getToken(), "{\"pid\":\"101\",\"integral\":\"10\"}");
        serverCall("app/bidding", SpToken.getToken(), "{\"pid\":\"202\",\"integral\":\"10\"}");
        MyBiddingService service = startedService();
        service.onStartCommand(null, 0, 1);
        idle(1500);
        assertNull(dialog(main, ZeroBiddingFailureDialog.class));
        assertNull(dialog(main, ZeroBiddingFailureMoreDialog.class));

        String other = login("other-device");
        serverCall("app/takeIntegral", other, "{\"integral\":\"100\"}");
        serverCall("app/bidding", other, "{\"pid\":\"101\",\"integral\":\"20\"}");
        serverCall("app/bidding", other, "{\"pid\":\"202\",\"integral\":\"20\"}");
        service.onStartCommand(null, 0, 2);
        waitFor("the outbid notices", () -> dialog(main, ZeroBiddingFailureMoreDialog.class) != null);
        String listed = texts(dialog(main, ZeroBiddingFailureMoreDialog.class));
        assertTrue(listed, listed.contains("星辰战甲") && listed.contains("闪电涂装"));
        // the phone turned: the notices, whose list is not kept, close
        MainActivity turned = recreate(main);
        assertNull(dialog(turned, ZeroBiddingFailureMoreDialog.class));

        ZeroBiddingActivity bidding = openBidding(turned);
        service.onStartCommand(null, 0, 3);
        idle(1500);
        assertNull(dialog(bidding, ZeroBiddingFailureDialog.class));
        assertNull(dialog(bidding, ZeroBiddingFailureMoreDialog.class));
    }

    @Test
    public void claimNeedsTheContactAndIsRefusedAfterADay() {
        MainActivity main = startApp();
        serverCall("app/takeIntegral", SpToken.getToken(), "{\"integral\":\"100\"}");
        serverCall("app/bidding", SpToken.getToken(), "{\"pid\":\"202\",\"integral\":\"10\"}");
        AppServer.advanceTime(9 * 3600_000L);
        JsonObject win = serverCall("app/getBiddingSuccessList", SpToken.getToken(), "{}")
                .getAsJsonObject("resultBody").getAsJsonArray("list").get(0).getAsJsonObject();
        ZeroBiddingReceiveActivity.start(main, win.get("id").getAsInt(), win.get("name").getAsString(),
                win.get("img").getAsString(), win.get("typeId").getAsInt(), "zero_bidding");
        ZeroBiddingReceiveActivity receive = follow(main);
        waitFor("the game", () -> "疾风赛车".contentEquals(((TextView) receive.findViewById(R.id.tv_receive_game)).getText()));
        assertFalse("no area for this game", receive.findViewById(R.id.et_receive_area).isShown());

        ((EditText) receive.findViewById(R.id.et_receive_account)).setText("racer");
        click(receive.findViewById(R.id.tv_receive_confirm));
        assertEquals("请输入联系方式", toast());

        AppServer.advanceTime(25 * 3600_000L);
        ((EditText) receive.findViewById(R.id.et_receive_contact)).setText("13800000000");
        idle(1000);
        click(receive.findViewById(R.id.tv_receive_confirm));
        waitFor("the answer", () -> "领取时间已过".equals(toast()));
        assertFalse(receive.isFinishing());
    }

    private ZeroBiddingActivity openBidding(MainActivity main) {
        tab(main, 1);
        IndexVerticalFragment home = fragment(main, IndexVerticalFragment.class);
        click(home.getView().findViewById(R.id.iv_card_collect));
        ZeroBiddingActivity bidding = follow(main);
        RecyclerView list = bidding.findViewById(R.id.rv_zero_bidding);
        waitFor("the bidding products", () -> list.getChildCount() == 3);
        return bidding;
    }

    /** The bidding service MainActivity started. */
    private static MyBiddingService startedService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyBiddingService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(MyBiddingService.class, started).create().get();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Another user, on another device: its token. */
    private static String login(String device) {
        return serverCall("app/appLogin", null, "{\"wxId\":\"" + device + "\",\"type\":\"3\"}")
                .getAsJsonObject("resultBody").get("token").getAsString();
    }
}

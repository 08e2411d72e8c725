/*
 * Tests the seven-day sign-in against the test server. serverSign signs whole days directly
 * through app/newSign and moves the server clock on by one day after each, so a test can begin on
 * any day of the week, and AppServer.advanceTime skips further days to create missed ones. The
 * user then signs in through the dialog opened from 我的, where watch taps the button once per
 * reward video and waits for SignInManager's video count to rise. Results are read from the result
 * dialogs, from the exchange screens that days 6 and 7 lead to, and from the server's own sign
 * state through signs().
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.token.SpToken;
import com.pritania.common.SignInManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.fragment.MineFragment;

import org.junit.Test;

import server.AppServer;

/** The 7-day sign-in (#8), its make-up sign and giving that up (#9), the day-6 voucher (#10) and the day-7 skin (#11). */
public class SignInJobTest extends AppTest {

    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000, the step used whenever the server
     * clock is advanced.
     */
    private static final long DAY = 24 * 3600_000L;

    // ---- #8 daily sign-in

    @Test
    public void signInOpensAtStartAndOneVideoSignsDayOne() {
        // With the guide marked done, the dialog opens by itself at start. The next test shows
        // that it stays closed when the guide is not set.
        SpGuide.setGuide(true);
        MainActivity main = startApp();
        waitFor("the sign-in to open by itself once the guide is done", () -> dialog(main, SignInDialog.class) != null);
        SignInDialog sign = dialog(main, SignInDialog.class);
        assertEquals("观看1次视频即可获得金币*288", text(sign, R.id.tv_sign_desc));
        assertEquals("立即签到", text(sign, R.id.tv_sign_in_confirm));

        // Day 1 needs one video and rewards 288 coins only, so the second reward row is hidden and
        // 我的 then shows a score of 288.
        watch(sign, 1, false);
        SignInResultDialog result = shown(main, SignInResultDialog.class);
        assertEquals("金币288", text(result, R.id.tv_item_sign_in_name1));
        assertEquals(View.GONE, result.getDialog().findViewById(R.id.cl_sign_in_item2).getVisibility());
        click(result.getDialog().findViewById(R.id.tv_sign_in_confirm));
        assertNull(dialog(main, SignInResultDialog.class));
        assertEquals("288", text(mine(main), R.id.tv_mine_score));
    }

    @Test
    public void longerDaysCountVideosDownAndADaySignsOnlyOnce() throws Exception {
        MainActivity main = startApp();
        assertNull("no sign-in at start before the guide is done", dialog(main, SignInDialog.class));
        // Four days already signed makes today day 5, whose gift takes ten videos.
        serverSign(4);

        SignInDialog sign = openFromMine(main);
        assertEquals("观看10次视频即可获得神秘大礼包", text(sign, R.id.tv_sign_desc));
        // Nine of the ten videos only count the description down to one remaining; no result
        // dialog appears yet.
        watch(sign, 9, false);
        assertEquals("观看1次视频即可获得神秘大礼包", text(sign, R.id.tv_sign_desc));
        assertNull(dialog(main, SignInResultDialog.class));
        watch(sign, 1, false);
        SignInResultDialog result = shown(main, SignInResultDialog.class);
        assertEquals("金币200 | 活跃度20 | 确认 | ", texts(result));
        click(result.getDialog().findViewById(R.id.tv_sign_in_confirm));

        // a second sign-in the same day
        sign = openFromMine(main);
        assertEquals("今日已签到", text(sign, R.id.tv_sign_desc));
        assertEquals("已签到", text(sign, R.id.tv_sign_in_confirm));
        // On a day already signed, the button still answers, but only with a toast. The server
        // count stays at 5, not 6.
        click(sign.getDialog().findViewById(R.id.rl_sign_in_confirm));
        assertEquals("今日已签到", toast());
        assertEquals(5, signs().getSign());
        click(sign.getDialog().findViewById(R.id.iv_sign_in_close));
        assertNull(dialog(main, SignInDialog.class));

        // the next start does not offer it again
        SpGuide.setGuide(true);
        // With the guide done, a new start would normally open the dialog by itself, but after
        // today's sign it stays closed.
        main.finish();
        MainActivity again = startApp();
        idle(1000);
        assertNull(dialog(again, SignInDialog.class));
    }

    // ---- #9 make-up sign and giving it up

    @Test
    public void missedDayIsMadeUpWithFiveVideosThenTodaysSignIsOffered() throws Exception {
        MainActivity main = startApp();
        // serverSign(1) leaves the clock on day 2 unsigned. Advancing one more DAY misses that
        // day, so day 2 is offered for a make-up sign of five videos.
        serverSign(1);
        AppServer.advanceTime(DAY);

        SignInDialog sign = openFromMine(main);
        assertEquals("补签任务", text(sign, R.id.tv_sign_text));
        assertEquals("再看5次视频补签成功", text(sign, R.id.tv_sign_desc));
        assertEquals("补签", text(sign, R.id.tv_sign_in_day2_status));
        // Passing true makes watch follow the make-up video counter instead of the daily one.
        watch(sign, 4, true);
        assertEquals("再看1次视频补签成功", text(sign, R.id.tv_sign_desc));
        watch(sign, 1, true);

        SupSignInResultDialog result = shown(main, SupSignInResultDialog.class);
        assertEquals("活跃度20", text(result, R.id.tv_item_sign_in_name1));
        click(result.getDialog().findViewById(R.id.tv_sign_in_confirm));
        // Closing the make-up result reopens the sign-in dialog on today's task, day 3, whose
        // reward of 888 coins differs from day 1's 288.
        sign = shown(main, SignInDialog.class);
        assertEquals("签到任务", text(sign, R.id.tv_sign_text));
        assertEquals("观看1次视频即可获得金币*888", text(sign, R.id.tv_sign_desc));
        // The make-up paid 20 activity points, which 我的 shows.
        assertEquals("20", text(mine(main), R.id.tv_mine_active));
    }

    @Test
    public void givingUpTheMakeUpOrMissingTwoDaysStartsTheWeekOver() throws Exception {
        MainActivity main = startApp();
        // Three days signed and one more skipped leaves day 4 open for a make-up sign.
        serverSign(3);
        AppServer.advanceTime(DAY);

        SignInDialog sign = openFromMine(main);
        assertEquals("补签", text(sign, R.id.tv_sign_in_day4_status));
        click(sign.getDialog().findViewById(R.id.tv_sign_in_give_up_sup));
        // The give-up dialog has two buttons. tv_give_up_sup_sign goes back to the make-up, which
        // still needs five videos, and tv_give_up_confirm gives it up.
        GiveUpSupSignInDialog giveUp = dialog(main, GiveUpSupSignInDialog.class);
        assertEquals("确定放弃补签吗？放弃后漏签的那天将不能再补签", text(giveUp, R.id.tv_give_up_sup_content));
        click(giveUp.getDialog().findViewById(R.id.tv_give_up_sup_sign));
        sign = shown(main, SignInDialog.class);
        assertEquals("再看5次视频补签成功", text(sign, R.id.tv_sign_desc));

        click(sign.getDialog().findViewById(R.id.tv_sign_in_give_up_sup));
        // Confirming the give-up starts the week over: the server count drops to 0, today is day 1
        // with 288 coins, and the give-up link is hidden.
        click(dialog(main, GiveUpSupSignInDialog.class).getDialog().findViewById(R.id.tv_give_up_confirm));
        sign = shown(main, SignInDialog.class);
        assertEquals("签到任务", text(sign, R.id.tv_sign_text));
        assertEquals("观看1次视频即可获得金币*288", text(sign, R.id.tv_sign_desc));
        assertEquals(View.GONE, sign.getDialog().findViewById(R.id.tv_sign_in_give_up_sup).getVisibility());
        assertEquals(0, signs().getSign());
        click(sign.getDialog().findViewById(R.id.iv_sign_in_close));

        // two days missed: no make-up, day 1 again
        serverSign(2);
        // serverSign(2) signs days 1 and 2 and stops on day 3. Advancing two more DAYs misses two
        // days, which allows no make-up, so the dialog offers day 1 again.
        AppServer.advanceTime(2 * DAY);
        sign = openFromMine(main);
        assertEquals("签到任务", text(sign, R.id.tv_sign_text));
        assertEquals("观看1次视频即可获得金币*288", text(sign, R.id.tv_sign_desc));
    }

    // ---- #10 day-6 voucher

    @Test
    public void daySixGivesTheVoucherClaimedWithAnAccount() throws Exception {
        MainActivity main = startApp();
        serverSign(5);
        SignInDialog sign = openFromMine(main);
        // Day 6 takes twelve videos. Because the voucher has not been exchanged yet, it leads to
        // the voucher form instead of a result dialog.
        assertEquals("观看12次视频即可获得点券礼包", text(sign, R.id.tv_sign_desc));
        watch(sign, 12, false);

        MoneyExchangeInfoActivity money = next(main);
        assertEquals("60点券", text(money, R.id.tv_info_goods_name));
        // The form checks an account first and then the agreement box, and each missing item gives
        // its own toast.
        click(money.findViewById(R.id.tv_exchange_info_confirm));
        assertEquals("请输入账号信息", toast());
        ((EditText) money.findViewById(R.id.et_exchange_info_user_account)).setText("123456789");
        click(money.findViewById(R.id.tv_exchange_info_confirm));
        assertEquals("请先阅读并同意《兑换规则》", toast());
        click(money.findViewById(R.id.cl_info_platform));
        ((NumberPicker) money.findViewById(R.id.options1)).setValue(1);
        click(money.findViewById(R.id.tv_finish));
        assertEquals("微信", text(money, R.id.tv_exchange_info_platform));
        click(money.findViewById(R.id.cb_info_agree));
        click(money.findViewById(R.id.tv_exchange_info_confirm));
        waitFor("the claim", money::isFinishing);
        assertEquals("领取成功", toast());
        // A successful claim finishes the form and starts the ranking screen with the order id in
        // KEY_ID. The test then looks that order up on the server.
        Intent next = shadowOf(money).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra(RankingActivity.KEY_ID, -1) > 0);
        assertTrue(signs().isSixHasExchange());
        // paid to the account on the platform picked: 微信 is type 2
        JsonObject order = serverCall("user_exchange/getReceivingOrder", SpToken.getToken(),
                json("id", String.valueOf(next.getIntExtra(RankingActivity.KEY_ID, -1)))).getAsJsonObject("resultBody");
        assertEquals(2, order.get("type").getAsInt());
        assertEquals("123456789", order.getAsJsonObject("orderInfo").get("account").getAsString());
    }

    @Test
    public void voucherLeftUnclaimedIsOfferedAgainUntilClaimed() throws Exception {
        MainActivity main = startApp();
        serverSign(5);
        watch(openFromMine(main), 12, false);
        MoneyExchangeInfoActivity money = next(main);
        // Backing out of the form leaves the voucher unclaimed, and the dialog's button then
        // becomes 去领点券, which leads back to the form.
        money.onBackPressed();
        idle(300);

        SignInDialog sign = openFromMine(main);
        assertEquals("去领点券", text(sign, R.id.tv_sign_in_confirm));
        click(sign.getDialog().findViewById(R.id.rl_sign_in_confirm));
        money = next(main);
        ((EditText) money.findViewById(R.id.et_exchange_info_user_account)).setText("wx_player");
        // Here the platform picker is not touched; an account and the agreement are enough for the
        // claim.
        click(money.findViewById(R.id.cb_info_agree));
        click(money.findViewById(R.id.tv_exchange_info_confirm));
        waitFor("the claim", money::isFinishing);
        assertEquals(RankingActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());

        sign = openFromMine(main);
        assertEquals("已领点券", text(sign, R.id.tv_sign_in_confirm));
        // Once the voucher is claimed, the button only shows a toast and starts no screen.
        click(sign.getDialog().findViewById(R.id.rl_sign_in_confirm));
        assertEquals("已经领过点券啦", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void daySixAfterTheVoucherWasExchangedGivesTheBigGift() throws Exception {
        MainActivity main = startApp();
        serverSign(6);
        // A voucher exchange posted through app/new_exchange beforehand makes the following day 6
        // give the big gift instead of the voucher form.
        assertTrue(post("app/new_exchange", "{\"type\":\"1\",\"account\":\"123456789\",\"num\":\"V1\"}").contains("\"resultCode\":1"));
        serverSign(6);

        SignInDialog sign = openFromMine(main);
        assertEquals("观看12次视频即可获得大礼包", text(sign, R.id.tv_sign_desc));
        watch(sign, 12, false);
        // No screen is started. The 300 coins and 30 activity points come in a result dialog, and
        // afterwards today reads as signed.
        assertNull(shadowOf(main).getNextStartedActivity());
        SupSignInResultDialog result = shown(main, SupSignInResultDialog.class);
        assertEquals("金币300 | 活跃度30 | 确认 | ", texts(result));
        click(result.getDialog().findViewById(R.id.tv_sign_in_confirm));
        assertEquals("今日已签到", text(shown(main, SignInDialog.class), R.id.tv_sign_desc));
    }

    // ---- #11 day-7 skin

    @Test
    public void daySevenLetsTheUserPickASkinAndExchangeIt() throws Exception {
        MainActivity main = startApp();
        serverSign(6);
        SignInDialog sign = openFromMine(main);
        // Day 7 takes twenty videos and leads to the skin choice, and from there to the exchange
        // form for the picked skin.
        assertEquals("观看20次视频即可获得高级自选皮肤", text(sign, R.id.tv_sign_desc));
        watch(sign, 20, false);

        SkinExchangeInfoActivity form = pickSkin(main);
        assertEquals("星辰战甲", text(form, R.id.tv_info_goods_name));
        assertEquals("0", text(form, R.id.tv_info_goods_num));
        exchange(form);
        assertEquals("兑换成功", toast());
        assertEquals(RankingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SignInManager.getInstance().getStatusReceive7Days());
    }

    @Test
    public void skinChoiceClosedIsOfferedAgainUntilExchanged() throws Exception {
        MainActivity main = startApp();
        serverSign(6);
        watch(openFromMine(main), 20, false);
        ChoiceWelfareDialog choice = shown(main, ChoiceWelfareDialog.class);
        // Confirming with no skin picked only shows a toast. Closing the choice leaves the skin
        // unclaimed, so the dialog's button becomes 去选皮肤.
        click(choice.getDialog().findViewById(R.id.tv_confirm));
        assertEquals("请选择您喜欢的皮肤", toast());
        click(choice.getDialog().findViewById(R.id.iv_close));
        assertNull(dialog(main, ChoiceWelfareDialog.class));

        SignInDialog sign = openFromMine(main);
        assertEquals("去选皮肤", text(sign, R.id.tv_sign_in_confirm));
        click(sign.getDialog().findViewById(R.id.rl_sign_in_confirm));
        exchange(pickSkin(main));

        sign = openFromMine(main);
        assertEquals("已选皮肤", text(sign, R.id.tv_sign_in_confirm));
        // Once the skin is exchanged, the button only shows a toast and the choice does not open
        // again.
        click(sign.getDialog().findViewById(R.id.rl_sign_in_confirm));
        assertEquals("已经选过皮肤啦", toast());
        assertNull(dialog(main, ChoiceWelfareDialog.class));
    }

    // ---- helpers

    /** Picks the first skin of the first tab in the shown choice and confirms it: the exchange form. */
    private SkinExchangeInfoActivity pickSkin(MainActivity main) {
        // The choice dialog can appear before its list is filled, so the wait requires both the
        // dialog and at least one row.
        waitFor("the skins", () -> {
            ChoiceWelfareDialog c = shown(main, ChoiceWelfareDialog.class);
            RecyclerView rv = c == null ? null : c.getDialog().findViewById(R.id.rv_choice_skin);
            return rv != null && rv.getChildCount() > 0;
        });
        ChoiceWelfareDialog choice = shown(main, ChoiceWelfareDialog.class);
        RecyclerView skins = choice.getDialog().findViewById(R.id.rv_choice_skin);
        // cl_root is the tappable layout of each skin row. Picking row 0 and confirming starts the
        // exchange form.
        click(skins.getChildAt(0).findViewById(R.id.cl_root));
        click(choice.getDialog().findViewById(R.id.tv_confirm));
        SkinExchangeInfoActivity form = next(main);
        idle(500);
        return form;
    }

    /**
     * Fills in the account, contact and area, checks the agreement box and confirms, then returns
     * once the form has finished.
     */
    private void exchange(SkinExchangeInfoActivity form) {
        ((EditText) form.findViewById(R.id.et_exchange_info_user_account)).setText("玩家一号");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_contact)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_area)).setText("一区");
        click(form.findViewById(R.id.cb_info_agree));
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        waitFor("the exchange", form::isFinishing);
    }

    /** The dialog of that class once it is shown. */
    private static <T extends DialogFragment> T shown(MainActivity main, Class<T> cls) {
        // Polls until a dialog of that class is attached, then looks it up again and returns it.
        waitFor(cls.getSimpleName(), () -> dialog(main, cls) != null);
        return dialog(main, cls);
    }

    /** The screen the activity starts next, once it has started one. */
    private <T extends Activity> T next(Activity from) {
        // peekNextStartedActivity leaves the started intent queued, so follow can still take it.
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /**
     * Throws instead of returning null, so a missing 我的 tab fails with a clear message.
     */
    private static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no MineFragment");
    }

    /** 我的 ▸ 签到: the sign-in dialog with the server's state. */
    private SignInDialog openFromMine(MainActivity main) {
        tab(main, 4);
        click(mine(main).getView().findViewById(R.id.rl_mine_sign_in));
        return shown(main, SignInDialog.class);
    }

    /** Taps the dialog's button n times, each time until the reward video has paid out and the dialog redrew. */
    private static void watch(SignInDialog sign, int n, boolean makeUp) {
        for (int i = 0; i < n; i++) {
            // The counter is read before the tap as a baseline, and the wait requires it to rise
            // by exactly one. The pause afterwards lets the dialog redraw before the next tap.
            int before = makeUp ? SignInManager.getInstance().getSupSignInVideosTimes() : SignInManager.getInstance().getSignInVideosTimes();
            click(sign.getDialog().findViewById(R.id.rl_sign_in_confirm));
            waitFor("the reward video", () -> (makeUp ? SignInManager.getInstance().getSupSignInVideosTimes()
                    : SignInManager.getInstance().getSignInVideosTimes()) == before + 1);
            idle(1000);
        }
    }

    /**
     * The three overloads read a TextView's text from a dialog, an activity or a fragment's view.
     * Each one casts, so an id that is not a TextView fails with a ClassCastException.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The user's sign-in state as the server answers it. */
    private static com.pritania.entity.SignDataBean signs() throws Exception {
        // app/getNewSigns replies with a JSON envelope, and only its resultBody is mapped to
        // SignDataBean with Gson.
        String reply = post("app/getNewSigns", "{}");
        return new com.google.gson.Gson().fromJson(com.google.gson.JsonParser.parseString(reply)
                .getAsJsonObject().get("resultBody"), com.pritania.entity.SignDataBean.class);
    }

    /** Signs n days on the server, one a day, leaving its clock on the next day, not signed yet. */
    private static void serverSign(int n) throws Exception {
        // Each round must succeed with resultCode 1 before the clock moves on by a DAY. For
        // example, n = 4 signs days 1 to 4 and leaves the clock on day 5.
        for (int i = 0; i < n; i++) {
            String reply = post("app/newSign", "{}");
            assertTrue(reply, reply.contains("\"resultCode\":1"));
            AppServer.advanceTime(DAY);
        }
    }

    private static String post(String path, String json) {
        // Every call carries the app's current token, so the server acts for the user who is
        // logged in at that moment.
        return serverCall(path, SpToken.getToken(), json).toString();
    }
}

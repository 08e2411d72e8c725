/*
 * Drives the app end to end under Robolectric against the test server to check inviter binding,
 * the share page with its invitees, and helping a friend's ranking. Each test first creates the
 * other accounts straight on the server through the static helpers at the bottom, then starts the
 * app and reaches settings through the Mine tab. Clipboard text is set before a screen comes up,
 * and the code between ampersands or the id between asterisks decides which dialog appears.
 * Dialogs are found by class on the current activity and polled with waitFor, because server
 * answers arrive asynchronously.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SettingActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.CriticalPrizeDialog;
import com.pritania.dialog.InviteDialog;
import com.pritania.dialog.InviteInfoDialog;
import com.pritania.dialog.InviteListDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Jobs 43 (bind an inviter), 44 (invite friends, my friends) and 45 (help a friend's ranking). */
public class InviteJobTest extends AppTest {

    @Test
    public void settingsBindsTheInviterWhoseCodeIsTypedThenShowsItAsBound() {
        // The friend account exists only on the server; its invite code is what the user types
        // below.
        String code = friend("friend-1", "小明");
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);

        // With no inviter bound, this entry opens the code-entry dialog; once bound, the same tap
        // opens InviteInfoDialog directly, as checked further down.
        click(settings.findViewById(R.id.tv_invite_code));
        waitFor("the code entry", () -> dialog(settings, InviteDialog.class) != null);
        InviteDialog invite = dialog(settings, InviteDialog.class);
        ((EditText) invite.getDialog().findViewById(R.id.et_invite)).setText(code);
        click(invite.getDialog().findViewById(R.id.tv_confirm));
        waitFor("the inviter", () -> dialog(settings, InviteInfoDialog.class) != null);
        InviteInfoDialog info = dialog(settings, InviteInfoDialog.class);
        // The assertion message is the dialog's whole text, so a failure shows what was actually
        // displayed.
        assertTrue(texts(info), texts(info).contains("小明邀请您进入了APP"));
        TextView confirm = info.getDialog().findViewById(R.id.tv_confirm);
        // Unbound, the confirm button offers to bind; after binding it only acknowledges, which is
        // what the second pass checks.
        assertEquals("确认绑定", confirm.getText().toString());
        click(confirm);
        waitFor("the binding", () -> "绑定成功".equals(toast()));

        // bound: the same entry now only tells who the inviter is
        waitFor("the dialog to close", () -> dialog(settings, InviteInfoDialog.class) == null);
        click(settings.findViewById(R.id.tv_invite_code));
        waitFor("the inviter", () -> dialog(settings, InviteInfoDialog.class) != null);
        info = dialog(settings, InviteInfoDialog.class);
        assertTrue(texts(info), texts(info).contains("小明邀请您进入了APP"));
        assertEquals("我知道了", ((TextView) info.getDialog().findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedAndTheUsersOwnCodeCannotBeBound() {
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.tv_invite_code));
        waitFor("the code entry", () -> dialog(settings, InviteDialog.class) != null);
        InviteDialog invite = dialog(settings, InviteDialog.class);
        TextView tips = invite.getDialog().findViewById(R.id.tv_tips);
        EditText input = invite.getDialog().findViewById(R.id.et_invite);

        // An empty input is refused inside the entry dialog's tips line, and no info dialog opens.
        click(invite.getDialog().findViewById(R.id.tv_confirm));
        waitFor("the refusal", () -> tips.getText().length() > 0);
        assertEquals("没有识别到邀请码，请仔细填写", tips.getText().toString());
        // Clearing the tips makes the next wait pass only on a fresh refusal for the unknown code.
        tips.setText("");
        input.setText("ZZZZZZ");
        idle(1000);
        click(invite.getDialog().findViewById(R.id.tv_confirm));
        waitFor("the refusal", () -> tips.getText().length() > 0);
        assertEquals("没有识别到邀请码，请仔细填写", tips.getText().toString());
        assertNull(dialog(settings, InviteInfoDialog.class));

        // The user's own code is known to the server, so the info dialog opens; the refusal comes
        // only when binding is confirmed.
        input.setText(serverCall("app/getInvitedCode", SpToken.getToken(), json()).getAsJsonObject("resultBody").get("code").getAsString());
        idle(1000);
        click(invite.getDialog().findViewById(R.id.tv_confirm));
        waitFor("the inviter", () -> dialog(settings, InviteInfoDialog.class) != null);
        InviteInfoDialog info = dialog(settings, InviteInfoDialog.class);
        click(info.getDialog().findViewById(R.id.tv_confirm));
        TextView infoTips = info.getDialog().findViewById(R.id.tv_tips);
        waitFor("the refusal", () -> infoTips.getText().length() > 0);
        assertEquals("不能填写自己的邀请码", infoTips.getText().toString());
        // After this refusal the info dialog is still showing.
        assertTrue(info.getDialog().isShowing());
    }

    @Test
    public void aCodeBetweenAmpersandsOnTheClipboardOffersTheInviterWhenTheUserComesBackToTheApp() {
        String code = friend("friend-2", "小红");
        MainActivity main = startApp();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code sits between two ampersands inside surrounding share text, with line breaks on
        // either side.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "快来帮我助力一下！\n你也可以拿到~&" + code + "&\n1.长按-复制这段话"));
        // The clipboard is read when the settings screen comes up, so it must be set before this
        // call.
        SettingActivity settings = openSettings(main);
        waitFor("the inviter", () -> dialog(settings, InviteInfoDialog.class) != null);
        InviteInfoDialog info = dialog(settings, InviteInfoDialog.class);
        assertTrue(texts(info), texts(info).contains("小红邀请您进入了APP"));
        // Reading the code leaves empty text on the clipboard.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(info.getDialog().findViewById(R.id.tv_confirm));
        waitFor("the binding", () -> "绑定成功".equals(toast()));
        // Confirms the binding on the server: the inviter name returned for the app's token is the
        // friend's.
        assertEquals("小红", serverCall("app/getInvitedInfo", SpToken.getToken(), json()).getAsJsonObject("resultBody").get("name").getAsString());
    }

    @Test
    public void criticalPrizeInviteOpensTheSharePageWhoseTextCarriesTheCodeAndMyFriendsListsTheInvitees() {
        MainActivity main = startApp();
        String token = SpToken.getToken();
        // The user's own code, so the invitee created below counts as this user's friend.
        String myCode = serverCall("app/getInvitedCode", token, json()).getAsJsonObject("resultBody").get("code").getAsString();
        // Server-side state is prepared before the index tab is shown, so the page reads it when
        // it loads.
        serverCall("app/addHitRecord", token, json());
        // One invitee binding this code gives the "1/3" on the invite button and one entry in My
        // friends.
        invitee("friend-3", myCode);

        // The index fragment is already held by the activity's fragment manager before its tab is
        // selected; otherwise fragment() would throw.
        IndexVerticalFragment index = fragment(main, IndexVerticalFragment.class);
        tab(main, 1);
        idle(300);
        View prize = index.getView().findViewById(R.id.tv_prize_count_down);
        waitFor("the prize float", () -> prize.getVisibility() == View.VISIBLE);
        click(prize);
        waitFor("the prize dialog", () -> dialog(main, CriticalPrizeDialog.class) != null);
        CriticalPrizeDialog prizeDialog = dialog(main, CriticalPrizeDialog.class);
        TextView invite = prizeDialog.getDialog().findViewById(R.id.tv_confirm);
        assertEquals("邀请好友（1/3）", invite.getText().toString());
        click(invite);
        // follow returns the activity started from main, here the share page.
        ShareActivity share = follow(main);

        String text = ((TextView) share.findViewById(R.id.tv_share_content)).getText().toString();
        assertTrue(text, text.contains("&" + myCode + "&"));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Opening the share page puts its whole text on the clipboard.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        View redPoint = share.findViewById(R.id.iv_red_point);
        // The dot appears because an invitee is waiting to be seen.
        waitFor("the new-friend dot", () -> redPoint.getVisibility() == View.VISIBLE);

        // no QQ on this phone
        click(share.findViewById(R.id.rl_share_qq));
        assertEquals("未安装QQ", toast());

        click(share.findViewById(R.id.tv_my_friend));
        InviteListDialog list = dialog(share, InviteListDialog.class);
        assertNotNull(list);
        TextView num = list.getDialog().findViewById(R.id.tv_invite_num);
        waitFor("the friends", () -> num.getText().length() > 0);
        assertEquals("已邀请1位好友", num.getText().toString());
        // The invitee logged in without a name, so the list shows the generic user label.
        assertTrue(texts(list), texts(list).contains("用户"));
        click(list.getDialog().findViewById(R.id.tv_invite_back));
        // Closing the list marks the friends as seen and the dot goes away.
        waitFor("the dot to go", () -> redPoint.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRankingIdBetweenStarsOnTheClipboardLetsTheUserHelpTheFriendAfterAVideo() {
        String friendToken = login("friend-4", "小刚");
        // The returned order id doubles as the ranking id the user helps.
        int order = order(friendToken, "n-1");
        MainActivity main = startApp();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The ranking id sits between two asterisks in the share text.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "我正在免费领取福利，快来帮我助力一下！\n复制这段话打开app就能助力~*" + order + "*\n"));
        SettingActivity settings = openSettings(main);
        waitFor("the help offer", () -> dialog(settings, RankingHelpDialog.class) != null);
        RankingHelpDialog offer = dialog(settings, RankingHelpDialog.class);
        assertTrue(texts(offer), texts(offer).contains("为小刚助力一下吧"));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView help = offer.getDialog().findViewById(R.id.tv_ranking_help_confirm);
        assertEquals("看视频为他助力", help.getText().toString());
        click(help);
        waitFor("the help result", () -> dialog(settings, RankingHelpResultDialog.class) != null);
        RankingHelpResultDialog result = dialog(settings, RankingHelpResultDialog.class);
        assertTrue(texts(result), texts(result).contains("助力成功"));
        // The friend's help list on the server now holds exactly one helper, this user.
        JsonObject helpers = serverCall("user_exchange/helpList", friendToken, json("id", String.valueOf(order)));
        assertEquals(1, helpers.getAsJsonObject("resultBody").getAsJsonArray("list").size());

        click(result.getDialog().findViewById(R.id.tv_ranking_help_confirm));
        // Confirming the result starts ClockInActivity; the intent is checked rather than
        // followed.
        assertEquals(ClockInActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownUnknownOrAlreadyHelpedRankingsEndInAResultDialogWithTheReason() {
        String friendToken = login("friend-5", "小刚");
        int friendOrder = order(friendToken, "n-2");
        MainActivity main = startApp();
        int ownOrder = order(SpToken.getToken(), "n-3");

        // The user's own ranking is refused without any help offer.
        assertEquals("不可以自己给自己助力哦", helpResult(main, ownOrder));
        // 999 is taken as an id no order has.
        assertEquals("助力信息不存在", helpResult(main, 999));

        // Helping once through the server first makes the app's own attempt end in the
        // already-helped reason; unlike the two cases above, this one still shows the offer first.
        serverCall("user_exchange/newFriendHelp", SpToken.getToken(), json("id", String.valueOf(friendOrder)));
        SettingActivity settings = copyAndReturn(main, friendOrder);
        waitFor("the help offer", () -> dialog(settings, RankingHelpDialog.class) != null);
        click(dialog(settings, RankingHelpDialog.class).getDialog().findViewById(R.id.tv_ranking_help_confirm));
        waitFor("the help result", () -> dialog(settings, RankingHelpResultDialog.class) != null);
        assertTrue(texts(dialog(settings, RankingHelpResultDialog.class)).contains("您已经助力过了"));
    }

    /** The reason the result dialog gives for the ranking id copied before coming back to the app. */
    private String helpResult(MainActivity main, int id) {
        SettingActivity settings = copyAndReturn(main, id);
        waitFor("the help result", () -> dialog(settings, RankingHelpResultDialog.class) != null);
        // For these reasons the offer dialog is skipped and the result opens directly.
        assertNull(dialog(settings, RankingHelpDialog.class));
        TextView content = dialog(settings, RankingHelpResultDialog.class).getDialog().findViewById(R.id.tv_ranking_help_content);
        return content.getText().toString();
    }

    /** Copies a friend's share text, then comes back to the app on the settings screen. */
    private SettingActivity copyAndReturn(MainActivity main, int id) {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // A minimal share text: only the starred id, which is all the app needs.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "复制这段话打开app就能助力~*" + id + "*"));
        idle(1000);
        return openSettings(main);
    }

    private SettingActivity openSettings(MainActivity main) {
        // Tab 4 holds MineFragment, whose gear view opens settings.
        tab(main, 4);
        MineFragment mine = fragment(main, MineFragment.class);
        click(mine.getView().findViewById(R.id.iv_setting));
        return follow(main);
    }

    /**
     * Returns the first fragment of the given class held by the activity; throwing AssertionError
     * makes a missing page fail the test with its class name.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A friend who installed the app on another device: logs in as a tourist; returns the friend's invite code. */
    private static String friend(String device, String name) {
        // Logs the friend in, then asks for that account's invite code with the friend's token.
        return serverCall("app/getInvitedCode", login(device, name), json()).getAsJsonObject("resultBody").get("code").getAsString();
    }

    /** A tourist login from another device; returns its token. */
    private static String login(String device, String name) {
        // The device string passed as wxId identifies the account, so each device name gives a
        // separate account.
        JsonObject login = serverCall("app/appLogin", null, json("wxId", device, "type", "3", "name", name));
        return login.getAsJsonObject("resultBody").get("token").getAsString();
    }

    /** An exchange of the first product, paid elsewhere (type 3); returns the order (ranking) id. */
    private static int order(String token, String num) {
        // The product and type are fixed; num distinguishes the orders made within one test.
        return serverCall("app/new_exchange", token, json("pid", "101", "type", "3", "num", num)).getAsJsonObject("resultBody").get("id").getAsInt();
    }

    /** Someone on another device who binds the given code as inviter. */
    private static void invitee(String device, String code) {
        // Logs in without a name, then binds the code with the new account's token.
        JsonObject login = serverCall("app/appLogin", null, json("wxId", device, "type", "3"));
        serverCall("app/invitedUser", login.getAsJsonObject("resultBody").get("token").getAsString(), json("code", code));
    }

}

/*
 * Drives the app under Robolectric, with AppServer answering its requests, through the exchange
 * flow. Each test opens a product from the 福利 tab, confirms the tip dialog, fills the skin form or
 * the address form, then checks the toasts, the started RankingActivity and the coin balance.
 * AppServer.newUserBalance seeds coins and then activity before the app starts, and failNext makes
 * one named request fail. The AppTest helpers (startApp, click, dialog, follow, waitFor, idle,
 * toast, texts) do the driving. skinBuild restores the static Constant.IS_SKIN after every test,
 * because the physical-prize test switches it off and the change would otherwise leak into later
 * tests.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Constant;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.dialog.SimpleTipDialog;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppServer;

/** Jobs 29 and 30: exchanging a skin and a physical prize, and the coin and activity gates before them. */
public class ExchangeJobTest extends AppTest {

    /**
     * Runs after a failed test too, so IS_SKIN is reset regardless of the result.
     */
    @After
    public void skinBuild() {
        Constant.IS_SKIN = true;
    }

    @Test
    public void aSkinIsExchangedThroughTheConfirmationAndTheGameAccountForm() {
        // 5000 coins cover the 3000-coin skin. 100 activity passes the gate that
        // tooLittleActivityOffersCoinsForAVideoInstead trips with 0.
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        FragmentActivity detail = openProduct(main, 0);
        // texts puts " | " after each shown text, hence the trailing separator.
        assertEquals("星辰战甲 | 星辰战甲 | 3000金币 | 立即兑换 | ", texts(detail));

        click(detail.findViewById(R.id.tv_exchange));
        ExchangeTipDialog tip = dialog(detail, ExchangeTipDialog.class);
        assertEquals("兑换提示 | 星辰战甲 | 3000 兑换 | ", texts(tip));
        click(tip.getDialog().findViewById(R.id.rl_confirm));
        SkinExchangeInfoActivity form = follow(detail);
        // The form loads the game's config from the server after it opens; before that arrives the
        // game name is not shown.
        waitFor("the game's config", () -> texts(form).contains("星海战场"));
        String shown = texts(form);
        assertTrue(shown, shown.contains("星海战场 | 星辰战甲 | 3000 | 兑换订单号："));

        fill(form, R.id.et_exchange_info_user_account, "玩家一号");
        fill(form, R.id.et_exchange_info_user_contact, "13800000000");
        fill(form, R.id.et_exchange_info_user_area, "微信1区");
        click(form.findViewById(R.id.rb_phone_login_type_qq));
        click(form.findViewById(R.id.rb_phone_platform_ios));
        click(form.findViewById(R.id.cb_info_agree));
        // Read just before the confirm tap, so the later assertion measures only the exchange's
        // deduction.
        int before = coins(main);
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        // The exchange completes asynchronously; the started ranking page is the sign that it has
        // finished. peek leaves the intent queued for the get below.
        waitFor("the exchange", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("兑换成功", toast());
        Intent ranking = shadowOf(form).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // With before at 5000, assertCoins accepts 2000, 2020 or 2040.
        assertCoins(before - 3000, coins(main));
        // QQ's loginType and iOS's platform, as picked
        JsonObject order = serverCall("app/getNewOrderById", SpToken.getToken(),
                json("id", String.valueOf(ranking.getIntExtra(RankingActivity.KEY_ID, -1)))).getAsJsonObject("resultBody");
        // The order is fetched back by the id the ranking page was given, so these checks read
        // what the server stored.
        assertEquals(2, order.get("loginType").getAsInt());
        assertEquals(2, order.get("platform").getAsInt());
    }

    @Test
    public void theFormRefusesAnOrderWithoutGameIdContactAreaOrAgreement() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        FragmentActivity detail = openProduct(main, 0);
        click(detail.findViewById(R.id.tv_exchange));
        click(dialog(detail, ExchangeTipDialog.class).getDialog().findViewById(R.id.rl_confirm));
        SkinExchangeInfoActivity form = follow(detail);
        waitFor("the game's config", () -> texts(form).contains("星海战场"));
        View confirm = form.findViewById(R.id.tv_exchange_info_confirm);
        int before = coins(main);

        // Each tap meets the next missing requirement in order (account, contact, area, then
        // agreement), and only the first unmet one is toasted.
        click(confirm);
        assertEquals("请输入游戏ID/名称", toast());
        fill(form, R.id.et_exchange_info_user_account, "玩家一号");
        click(confirm);
        assertEquals("请输入联系方式", toast());
        fill(form, R.id.et_exchange_info_user_contact, "13800000000");
        click(confirm);
        // 星海战场 has game areas
        assertEquals("请输入游戏服务区", toast());
        fill(form, R.id.et_exchange_info_user_area, "微信1区");
        click(confirm);
        assertEquals("请先阅读并同意《兑换规则》", toast());
        // Half a second gives any late exchange time to start an activity before the test asserts
        // that none did.
        idle(500);
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
        // No coins were taken for a refused order.
        assertCoins(before, coins(main));
    }

    @Test
    public void withoutTheGameConfigTheFormRefusesTheOrder() {
        AppServer.newUserBalance(5000, 100);
        MainActivity main = startApp();
        FragmentActivity detail = openProduct(main, 0);
        click(detail.findViewById(R.id.tv_exchange));
        // Set after the product tap and before the confirm tap, so the one failed call is the
        // form's own config request.
        AppServer.failNext("app/gameConfig", 1);
        click(dialog(detail, ExchangeTipDialog.class).getDialog().findViewById(R.id.rl_confirm));
        SkinExchangeInfoActivity form = follow(detail);
        // No area is filled in; the refusal expected here is the missing config.
        settle();
        fill(form, R.id.et_exchange_info_user_account, "玩家一号");
        fill(form, R.id.et_exchange_info_user_contact, "13800000000");
        click(form.findViewById(R.id.cb_info_agree));
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        assertEquals("游戏类型配置信息获取失败", toast());
        idle(500);
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void tooFewCoinsOfferAVideoWhoseCoinsTheDoubleKillDoubles() {
        // No balance is seeded, so the user has too few coins for the 3000-coin skin.
        MainActivity main = startApp();
        FragmentActivity detail = openProduct(main, 0);
        click(detail.findViewById(R.id.tv_exchange));
        // The tip dialog never appears; the coin gate comes first.
        assertEquals(null, dialog(detail, ExchangeTipDialog.class));
        SimpleTipDialog getCoins = dialog(detail, SimpleTipDialog.class);
        assertEquals("金币不足，赶紧看广告赚金币 | 再观看10次将直接获得“热门皮肤” | 确认 | ", texts(getCoins));

        int before = coins(main);
        click(getCoins.getDialog().findViewById(R.id.btn_confirm));
        waitFor("the video's coins", () -> dialog(detail, LoopCriticalDialog.class) != null);
        idle(1500);
        LoopCriticalDialog doubleKill = dialog(detail, LoopCriticalDialog.class);
        // The reward is read from the dialog rather than fixed, because the amount comes from the
        // server.
        int reward = Integer.parseInt(((TextView) doubleKill.getDialog().findViewById(R.id.tv_account)).getText().toString());
        assertCoins(before + reward, coins(main));
        // The count of videos still needed drops from 10 to 9 after one watched video.
        assertTrue(texts(doubleKill), texts(doubleKill).contains("再观看9次将直接获得“热门皮肤” | 立即翻倍"));

        click(doubleKill.getDialog().findViewById(R.id.rl_confirm));
        // Doubling adds twice the reward again, so the balance ends at before + 3 × reward. For
        // example, a reward of 100 from 0 gives 300.
        waitFor("the doubled coins", () -> coins(main) >= before + 3 * reward);
        assertCoins(before + 3 * reward, coins(main));
    }

    @Test
    public void tooLittleActivityOffersCoinsForAVideoInstead() {
        // Plenty of coins but no activity, so only the activity gate can refuse.
        AppServer.newUserBalance(5000, 0);
        MainActivity main = startApp();
        FragmentActivity detail = openProduct(main, 0);
        click(detail.findViewById(R.id.tv_exchange));
        assertEquals(null, dialog(detail, ExchangeTipDialog.class));
        GetActiveDialog getActive = dialog(detail, GetActiveDialog.class);
        assertEquals("活跃度不足哟～\n该稀有福利需要100活跃度 | 关闭 | 看视频领金币 | ", texts(getActive));

        int before = coins(main);
        click(getActive.getDialog().findViewById(R.id.tv_get_active_get_coin));
        waitFor("the video's coins", () -> dialog(detail, LoopCriticalDialog.class) != null);
        idle(1500);
        LoopCriticalDialog doubleKill = dialog(detail, LoopCriticalDialog.class);
        int reward = Integer.parseInt(((TextView) doubleKill.getDialog().findViewById(R.id.tv_account)).getText().toString());
        assertCoins(before + reward, coins(main));
    }

    @Test
    public void aPhysicalPrizeIsExchangedOnceTheAddressPageHasSavedAnAddress() {
        Constant.IS_SKIN = false;
        // 3000 coins cover the 2000-coin prize at position 1.
        AppServer.newUserBalance(3000, 100);
        MainActivity main = startApp();
        FragmentActivity detail = openProduct(main, 1);
        assertEquals("数据线 | 数据线 | 2000金币 | 立即兑换 | ", texts(detail));
        click(detail.findViewById(R.id.tv_exchange));
        click(dialog(detail, ExchangeTipDialog.class).getDialog().findViewById(R.id.rl_confirm));
        EntityExchangeInfoActivity form = follow(detail);
        // No address has been saved yet, so the form shows its no-data row and refuses to confirm.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_info_location_no_data).getVisibility());
        click(form.findViewById(R.id.cb_info_agree));
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        assertEquals("请先设置默认地址", toast());

        click(form.findViewById(R.id.rl_info_location));
        Intent page = shadowOf(form).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(H5Activity.KEY_URL);
        assertTrue(url, url.contains("/address/index.html") && url.endsWith("token=" + SpToken.getToken()));
        // Pausing the form and later resuming it by hand plays out leaving for the web page and
        // coming back. The address appears only after that resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);
        H5Activity addressPage = launch(page);
        // The web page itself is not driven; its save request is sent straight to the server.
        addressPageSaves("张三", "13800000000", "北京市朝阳区幸福路1号");
        addressPage.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(form);
        waitFor("the saved address", () -> ((TextView) form.findViewById(R.id.tv_info_location_str)).length() > 0);
        assertEquals("北京市朝阳区幸福路1号 | 张三 13800000000", ((TextView) form.findViewById(R.id.tv_info_location_str)).getText()
                + " | " + ((TextView) form.findViewById(R.id.tv_info_location_tel)).getText());

        // Leaves time after the earlier confirm tap so that this tap is not swallowed as a repeat.
        idle(1000);
        int before = coins(main);
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        waitFor("the exchange", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("兑换成功", toast());
        assertEquals(RankingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // 2000 is taken, with the same tolerance for the background payouts.
        assertCoins(before - 2000, coins(main));
    }

    /** The 福利 tab, then a tap on the product's 兑换 button: products with pictures open their detail page. */
    private FragmentActivity openProduct(MainActivity main, int position) {
        tab(main, 1);
        // findViewHolderForAdapterPosition stays null until the resumed WelfareFragment's list has
        // laid out that row.
        waitFor("the products", () -> list(main) != null && list(main).findViewHolderForAdapterPosition(position) != null);
        idle(500);
        RecyclerView list = list(main);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_exchange));
        return follow(main);
    }

    /**
     * Only a resumed WelfareFragment counts. Returns null until the tab is shown, which lets
     * waitFor keep polling.
     */
    private static RecyclerView list(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareFragment && f.isResumed()) {
                return f.getView().findViewById(R.id.rv_welfare);
            }
        }
        return null;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void fill(FragmentActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The balance shown against the one expected: the 视频 tab's content page, which the app keeps in the
     * activity's fragments so it plays on behind other tabs, pays 20 coins twice at its own real-time pace.
     */
    private static void assertCoins(int expected, int shown) {
        // Example: an expected 2000 accepts 2000, 2020 or 2040 and nothing else.
        assertTrue("expected " + expected + " but was " + shown, shown == expected || shown == expected + 20 || shown == expected + 40);
    }

    /** The balance on the 福利 tab. */
    private static int coins(MainActivity main) {
        // Matches an IndexVerticalFragment in any state, and fails the test if none was ever
        // created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexVerticalFragment) {
                return Integer.parseInt(((TextView) f.getView().findViewById(R.id.tv_main_coin_num)).getText().toString());
            }
        }
        throw new AssertionError("no 福利 tab");
    }

    /** What the address web page (outside the app) sends when its form is saved: the user's default address. */
    private static void addressPageSaves(String name, String telephone, String address) {
        try {
            // The path is appended directly, so app.server must end with a slash.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "app/user-address/saveUserAddress").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", SpToken.getToken());
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                // Values are put into the JSON without escaping, so they must not contain quotes
                // or backslashes.
                out.write(String.format("{\"name\":\"%s\",\"telephone\":\"%s\",\"address\":\"%s\"}", name, telephone, address)
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 fails the test. An IOException is rethrown as an AssertionError,
            // so callers need no throws clause.
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

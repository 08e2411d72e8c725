/*
 * Walks the record screens reached from the 我的 tab against data placed straight on the server with
 * the user's token. These are exchange orders, bids and their claimed wins, and fragment draws.
 * Helpers create that data (wonVoucher, exchangeSkin, drawFragments) and open the screens
 * (openRecords, openFirstRecord, openBag). The tests check what each screen shows and where its
 * rows and links lead. AppServer.advanceTime moves the server clock, so orders reach their won or
 * paid state and fragments expire, without waiting.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.OrderInfoActivity;
import com.pritania.activity.PhotoViewActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.PropertyDialog;
import com.pritania.fragment.MineFragment;

import org.junit.Test;

import server.AppServer;

/**
 * Jobs 36 (a cash-prize order confirmed), 38 (我的 ▸ 兑换记录 with its bidding tab), 39 (我的 ▸ 查看兑换信息) and
 * 40 (我的 ▸ 背包). Orders, bids and fragment draws that these screens show are placed with the user's token as
 * the app's other screens place them.
 */
public class RecordsJobTest extends AppTest {

    @Test
    public void cashPrizeOrderIsConfirmedWithTheChosenAccountAndLaterShowsThePayment() {
        MainActivity main = startApp();
        // The order is created before the records screen is opened, so it is the first row.
        int id = wonVoucher();

        OrderInfoActivity info = openFirstRecord(main);
        TextView confirm = info.findViewById(R.id.tv_confirm);
        // tv_confirm reads 确认 once the order has loaded and is waiting for the user's
        // confirmation.
        waitFor("the order", () -> "确认".contentEquals(confirm.getText()));
        // The order shows the number and account it was created with.
        assertTrue(texts(info), texts(info).contains("订单号:V100"));
        assertEquals("支付宝", ((TextView) info.findViewById(R.id.tv_platform)).getText().toString());
        assertEquals("alipay-1", ((EditText) info.findViewById(R.id.et_user_account)).getText().toString());

        // Opens the platform picker, selects option index 1, and closes it with tv_finish; the
        // platform label then shows the new choice.
        click(info.findViewById(R.id.cl_info_platform));
        ((NumberPicker) info.findViewById(R.id.options1)).setValue(1);
        click(info.findViewById(R.id.tv_finish));
        ((EditText) info.findViewById(R.id.et_user_account)).setText("wx-778");
        // After confirming, the label reads 已确认, the chosen platform and account stay, and the
        // account field is locked.
        click(confirm);
        waitFor("the confirmation", () -> "已确认".contentEquals(confirm.getText()));
        assertEquals("微信", ((TextView) info.findViewById(R.id.tv_platform)).getText().toString());
        assertEquals("wx-778", ((EditText) info.findViewById(R.id.et_user_account)).getText().toString());
        assertFalse(info.findViewById(R.id.et_user_account).isEnabled());

        // Another 25 hours on the server clock brings the order to its paid state, which a
        // reopened record screen loads.
        AppServer.advanceTime(25 * 3600_000L);
        OrderInfoActivity paid = openFirstRecord(main);
        // The screenshot only gets a click listener once the payment data has arrived.
        waitFor("the payment", () -> paid.findViewById(R.id.iv_screen_shot).hasOnClickListeners());
        click(paid.findViewById(R.id.iv_screen_shot));
        Intent shown = shadowOf(paid).peekNextStartedActivity();
        // The image extra is built from the app.server system property and the order id.
        assertEquals(System.getProperty("app.server") + "img/award" + id + "-9e9e9e.png", shown.getStringExtra("imgList"));
        PhotoViewActivity photo = follow(paid);
        // The photo viewer gets exactly one page for the single image.
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.vp_show)).getAdapter().getCount());
    }

    @Test
    public void wonSkinOrderShowsNoAccountAndIsNotSentWithout() {
        MainActivity main = startApp();
        int id = exchangeSkin();
        AppServer.advanceTime(25 * 3600_000L);
        // The won order is opened directly by its id instead of through the records list.
        OrderInfoActivity.start(main, id);
        OrderInfoActivity info = follow(main);
        TextView confirm = info.findViewById(R.id.tv_confirm);
        waitFor("the order", () -> "确认".contentEquals(confirm.getText()));
        // A skin order arrives with no account filled in.
        assertEquals("", ((EditText) info.findViewById(R.id.et_user_account)).getText().toString());
        click(confirm);
        // Confirming with an empty account is refused with a toast, and the label stays 确认.
        assertEquals("请输入账号信息", toast());
        idle(1000);
        assertEquals("确认", confirm.getText().toString());
    }

    @Test
    public void exchangeRecordsListTheExchangeAndTheBiddingTabOpensTheBiddingOrder() {
        MainActivity main = startApp();
        exchangeSkin();
        // Bids 10 coins on product 202 and advances 9 hours so the bid is won; the first win's id
        // is then claimed with game, contact and login details.
        serverCall("app/bidding", SpToken.getToken(), "{\"pid\":\"202\",\"integral\":\"10\"}");
        AppServer.advanceTime(9 * 3600_000L);
        int win = serverCall("app/getBiddingSuccessList", SpToken.getToken(), "{}").getAsJsonObject("resultBody").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsInt();
        serverCall("app/receiveBiddingProduct", SpToken.getToken(), "{\"id\":\"" + win + "\",\"gameType\":\"2\",\"gameId\":\"racer\",\"contact\":\"138\","
                + "\"loginType\":\"2\",\"platform\":\"1\"}");

        NewExchangeActivity records = openRecords(main);
        RecyclerView exchanges = records.findViewById(R.id.rv_exchange_list);
        // Only the one skin exchange is listed; the bid does not add a row here.
        waitFor("the exchanges", () -> exchanges.getChildCount() == 1);
        assertTrue(texts(exchanges).contains("星辰战甲"));
        // A tapped exchange row opens its ranking, which is still running.
        click(exchanges.getChildAt(0));
        RankingActivity ranking = follow(records);
        waitFor("its running ranking", () -> texts(ranking).contains("当前排名：第1名"));

        click(((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(1).view);
        RecyclerView bids = records.findViewById(R.id.rv_ranking_bidding);
        waitFor("the bidding orders", () -> bids.getChildCount() == 1);
        String row = texts(bids);
        // The claimed bid shows with its product and a checking status.
        assertTrue(row, row.contains("闪电涂装") && row.contains("信息核对中"));
        click(bids.getChildAt(0));
        ZeroBiddingOrderActivity order = follow(records);
        // Number and game are filled by separate loads, so both are awaited.
        waitFor("the order and its game", () -> ((TextView) order.findViewById(R.id.tv_zero_bidding_order_num)).length() > 0
                && ((TextView) order.findViewById(R.id.tv_zero_bidding_order_game)).length() > 0);
        String shown = texts(order);
        // The order repeats the details sent with the claim: game id, contact, and loginType 2
        // shown as QQ.
        assertTrue(shown, shown.contains("游戏：疾风赛车") && shown.contains("游戏ID/名称：racer")
                && shown.contains("联系方式：138") && shown.contains("登录方式：QQ"));
    }

    @Test
    public void biddingTabWithoutBiddingOrdersLinksToBidding() {
        MainActivity main = startApp();
        exchangeSkin();
        NewExchangeActivity records = openRecords(main);
        click(((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(1).view);
        RecyclerView bids = records.findViewById(R.id.rv_ranking_bidding);
        // With no bidding orders the list holds one placeholder row that carries tv_get_welfare.
        waitFor("the empty list", () -> bids.getChildCount() == 1 && bids.getChildAt(0).findViewById(R.id.tv_get_welfare) != null);
        // The link opens ZeroBiddingActivity and finishes the records screen.
        click(bids.getChildAt(0).findViewById(R.id.tv_get_welfare));
        assertEquals(ZeroBiddingActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        assertTrue(records.isFinishing());
    }

    @Test
    public void exchangeTabWithoutExchangesLinksToBidding() {
        MainActivity main = startApp();
        NewExchangeActivity records = openRecords(main);
        RecyclerView exchanges = records.findViewById(R.id.rv_exchange_list);
        // For a new user the exchange tab shows the same placeholder row and link.
        waitFor("the empty list", () -> exchanges.getChildCount() == 1 && exchanges.getChildAt(0).findViewById(R.id.tv_get_welfare) != null);
        click(exchanges.getChildAt(0).findViewById(R.id.tv_get_welfare));
        assertEquals(ZeroBiddingActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        assertTrue(records.isFinishing());
    }

    @Test
    public void exchangeDetailsListRecentExchanges() {
        MainActivity main = startApp();
        tab(main, 4);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.rl_mine_exchange_detail));
        ExchangeDetailActivity details = follow(main);
        RecyclerView list = details.findViewById(R.id.recycler_view);
        assertTrue(list.getChildCount() > 0);
        // Each row shows a user number masked as two digits, four asterisks and two digits, then
        // the product name.
        assertTrue(texts(list.getChildAt(0)).matches("恭喜用户\\d\\d\\*\\*\\*\\*\\d\\d成功兑换 .+ \\| "));
    }

    @Test
    public void bagShowsTheFragmentsAndTheSprintCardHeld() {
        MainActivity main = startApp();
        exchangeSkin();
        // the order's last draw gives a sprint card
        drawFragments(3);
        MyBagActivity bag = openBag(main);
        RecyclerView held = bag.findViewById(R.id.rv_list);
        // Two rows are expected: the product's fragments and the rush card.
        waitFor("the bag", () -> held.getChildCount() == 2);
        // Three draws on product 101 give 3 fragments of its product.
        assertEquals("星辰战甲碎片X3", ((TextView) held.getChildAt(0).findViewById(R.id.tv_property_name)).getText().toString());
        assertEquals("冲刺卡X1", ((TextView) held.getChildAt(1).findViewById(R.id.tv_property_name)).getText().toString());
        // Tapping a row opens PropertyDialog, which names the product.
        click(held.getChildAt(0));
        PropertyDialog item = dialog(bag, PropertyDialog.class);
        assertNotNull(item);
        assertTrue(texts(item).contains("星辰战甲"));
    }

    @Test
    public void fragmentsPastTheirDeadlineLeaveTheBagForTheExpiredList() {
        MainActivity main = startApp();
        exchangeSkin();
        drawFragments(1);
        // 8 days (8 × 24 × 3,600,000 ms) take the fragment past its deadline.
        AppServer.advanceTime(8 * 24 * 3600_000L);
        MyBagActivity bag = openBag(main);
        // Expired items are listed in recycler_view, while rv_list for current items stays empty.
        RecyclerView expired = bag.findViewById(R.id.recycler_view);
        waitFor("the expired list", () -> expired.getChildCount() == 1);
        assertTrue(texts(expired).contains("星辰战甲碎片"));
        assertEquals(0, ((RecyclerView) bag.findViewById(R.id.rv_list)).getChildCount());
    }

    /** A voucher (cash prize) order whose queue is over: won, waiting for the user's confirmation. */
    private static int wonVoucher() {
        // Creates a type 3 order with number V100 and account alipay-1, then advances 25 hours so
        // its queue is over; returns the order id from resultBody.
        int id = serverCall("app/new_exchange", SpToken.getToken(), "{\"num\":\"V100\",\"account\":\"alipay-1\",\"type\":\"3\"}")
                .getAsJsonObject("resultBody").get("id").getAsInt();
        AppServer.advanceTime(25 * 3600_000L);
        return id;
    }

    private static int exchangeSkin() {
        // Takes 5000 coins, then exchanges product 101 as a type 1 order, and returns the new
        // order's id.
        serverCall("app/takeIntegral", SpToken.getToken(), "{\"integral\":\"5000\"}");
        return serverCall("app/new_exchange", SpToken.getToken(), "{\"pid\":\"101\",\"num\":\"S1\",\"type\":\"1\",\"gameType\":\"1\",\"gameId\":\"g1\",\"contact\":\"c\"}")
                .getAsJsonObject("resultBody").get("id").getAsInt();
    }

    private static void drawFragments(int times) {
        for (int i = 0; i < times; i++) {
            // One server draw for product 101 per iteration; times of 0 draws nothing.
            serverCall("user_exchange/drawFragment", SpToken.getToken(), "{\"pid\":\"101\"}");
        }
    }

    private NewExchangeActivity openRecords(MainActivity main) {
        tab(main, 4);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.rl_exchange_record));
        // follow returns the activity that the row click started, as whatever type the caller
        // expects.
        return follow(main);
    }

    /** 我的 ▸ 兑换记录 ▸ the newest exchange: the screen its row opens. */
    private <T extends Activity> T openFirstRecord(MainActivity main) {
        NewExchangeActivity records = openRecords(main);
        RecyclerView exchanges = records.findViewById(R.id.rv_exchange_list);
        // Waits until the first row is bound with its status icon before tapping it.
        waitFor("the exchanges", () -> exchanges.getChildCount() > 0 && exchanges.getChildAt(0).findViewById(R.id.iv_goods_status) != null);
        click(exchanges.getChildAt(0));
        return follow(records);
    }

    private MyBagActivity openBag(MainActivity main) {
        tab(main, 4);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.tv_mine_my_bag));
        return follow(main);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the given class, or null if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}

/*
 * Follows the critical-hit rewards reached from the first product of main tab index 1. On that
 * product's detail page, with too few coins, the exchange button offers coins for a video, and
 * after the video LoopCriticalDialog keeps offering more. One test accepts offers until
 * CriticalPrizeDialog appears, reopens it from the countdown float, watches ten videos to reach
 * the claim form, and then finds the order in the exchange records. The other test stores 29 under
 * "critical_time" so that the next video brings Critical30PrizeDialog and a free exchange form.
 * The helpers find the resumed product list and the home fragment by scanning the fragment
 * manager.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.OrderInfoActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.CriticalPrizeDialog;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;

/** Job 34: coins by video when short of them, every 10th critical a prize to claim, every 30th a limited skin. */
public class CriticalJobTest extends AppTest {

    @Test
    public void theTenthCriticalVideoWinsAPrizeThatTheFloatOpensAndTenVideosClaim() {
        MainActivity main = startApp();
        IndexVerticalFragment home = openWelfare(main);
        View prizeFloat = home.getView().findViewById(R.id.tv_prize_count_down);
        assertEquals(View.GONE, prizeFloat.getVisibility());

        FragmentActivity detail = getCoinsFor(main);
        // Accepts at most 12 offers and stops as soon as the prize dialog shows. If an offer is
        // missing, the assertion message says after how many videos.
        for (int i = 0; i < 12 && dialog(detail, CriticalPrizeDialog.class) == null; i++) {
            LoopCriticalDialog loop = dialog(detail, LoopCriticalDialog.class);
            assertNotNull("no next video offered after " + i, loop);
            click(loop.getDialog().findViewById(R.id.rl_confirm));
            // Each accepted video ends either in another offer or in the prize, so the wait
            // accepts both.
            waitFor("the next offer", () -> dialog(detail, LoopCriticalDialog.class) != null || dialog(detail, CriticalPrizeDialog.class) != null);
        }
        CriticalPrizeDialog won = dialog(detail, CriticalPrizeDialog.class);
        // The prize dialog starts with both counters at zero: 0/3 invites and 0/10 videos.
        assertEquals("星辰战甲 | 邀请好友（0/3） | 看视频（0/10） | ", texts(won));
        // inviting friends goes to sharing
        click(won.getDialog().findViewById(R.id.tv_confirm));
        // getNextStartedActivity consumes the recorded start, so the share screen is checked only
        // once here.
        assertEquals(ShareActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.finish();
        // With the detail page finished, the home fragment shows the float with the prize's
        // countdown.
        waitFor("the prize float", () -> prizeFloat.getVisibility() == View.VISIBLE);
        // Just after winning, the countdown reads 23:59: followed by the seconds, which means just
        // under a day is left.
        assertTrue(texts(prizeFloat), texts(prizeFloat).startsWith("23:59:"));
        click(prizeFloat);
        waitFor("the prize", () -> dialog(main, CriticalPrizeDialog.class) != null);
        CriticalPrizeDialog prize = dialog(main, CriticalPrizeDialog.class);
        // Each tap watches one video. After taps one to nine the label reads i/10; the tenth tap
        // opens the claim screen instead, so the label is not checked for it.
        for (int i = 1; i <= 10; i++) {
            click(prize.getDialog().findViewById(R.id.fl_watch_video));
            idle(1000);
            if (i < 10) {
                assertEquals("看视频（" + i + "/10）", ((TextView) prize.getDialog().findViewById(R.id.tv_watch_video)).getText().toString());
            }
        }
        ZeroBiddingReceiveActivity claim = follow(main);
        // The claim form first loads the game's config; the fields are filled only after that.
        waitFor("the game's config", () -> texts(claim).contains("星辰战甲 | 星海战场"));
        ((EditText) claim.findViewById(R.id.et_receive_account)).setText("玩家一号");
        ((EditText) claim.findViewById(R.id.et_receive_area)).setText("微信1区");
        ((EditText) claim.findViewById(R.id.et_receive_contact)).setText("13800000000");
        click(claim.findViewById(R.id.tv_receive_confirm));
        // Confirming submits the claim and the screen finishes on success. After that the float
        // disappears from the home tab.
        waitFor("the claim", claim::isFinishing);
        assertEquals("领取成功", toast());
        waitFor("the float to go", () -> prizeFloat.getVisibility() == View.GONE);

        // the claimed prize's order carries its number
        tab(main, 4);
        click(main.findViewById(R.id.rl_exchange_record));
        NewExchangeActivity records = follow(main);
        RecyclerView orders = records.findViewById(R.id.rv_exchange_list);
        // The wait also needs the status image inside the row, so the order row is fully bound
        // before it is tapped.
        waitFor("the order", () -> orders.getChildCount() == 1 && orders.getChildAt(0).findViewById(R.id.iv_goods_status) != null);
        click(orders.getChildAt(0));
        OrderInfoActivity order = follow(records);
        // The order number text is 订单号: followed by one or more word characters.
        waitFor("the order number", () -> ((TextView) order.findViewById(R.id.tv_order)).getText().toString().matches("订单号:\\w+"));
    }

    @Test
    public void theThirtiethCriticalOffersALimitedSkinExchangedForFree() {
        MainActivity main = startApp();
        openWelfare(main);
        // 29 get-coin videos watched before
        SPUtils.put(main, "critical_time", 29L);
        FragmentActivity detail = product(main);
        click(detail.findViewById(R.id.tv_exchange));
        SimpleTipDialog getCoins = dialog(detail, SimpleTipDialog.class);
        // The tip says one more watch brings the limited skin.
        assertTrue(texts(getCoins), texts(getCoins).contains("再观看1次将直接获得“限量皮肤”"));
        click(getCoins.getDialog().findViewById(R.id.btn_confirm));
        waitFor("the limited skin", () -> dialog(detail, Critical30PrizeDialog.class) != null);
        Critical30PrizeDialog limited = dialog(detail, Critical30PrizeDialog.class);
        assertEquals("恭喜获得限量皮肤：星辰战甲 | 立即领取 | ", texts(limited));

        click(limited.getDialog().findViewById(R.id.tv_confirm));
        SkinExchangeInfoActivity form = follow(detail);
        waitFor("the game's config", () -> texts(form).contains("星海战场"));
        // The form shows 0 next to the product's usual price of 3000.
        assertEquals("0", ((TextView) form.findViewById(R.id.tv_info_goods_num)).getText().toString());
        assertEquals("3000", ((TextView) form.findViewById(R.id.tv_info_goods_older_price)).getText().toString());
        // leaving is asked first
        click(navigationButton(form.findViewById(R.id.toolbar)));
        ExitCriticalExchangeDialog exit = dialog(form, ExitCriticalExchangeDialog.class);
        assertNotNull(exit);
        assertFalse(form.isFinishing());
        // Dismissing the dialog keeps the form open so it can be filled in.
        exit.dismiss();
        idle(300);

        ((EditText) form.findViewById(R.id.et_exchange_info_user_account)).setText("玩家一号");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_contact)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_exchange_info_user_area)).setText("微信1区");
        // The agreement box is ticked before confirm is tapped.
        click(form.findViewById(R.id.cb_info_agree));
        click(form.findViewById(R.id.tv_exchange_info_confirm));
        // The next started activity appears only after the exchange succeeds; it is the ranking
        // screen.
        waitFor("the exchange", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("兑换成功", toast());
        assertEquals(RankingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens main tab index 1 and waits until the first product row is bound, so product() can tap
     * it straight away.
     */
    private IndexVerticalFragment openWelfare(MainActivity main) {
        tab(main, 1);
        waitFor("the products", () -> list(main) != null && list(main).findViewHolderForAdapterPosition(0) != null);
        idle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexVerticalFragment) {
                return (IndexVerticalFragment) f;
            }
        }
        throw new AssertionError("no 福利 tab");
    }

    /** The detail page of the 福利 tab's first product. */
    private FragmentActivity product(MainActivity main) {
        // Taps the row's own exchange button rather than the row itself.
        click(list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exchange));
        return follow(main);
    }

    /**
     * Returns null while no product page is resumed, and the wait in openWelfare relies on that.
     */
    private static RecyclerView list(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareFragment && f.isResumed()) {
                return f.getView().findViewById(R.id.rv_welfare);
            }
        }
        return null;
    }

    /** With no coins, 立即兑换 offers coins for a video: watched, the double-kill offer follows. */
    private FragmentActivity getCoinsFor(MainActivity main) {
        FragmentActivity detail = product(main);
        click(detail.findViewById(R.id.tv_exchange));
        click(dialog(detail, SimpleTipDialog.class).getDialog().findViewById(R.id.btn_confirm));
        waitFor("the double-kill offer", () -> dialog(detail, LoopCriticalDialog.class) != null);
        return detail;
    }

    /**
     * Returns the toolbar's first ImageButton child as its navigation button; another ImageButton
     * placed before it would be returned instead.
     */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}

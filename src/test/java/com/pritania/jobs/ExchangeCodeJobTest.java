/*
 * Tests the Mine tab's exchange-code dialog end to end from a freshly started MainActivity. One
 * test gets a free code through an ad offer and redeems it for coins. The other checks that empty,
 * unknown and already-used codes are refused and that an activity-point code pays activity points.
 * Both open the dialog through openCodes, which waits for the three free-code rows. Both then read
 * balances off MineFragment's text views through mine and fragment.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.fragment.MineFragment;

import org.junit.Test;

/** Job 24: 我的 ▸ 积分兑换码. */
public class ExchangeCodeJobTest extends AppTest {

    @Test
    public void freeCodeShownAfterAVideoRedeemsForCoins() {
        MainActivity main = startApp();
        ScoreExchangeDialog codes = openCodes(main);
        RecyclerView list = codes.getDialog().findViewById(R.id.rv_exchange_free_code_get);
        assertEquals("点击获取 | 点击获取 | 点击获取 | ", texts(list));

        // While a row still reads 点击获取, tapping it opens the ad offer instead of filling in a
        // code.
        click(list.getChildAt(0));
        FreeDialog offer = dialog(main, FreeDialog.class);
        assertTrue(texts(offer).contains("看广告可免费获得福利兑换码"));
        click(offer.getDialog().findViewById(R.id.tv_confirm));
        // The reward arrives a moment after the confirm, so the row only changes from 点击获取 to
        // FREE100 after this idle.
        idle(300);
        assertEquals("FREE100 | 点击获取 | 点击获取 | ", texts(list));

        idle(500);
        // The same row, now showing FREE100, copies its code into the input field and toasts a
        // hint rather than reopening the offer.
        click(list.getChildAt(0));
        assertEquals("FREE100", ((EditText) codes.getDialog().findViewById(R.id.et_exchange_score_code)).getText().toString());
        assertEquals("点击兑换即可获得福利~", toast());
        click(codes.getDialog().findViewById(R.id.tv_exchange_confirm));

        // Redemption completes asynchronously, so waitFor polls for the tip dialog; the following
        // idle lets its text fill in before the amount is checked.
        waitFor("the coins", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        ScoreChangeTipDialog got = dialog(main, ScoreChangeTipDialog.class);
        idle(1000);
        assertTrue(texts(got), texts(got).contains("100"));
        assertNull(dialog(main, ScoreExchangeDialog.class));
        // The balance starts at 0 on a fresh start, so redeeming FREE100 leaves exactly "100".
        assertEquals("100", mine(main, R.id.tv_mine_score));
    }

    @Test
    public void emptyUnknownAndUsedCodesAreRefusedAndActivityCodesGiveActivity() {
        MainActivity main = startApp();
        ScoreExchangeDialog codes = openCodes(main);
        EditText field = codes.getDialog().findViewById(R.id.et_exchange_score_code);
        TextView redeem = codes.getDialog().findViewById(R.id.tv_exchange_confirm);

        // With the field still empty, the tap yields only the input prompt toast and no request.
        click(redeem);
        assertEquals("请输入兑换码~", toast());
        field.setText("NOSUCH1");
        idle(500);
        click(redeem);
        waitFor("the refusal", () -> "兑换码不存在".equals(toast()));
        assertEquals("0", mine(main, R.id.tv_mine_score));

        field.setText("ACT50");
        idle(500);
        click(redeem);
        waitFor("the activity", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        ScoreChangeTipDialog got = dialog(main, ScoreChangeTipDialog.class);
        idle(1000);
        assertTrue(texts(got), texts(got).contains("50"));
        assertEquals("50", mine(main, R.id.tv_mine_active));
        got.dismiss();

        ScoreExchangeDialog again = openCodes(main);
        // After ACT50 the third free row reads 已兑换, and the lower-case "act50" is then refused as
        // already used, so the test expects matching to ignore case.
        assertEquals("点击获取 | 点击获取 | 已兑换 | ", texts(again.getDialog().findViewById(R.id.rv_exchange_free_code_get)));
        ((EditText) again.getDialog().findViewById(R.id.et_exchange_score_code)).setText("act50");
        click(again.getDialog().findViewById(R.id.tv_exchange_confirm));
        waitFor("the refusal", () -> "该兑换码已使用".equals(toast()));
        assertEquals("50", mine(main, R.id.tv_mine_active));
    }

    /**
     * Index 4 is the Mine tab. The method returns only once all three free-code rows are bound,
     * because callers immediately use getChildAt on them.
     */
    private ScoreExchangeDialog openCodes(MainActivity main) {
        idle(500);
        tab(main, 4);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.rl_mine_exchange_code));
        ScoreExchangeDialog codes = dialog(main, ScoreExchangeDialog.class);
        RecyclerView list = codes.getDialog().findViewById(R.id.rv_exchange_free_code_get);
        waitFor("the free codes", () -> list.getChildCount() == 3);
        return codes;
    }

    private static String mine(MainActivity main, int id) {
        return ((TextView) fragment(main, MineFragment.class).getView().findViewById(id)).getText().toString();
    }

    /**
     * Returns the first attached fragment of the class, or fails the test by name when none is
     * attached.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}

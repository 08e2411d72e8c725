/*
 * Covers the newcomer welfare screen opened from the 福利 tab. It checks the gift dialog that must
 * be opened first, the 1000 coins the gift pays, the countdown, the game tabs and each game's
 * price list, and what happens when claiming the gift fails. firstPage finds the first tab's list,
 * and openWelfare checks that the entry is visible before tapping it.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.new_user_welfare.NewUserWelfareFragment;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.dialog.NewUserWelfareDialog;
import com.pritania.dialog.SimpleTipDialog;

import org.junit.Test;

import server.AppServer;

/** Job 26: 福利 ▸ 新人福利. */
public class NewUserWelfareJobTest extends AppTest {

    @Test
    public void giftGivesThousandCoinsThenCountdownAndSixtyPercentPricesByGame() {
        MainActivity main = startApp();
        NewWelfareActivity welfare = openWelfare(main);
        NewUserWelfareDialog gift = dialog(welfare, NewUserWelfareDialog.class);
        assertNotNull(gift);

        click(gift.getDialog().findViewById(R.id.svga_first_in_open));
        // The dialog closes on the tap; coins and prices then arrive from the server separately,
        // so each is waited for.
        waitFor("the opened gift", () -> dialog(welfare, NewUserWelfareDialog.class) == null);
        waitFor("the coins", () -> "1000".equals(text(welfare, R.id.tv_title_coin_count)));
        waitFor("the prices", () -> firstPage(welfare).getChildCount() > 0);
        assertTrue(text(welfare, R.id.tv_count_down).startsWith("距离结束 2"));
        TabLayout tabs = welfare.findViewById(R.id.tab_layout);
        assertEquals("星海战场 | 疾风赛车 | 像素乐园 | ", texts(tabs));
        // 1800.0 is 60% of 3000, shown as a decimal value.
        assertEquals("星辰战甲 | 3000 | 1800.0 | ", texts(firstPage(welfare).getChildAt(0)));
    }

    @Test
    public void giftMustBeOpenedBeforeLeavingOnlyOnceAndPricesNeedSixtyPercentOfCoins() {
        MainActivity main = startApp();
        NewWelfareActivity welfare = openWelfare(main);
        click(welfare.findViewById(R.id.svga_title_back));
        // Back is refused while the gift is still unopened.
        assertFalse("the gift is not opened yet", welfare.isFinishing());

        click(dialog(welfare, NewUserWelfareDialog.class).getDialog().findViewById(R.id.svga_first_in_open));
        waitFor("the prices", () -> firstPage(welfare).getChildCount() > 0);
        // 1000 coins are below the 1800 price, so the tap hits the coin gate.
        click(firstPage(welfare).getChildAt(0));
        SimpleTipDialog tooFew = dialog(welfare, SimpleTipDialog.class);
        assertTrue(texts(tooFew).contains("金币不足，赶紧看广告赚金币"));
        tooFew.dismiss();
        SVGAImageView title = welfare.findViewById(R.id.svga_new_user_welfare_title);
        // The test waits for the title animation to end, and half a second more, before pressing
        // back, which then closes the screen.
        waitFor("the end of the title animation", () -> !title.isAnimating());
        idle(500);
        click(welfare.findViewById(R.id.svga_title_back));
        assertTrue(welfare.isFinishing());

        NewWelfareActivity again = openWelfare(main);
        waitFor("the prices", () -> firstPage(again).getChildCount() > 0);
        // The gift is offered only on the first visit, and the balance stays at 1000.
        assertNull(dialog(again, NewUserWelfareDialog.class));
        assertEquals("1000", text(again, R.id.tv_title_coin_count));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_count_down).getVisibility());
    }

    @Test
    public void aGiftThatCannotBeClaimedClosesTheScreen() {
        MainActivity main = startApp();
        NewWelfareActivity welfare = openWelfare(main);
        // One failed claim request; tapping the gift then ends with the screen closing.
        AppServer.failNext("app/getNewcomerWelfare", 1);
        click(dialog(welfare, NewUserWelfareDialog.class).getDialog().findViewById(R.id.svga_first_in_open));
        waitFor("the closed screen", welfare::isFinishing);
    }

    private NewWelfareActivity openWelfare(MainActivity main) {
        tab(main, 1);
        View entry = fragment(main, IndexVerticalFragment.class).getView().findViewById(R.id.rl_new_user_welfare);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // Gives the tab time to settle before the entry is tapped.
        idle(1000);
        click(entry);
        return follow(main);
    }

    private static RecyclerView firstPage(NewWelfareActivity welfare) {
        for (Fragment f : welfare.getSupportFragmentManager().getFragments()) {
            // The position argument picks the first tab's page, and pages without a view yet are
            // skipped.
            if (f instanceof NewUserWelfareFragment && f.getArguments().getInt("position") == 0 && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_welfare);
            }
        }
        // Returns a new, empty RecyclerView when no such page exists yet, so getChildCount() gives
        // 0 and the waits keep polling instead of hitting null.
        return new RecyclerView(welfare);
    }

    private static String text(NewWelfareActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // Fails the test rather than returning null.
        throw new AssertionError("no " + cls.getSimpleName());
    }
}

/*
 * Drives the card album screen directly through Robolectric. One test checks the two category
 * tabs, then the rules dialog opened from the title's right-hand text, then the prize-record
 * screen with its two tabs and its empty state. The other test steps through the categories with
 * each page's next button and checks what happens at the end. Both wait until the album has built
 * its two categories before touching it, because the tab count and the pager's adapter are filled
 * in after launch.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.dialog.RuleTipDialog;

import org.junit.Test;

/** Job 55: the card album (图鉴) and its prize records; nothing in the app starts the album. */
public class CardComposeJobTest extends AppTest {

    @Test
    public void theAlbumShowsACategoryPerTabWithRulesAndEmptyPrizeRecords() {
        startApp();
        CardComposeActivity album = launch(CardComposeActivity.class);
        TabLayout tabs = album.findViewById(R.id.tab_layout);
        waitFor("the categories", () -> tabs.getTabCount() == 2);
        String shown = texts(tabs);
        assertTrue(shown, shown.contains("皮肤") && shown.contains("实物"));

        click(album.findViewById(R.id.tv_title_right));
        RuleTipDialog rules = dialog(album, RuleTipDialog.class);
        assertNotNull(rules);
        assertTrue(texts(rules), texts(rules).contains("奖品记录"));

        click(album.findViewById(R.id.iv_draw_card_record));
        CardComposeRecordActivity records = follow(album);
        TabLayout recordTabs = records.findViewById(R.id.tab_layout);
        assertEquals("合成中", recordTabs.getTabAt(0).getText().toString());
        assertEquals("待领取", recordTabs.getTabAt(1).getText().toString());
        // The record list gets time to load, so the empty-state text is read after the list has
        // settled rather than before.
        idle(1000);
        assertTrue(texts(records), texts(records).contains("暂无记录"));
    }

    @Test
    public void nextPageGoesToTheFollowingCategoryAndStopsAtTheLast() {
        startApp();
        CardComposeActivity album = launch(CardComposeActivity.class);
        ViewPager2 pager = album.findViewById(R.id.view_pager);
        waitFor("the categories", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        // Lets the pager lay out page 0, so page() finds a view holder for it.
        idle(300);
        click(page(pager, 0).findViewById(R.id.tv_card_compose_next));
        // One tap on next moves the pager and the selected tab together, from index 0 to index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, ((TabLayout) album.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        idle(300);
        View last = page(pager, 1);
        assertEquals("实物", ((TextView) last.findViewById(R.id.tv_card_compose_type)).getText().toString());
        click(last.findViewById(R.id.tv_card_compose_next));
        // On the last page, next shows a toast and leaves the pager at index 1 instead of moving
        // past the end.
        assertEquals("已经最后一页了", toast());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Reaches a page's view through the RecyclerView that ViewPager2 holds as its first child. The
     * assertion fails when that position has not been laid out, which is why the callers idle
     * before asking.
     */
    private static View page(ViewPager2 pager, int position) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        assertNotNull("page " + position + " is not laid out", holder);
        return holder.itemView;
    }
}

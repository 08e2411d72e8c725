/*
 * Exercises the product catalogue on main tab index 1: the category row, each category's product
 * page, the failure panel with reload, paging twenty items at a time with pull-to-refresh, and the
 * favourite heart on both the list and the detail page. Each test opens the tab through
 * openWelfare, then reads the home fragment and the resumed product page by scanning the fragment
 * manager, so the helpers always read the page of the selected category. AppServer.failNext is
 * called before an action to make the named endpoint fail, which is how the error paths are
 * reached. Constant.IS_SKIN chooses the catalogue: with it false, the categories are 数码 and 零食.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.config.Constant;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.core.welfare.WelfareFragment;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;

import server.AppServer;

/** Jobs 27 and 28: the 福利 tab's catalogue (categories, pages, refresh, load more) and favourites. */
public class CatalogueJobTest extends AppTest {

    /**
     * Runs after every test, so the false value one test sets does not carry into the next. The
     * other tests expect the catalogue shown when the flag is true.
     */
    @After
    public void skinBuild() {
        Constant.IS_SKIN = true;
    }

    @Test
    public void welfareTabListsTheCategoriesAndEachCategorysProducts() {
        MainActivity main = startApp();
        IndexVerticalFragment home = openWelfare(main);
        RecyclerView categories = home.getView().findViewById(R.id.rv_tab);
        // The expected string has each category's text followed by " | ", including the last one.
        assertEquals("星海战场 | 疾风赛车 | 像素乐园 | ", texts(categories));
        // price in coins, the button says what 0 coins allow, the struck-through RMB price
        assertTrue(texts(list(main)), texts(list(main)).startsWith("3000 | 获取金币 | 星辰战甲 | RMB 30 | 5000 | 获取金币 | 暗影斗篷"));

        // Tapping the second category switches the resumed product page. The wait polls until the
        // new items appear, since the old list is still on screen at first.
        click(categories.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the category's products", () -> current(main) != null && texts(list(main)).contains("极光跑车"));
        String shown = texts(list(main));
        assertTrue(shown, shown.startsWith("4000 | 获取金币 | 极光跑车 | RMB 40 | 800 | 获取金币 | 闪电涂装"));
        // The first category's item must be gone, which shows the list was replaced rather than
        // appended to.
        assertFalse(shown, shown.contains("星辰战甲"));

        // the winners' marquee opens the exchange details
        click(home.getView().findViewById(R.id.tv_marquee));
        ExchangeDetailActivity details = follow(main);
        assertTrue(texts(details), texts(details).startsWith("兑换信息 | 恭喜用户"));
    }

    @Test
    public void categoriesOrProductsTheServerFailedToSendAreFetchedAgainByReload() {
        // The first categories request fails, so the home fragment shows its failure panel and no
        // product page is resumed yet; that is why current returns null below.
        AppServer.failNext("app/getSkinIntegralCacheType", 1);
        MainActivity main = startApp();
        tab(main, 1);
        idle(500);
        IndexVerticalFragment home = openedWelfare(main);
        View homeFailed = home.getView().findViewById(R.id.ll_404);
        assertEquals(View.VISIBLE, homeFailed.getVisibility());
        assertEquals(null, current(main));

        // Set up before reload: the categories now load, but the first category's product request
        // fails, so the failure moves into the product page's own panel.
        AppServer.failNext("app/getSkinNewIntegralActivities", 1);
        click(home.getView().findViewById(R.id.tv_reload));
        waitFor("the categories", () -> homeFailed.getVisibility() == View.GONE && current(main) != null);
        assertEquals("星海战场 | 疾风赛车 | 像素乐园 | ", texts(home.getView().findViewById(R.id.rv_tab)));
        View listFailed = current(main).getView().findViewById(R.id.ll_404);
        waitFor("the failed product list", () -> listFailed.getVisibility() == View.VISIBLE);
        assertEquals(0, products(list(main)));

        idle(1000);
        click(current(main).getView().findViewById(R.id.tv_reload));
        // Reload on the product page fetches the products again; 4 is how many the first category
        // holds here.
        waitFor("the products", () -> products(list(main)) == 4);
        assertEquals(View.GONE, listFailed.getVisibility());
    }

    @Test
    public void aCategoryLoadsTwentyAtATimeAndPullToRefreshStartsAgainFromTheFirstPage() {
        // With the flag off, the app shows the catalogue whose second category needs a second
        // page. The @After method sets the flag back.
        Constant.IS_SKIN = false;
        MainActivity main = startApp();
        IndexVerticalFragment home = openWelfare(main);
        RecyclerView categories = home.getView().findViewById(R.id.rv_tab);
        assertEquals("数码 | 零食 | ", texts(categories));
        // 数码 holds 2 products: one page, nothing more to load
        assertEquals(2, products(list(main)));
        // Two items fit in one page, so the adapter's load-more module is already at End and no
        // further page is requested.
        assertEquals(LoadMoreStatus.End, ((WelfareAdapter) list(main).getAdapter()).getLoadMoreModule().getLoadMoreStatus());

        click(categories.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the category's products", () -> current(main) != null && texts(list(main)).contains("坚果礼盒"));
        RecyclerView snacks = list(main);
        // 20 is the page size: the first load of the second category fills exactly one page and
        // leaves load more open.
        assertEquals(20, products(snacks));
        // Scrolling to the last adapter position, which is the load-more footer, asks for page
        // two; that page brings the category's 21st item.
        snacks.scrollToPosition(snacks.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> products(snacks) == 21);
        // the pictures coming in move the rows: scrolled to the end until the last one is in sight
        waitFor("the last product", () -> {
            snacks.scrollToPosition(snacks.getAdapter().getItemCount() - 1);
            return texts(snacks).contains("果冻礼包");
        });

        // back at the top, pulled down
        snacks.scrollToPosition(0);
        // The list settles at the top before autoRefresh, so the refresh header can pull down.
        idle(300);
        ((SmartRefreshLayout) current(main).getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // The refresh replaces the 21 items with page one again, so the count drops back to 20
        // instead of growing.
        waitFor("the first page again", () -> products(snacks) == 20);
        assertFalse(((SmartRefreshLayout) current(main).getView().findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void theHeartFavouritesAProductOnTheServerAndTheDetailPageTakesItBack() {
        MainActivity main = startApp();
        openWelfare(main);
        ImageView heart = row(main, 0).findViewById(R.id.iv_collect);
        // icon compares hearts by the drawable resource id recorded by the Robolectric shadow.
        assertEquals(R.mipmap.ic_welfare_un_select, icon(heart));

        click(heart);
        // The row is looked up again on each poll, because after the change the adapter may bind
        // the row to a new holder.
        waitFor("the favourite", () -> icon(row(main, 0).findViewById(R.id.iv_collect)) == R.mipmap.ic_welfare_select);
        // the list as the server now gives it
        SmartRefreshLayout refresh = current(main).getView().findViewById(R.id.refresh_layout);
        // The refresh reloads the list from the server, so a selected heart afterwards shows the
        // favourite was stored there and not only drawn on screen.
        refresh.autoRefresh();
        waitFor("the refreshed list", () -> refresh.getState() == RefreshState.None);
        assertEquals(R.mipmap.ic_welfare_select, icon(row(main, 0).findViewById(R.id.iv_collect)));

        // Tapping the row opens the product's detail page, which shows the same favourite state as
        // the list.
        click(row(main, 0));
        Activity detail = follow(main);
        assertEquals(R.mipmap.ic_welfare_select, icon(detail.findViewById(R.id.iv_collect)));
        click(detail.findViewById(R.id.iv_collect));
        waitFor("the favourite taken back", () -> icon(detail.findViewById(R.id.iv_collect)) == R.mipmap.ic_welfare_un_select);
        detail.finish();
        // Once the detail page is closed, the list row shows the un-favourited icon, so a change
        // made on the detail page reaches the list.
        idle(500);
        assertEquals(R.mipmap.ic_welfare_un_select, icon(row(main, 0).findViewById(R.id.iv_collect)));
    }

    @Test
    public void aFavouriteTheServerDidNotTakeLeavesTheHeartAsItWas() {
        MainActivity main = startApp();
        openWelfare(main);
        // Only the add request fails here: a toast reports it and the heart stays unselected.
        AppServer.failNext("app/addCollect", 1);
        click(row(main, 1).findViewById(R.id.iv_collect));
        waitFor("the failure", () -> toast() != null);
        assertEquals("收藏失败~请重新尝试哦~", toast());
        assertEquals(R.mipmap.ic_welfare_un_select, icon(row(main, 1).findViewById(R.id.iv_collect)));

        idle(1000);
        // A second tap on the heart now goes through, and the favourite is added.
        click(row(main, 1).findViewById(R.id.iv_collect));
        waitFor("the favourite", () -> icon(row(main, 1).findViewById(R.id.iv_collect)) == R.mipmap.ic_welfare_select);
        // Next the cancel request fails, so the heart must stay selected.
        AppServer.failNext("app/cancelCollect", 1);
        idle(1000);
        click(row(main, 1).findViewById(R.id.iv_collect));
        waitFor("the failure", () -> "取消收藏失败~请重新尝试哦~".equals(toast()));
        assertEquals(R.mipmap.ic_welfare_select, icon(row(main, 1).findViewById(R.id.iv_collect)));
    }

    /**
     * Opens main tab index 1 and waits until the resumed product page holds at least one item,
     * then returns the home fragment.
     */
    private IndexVerticalFragment openWelfare(MainActivity main) {
        tab(main, 1);
        waitFor("the products", () -> current(main) != null && products(list(main)) > 0);
        idle(500);
        return openedWelfare(main);
    }

    /**
     * Returns the first IndexVerticalFragment the fragment manager holds, and fails the test if
     * there is none.
     */
    private IndexVerticalFragment openedWelfare(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexVerticalFragment) {
                return (IndexVerticalFragment) f;
            }
        }
        throw new AssertionError("no 福利 tab");
    }

    /** The product page of the selected category (null while none is shown). */
    private WelfareFragment current(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the resumed instance counts, so a product page that is held but not resumed is
            // never returned.
            if (f instanceof WelfareFragment && f.isResumed()) {
                return (WelfareFragment) f;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException while no product page is resumed, so the waits check
     * current(main) != null before calling it.
     */
    private RecyclerView list(MainActivity main) {
        return current(main).getView().findViewById(R.id.rv_welfare);
    }

    private View row(MainActivity main, int position) {
        // Needs the row at that position to be laid out; the callers only use rows near the top,
        // after the list has loaded.
        return list(main).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Products in the list (the load-more footer not counted). */
    private static int products(RecyclerView list) {
        return ((WelfareAdapter) list.getAdapter()).getData().size();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}

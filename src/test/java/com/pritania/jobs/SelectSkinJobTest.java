/*
 * Tests choosing a target skin in the select-skin variant. Before each test both config managers'
 * static app fields are switched to WelfareCat, and after each they are set back to QuYouXia,
 * because static values would otherwise carry over into later tests. A skin is chosen either in
 * the first category list or through search, confirmed, then read back from SpSelectSkin and from
 * the home fragment's labels. openChoice opens the choice screen from the first tab and waits for
 * its list, which firstList finds among the tab's fragments.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SelectSkinSearchActivity;
import com.pritania.activity.SelectSkinTabActivity;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.select_skin.SpSelectSkin;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.core.main.MainActivity;
import com.pritania.core.select_skin.SelectSkinFragment;
import com.pritania.fragment.SelectSkinListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 42: choose a target skin, in a select-skin variant (WelfareCat, as MyApplication.initApp sets it for
 * com.sw.app131): 福利 ▸ 更换 -> a category list or the search -> 确认替换; the choice is kept and shown.
 */
public class SelectSkinJobTest extends AppTest {

    @Before
    public void welfareCat() {
        ConfigManager.app = APP.WelfareCat;
        AdConfigManager.app = APP.WelfareCat;
    }

    @After
    public void quYouXia() {
        ConfigManager.app = APP.QuYouXia;
        AdConfigManager.app = APP.QuYouXia;
    }

    @Test
    public void skinChosenInAListOrFoundBySearchIsKeptAndShown() {
        MainActivity main = startApp();
        SelectSkinFragment home = fragment(main, SelectSkinFragment.class);
        SelectSkinTabActivity tab = openChoice(main, home);
        RecyclerView list = firstList(tab);
        // Child 1 is the second product of the first category; the stored pid checked after
        // confirming is 102.
        click(list.getChildAt(1).findViewById(R.id.root_layout));
        click(tab.findViewById(R.id.asst_sure_replace_btn));
        assertTrue(tab.isFinishing());
        // The choice has to be persisted as well as shown, so the stored pid is checked before the
        // home labels.
        assertEquals(102, SpSelectSkin.getSelectSkinInfo().getPid());
        // The home fragment redraws after the choice screen closes, so the test pauses before
        // reading the name and the coin cost.
        idle(300);
        assertEquals("暗影斗篷", ((TextView) home.getView().findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("需要金币:5000", ((TextView) home.getView().findViewById(R.id.tv_goods_amount)).getText().toString());

        SelectSkinTabActivity again = openChoice(main, home);
        click(again.findViewById(R.id.asst_search));
        // The search screen is started from the list screen, and confirming there must finish both
        // screens.
        SelectSkinSearchActivity search = follow(again);
        ((EditText) search.findViewById(R.id.et_search)).setText("跑车");
        click(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor("the results", () -> results.getChildCount() == 1);
        click(results.getChildAt(0).findViewById(R.id.root_layout));
        // The search screen has its own confirm button, tv_sure_replace_btn, separate from the
        // list screen's asst_sure_replace_btn.
        click(search.findViewById(R.id.tv_sure_replace_btn));
        assertTrue(search.isFinishing());
        assertTrue("the choice closes the list screen too", again.isFinishing());
        assertEquals(201, SpSelectSkin.getSelectSkinInfo().getPid());
        assertEquals("极光跑车", ((TextView) home.getView().findViewById(R.id.tv_goods_name)).getText().toString());

        // Tapping the amount on the home fragment starts the product detail screen; only the
        // started activity's class is checked.
        click(home.getView().findViewById(R.id.tv_active_amount));
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replacingNeedsACheckedSkinAndUncheckingClearsIt() {
        MainActivity main = startApp();
        SelectSkinFragment home = fragment(main, SelectSkinFragment.class);
        SelectSkinTabActivity tab = openChoice(main, home);
        // With nothing checked, confirming only shows a toast and leaves the screen open.
        click(tab.findViewById(R.id.asst_sure_replace_btn));
        assertEquals("还未选中任何选项", toast());
        assertFalse(tab.isFinishing());

        RecyclerView list = firstList(tab);
        // Tapping the same row twice checks it and then unchecks it. Confirming afterwards
        // therefore finds nothing chosen, and nothing is stored.
        click(list.getChildAt(0).findViewById(R.id.root_layout));
        idle(500);
        click(list.getChildAt(0).findViewById(R.id.root_layout));
        idle(1000);
        click(tab.findViewById(R.id.asst_sure_replace_btn));
        assertEquals("还未选中任何选项", toast());
        assertFalse(tab.isFinishing());
        assertEquals(null, SpSelectSkin.getSelectSkinInfo());
    }

    /**
     * Opens 福利 ▸ 更换 on tab 0 and returns the started SelectSkinTabActivity. It waits until the
     * first list shows more than one product, because the first test taps child 1.
     */
    private SelectSkinTabActivity openChoice(MainActivity main, SelectSkinFragment home) {
        tab(main, 0);
        click(home.getView().findViewById(R.id.ll_change_skin));
        SelectSkinTabActivity tab = follow(main);
        waitFor("the lists", () -> firstList(tab) != null && firstList(tab).getChildCount() > 1);
        return tab;
    }

    /** The products of the first category (星海战场). */
    private static RecyclerView firstList(SelectSkinTabActivity tab) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            // The tab holds one SelectSkinListFragment per category, told apart by the "position"
            // argument, and 0 is the first. A fragment without a view yet is skipped, so this
            // returns null until the list exists, and openChoice's wait depends on that.
            if (f instanceof SelectSkinListFragment && f.getArguments().getInt("position", -1) == 0 && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_welfare);
            }
        }
        return null;
    }

    /**
     * Returns the first attached fragment of that class, or null when there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}

/*
 * Drives the search screen end to end: each test starts the app, switches to the second bottom
 * tab, opens search from the index fragment's search field, then types or taps hot words and
 * checks the result list, the toasts and the dialog a result leads to. openSearch needs the
 * running MainActivity from startApp, because it uses it to switch tabs and to find the fragment.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SearchActivity;
import com.pritania.core.index.IndexVerticalFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SimpleTipDialog;

import org.junit.Test;

/** Job 41: search (福利 ▸ 搜索: hot words, results, a result into the exchange flow). */
public class SearchJobTest extends AppTest {

    @Test
    public void hotWordFindsProductsAndAResultGoesToTheExchangeGate() {
        SearchActivity search = openSearch(startApp());
        ViewGroup hot = search.findViewById(R.id.ll_hot_word);
        // Hot words arrive asynchronously, so the test waits for them and adds a pause before
        // comparing the text. The expected string shows each word followed by a " | " separator.
        waitFor("the hot words", () -> hot.getChildCount() > 0);
        idle(500);
        assertEquals("only the words that find skins", "星辰战甲 | 跑车 | ", texts(hot));

        // Child 1 is the second hot word. Tapping it fills the box with that word and runs the
        // search, which narrows the list to a single product.
        click(hot.getChildAt(1));
        assertEquals("跑车", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor("the results", () -> results.getChildCount() == 1);
        assertTrue(texts(results), texts(results).contains("极光跑车"));

        click(results.getChildAt(0));
        // A fresh user lacks coins, so tapping the product brings up the earn-coins dialog instead
        // of the exchange itself.
        SimpleTipDialog gate = dialog(search, SimpleTipDialog.class);
        assertNotNull("a new user has too few coins: the offer to earn them", gate);
        assertTrue(texts(gate).contains("金币不足，赶紧看广告赚金币吧"));
    }

    @Test
    public void emptyOrUnmatchedSearchIsToldAndKeepsTheResults() {
        SearchActivity search = openSearch(startApp());
        EditText box = search.findViewById(R.id.et_search);
        // A box holding only spaces counts as empty, so the search is refused with a prompt toast.
        box.setText("   ");
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入想要搜索的福利", toast());

        idle(1000);
        box.setText("星辰");
        click(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor("the results", () -> results.getChildCount() == 1);

        idle(1000);
        box.setText("不存在的福利");
        click(search.findViewById(R.id.tv_search));
        // An unmatched query only shows a toast. The earlier single result for 星辰 stays in the
        // list.
        waitFor("the answer", () -> "没搜到相关福利，要不换个姿势再试试看~".equals(toast()));
        assertTrue(texts(results).contains("星辰战甲"));
    }

    private SearchActivity openSearch(MainActivity main) {
        tab(main, 1);
        click(fragment(main, IndexVerticalFragment.class).getView().findViewById(R.id.fl_search));
        return follow(main);
    }

    /**
     * Returns the first attached fragment of that class, or null when none is attached. A caller
     * that dereferences the result then fails with a NullPointerException.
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

/*
 * Builds the result list in the layout of the current welfare style and loads hot words into
 * tappable text views. Searches put the encoded query and platform id in the URL and post an empty
 * map. A loading dialog covers each request and is cancelled on both error and response. Results
 * replace the list only when the code is 1 and the data is non-empty; otherwise the earlier
 * results stay, and a toast explains.
 */
package com.pritania.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.listener.SearchWelfareListener;
import com.pritania.model.SearchModel;
import com.pritania.util.ConfigStyleHelper;
import com.pritania.util.SoftKeyboardUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result2;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Welfare search (home ▸ search): the hot words, a search box and the products found. A tapped
 * hot word is searched at once; a tapped product goes into the exchange flow of
 * SearchWelfareListener.
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;
    private WelfareAdapter mAdapter;
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLayout() {
        mLoadingDialog = new LoadingDialog(this);
        etSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The same item layout and columns as the welfare list of this style.
        if (ConfigStyleHelper.useVerticalAndHasAdContentStyle() || ConfigStyleHelper.useVerticalStyle() || ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            // The vertical styles use one column with the vertical item layout, and the others use
            // a two-column grid with the standard item.
            mAdapter = new WelfareAdapter(R.layout.item_welfare_vertical, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mAdapter = new WelfareAdapter(R.layout.item_welfare, true);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        recyclerView.setAdapter(mAdapter);
        // Clicks on results go to SearchWelfareListener, which runs the exchange flow.
        mAdapter.setOnItemClickListener(new SearchWelfareListener(this));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                search();
            }
        });

        LinearLayout llHotWord = findViewById(R.id.ll_hot_word);
        // A null word list adds nothing. The row is only appended to, never cleared, which works
        // because this runs once in initLayout.
        SearchModel.getInstance().getSearchHotList(data -> {
            if (data.getList() == null) {
                return;
            }
            for (String word : data.getList()) {
                TextView tvWord = new TextView(this);
                tvWord.setText(word);
                tvWord.setTextColor(ContextCompat.getColor(this, R.color.gold_FFE9BB));
                // The word is first written into the box, because search always reads its query
                // from the box.
                tvWord.setOnClickListener(v -> {
                    etSearch.setText(word);
                    search();
                });
                llHotWord.addView(tvWord);
            }
        });
    }

    /**
     * Searches by the trimmed text, the same request as the select-skin search; the results
     * replace the list.
     */
    private void search() {
        // A text of only spaces trims to empty and gets the prompt toast instead of a request.
        String name = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入想要搜索的福利");
            return;
        }
        // The event is logged before the request, so searches that later fail or find nothing are
        // counted too.
        StatisticsHelper.onEvent(this, "search", name);
        mLoadingDialog.show();
        // Uri.encode percent-escapes the query, so a space becomes %20 and non-ASCII text is
        // escaped as UTF-8.
        MyHttpUtil.postPromisus(HttpAPI.URL_SEARCH + Uri.encode(name) + "&appId=" + ConfigManager.getInstance().getPLATFORM_ID(), new HashMap<>())
                .execute(new ClassCallBack<Result2<List<Product>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.cancel();
                        ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");
                    }

                    @Override
                    public void onResponse(Result2<List<Product>> result, int id) {
                        mLoadingDialog.cancel();
                        // An empty result is treated like a failure, with the same toast, and the
                        // earlier results stay visible.
                        if (result == null || result.getCode() != 1 || result.getData() == null || result.getData().size() == 0) {
                            ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");
                            return;
                        }
                        mAdapter.setNewData(result.getData());
                        // The keyboard is hidden only after a hit, so after a miss the user can
                        // edit the query straight away.
                        SoftKeyboardUtil.hideSoftKeyboard(SearchActivity.this);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding here keeps the keyboard from staying open over the next screen when the user
        // leaves or taps a result.
        SoftKeyboardUtil.hideSoftKeyboard(this);
    }
}

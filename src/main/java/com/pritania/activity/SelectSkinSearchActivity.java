/*
 * Lets the user search products by name, show the hits in a two-column grid and confirm one of
 * them as the chosen product. A search starts from the keyboard's enter key or the search button
 * and posts a request whose query sits in the URL. A result fills the adapter and reveals the
 * confirm button. The current pick arrives through SelectSkinListCheckEvent on the main thread and
 * is kept in selectItem. Confirming posts SelectSkinListFinishEvent with that product and closes
 * the screen. The bus registration in initLayout is paired with the unregistration in onDestroy.
 */
package com.pritania.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.SelectSkinListAdapter;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.event.SelectSkinListFinishEvent;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SoftKeyboardUtil;
import com.pritania.util.decoration.WelfareDecoration;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择商品
 */
public class SelectSkinSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SelectSkinListAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.tv_sure_replace_btn)
    TextView replaceBtn;

    /**
     * Product currently checked in the list, set or cleared only by onSelectSkinListCheckEvent;
     * while it is null the confirm button shows a toast and does nothing else.
     */
    private Product selectItem;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_skin_search;
    }

    @Override
    protected void initLayout() {
        // Must run before any check event is posted, or selectItem never changes and confirming
        // always reports that nothing is chosen.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(this);
        // 10 dp converted to pixels for the grid's top padding, so the gap keeps the same physical
        // size on every screen density.
        int padding = DpAndPx.dip2px(this, 10);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setPadding(0, padding, 0, 0);
        recyclerView.addItemDecoration(new WelfareDecoration());
        mAdapter = new SelectSkinListAdapter(0, true);
        recyclerView.setAdapter(mAdapter);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Android calls this for both key down and key up, and passes a null event for
            // soft-keyboard action buttons; acting only on ENTER with ACTION_DOWN runs one search
            // per press, and returning false leaves other cases to the default handling.
            if (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode() || event.getAction() != KeyEvent.ACTION_DOWN
            ) {
                return false;
            }
            //点击回车键要执行的代码
            search();
            return true;
        });
    }

    private void search() {
        String name = etSearch.getText().toString().trim();
        // Input made only of spaces trims to empty, so it shows a toast without opening the
        // loading dialog or sending a request.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入想要搜索的福利");
            return;
        }
        // The raw search term is recorded as a "search" statistics event before the request goes
        // out, so searches that fail are counted too.
        StatisticsHelper.onEvent(this, "search", name);
        mLoadingDialog.show();
        Map<String, String> maps = new HashMap<>();
        // The search term is percent-encoded into the URL, so "red hat" becomes "red%20hat", then
        // the platform id is appended as appId; the posted form map stays empty.
        MyHttpUtil.postPromisus(HttpAPI.URL_SEARCH +
                        Uri.encode(name) +
                        "&appId=" +
                        ConfigManager.getInstance().getPLATFORM_ID(), maps)
                .execute(new ClassCallBack<Result2<List<Product>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is cancelled first on both the error and the response path so
                        // it never stays on screen.
                        mLoadingDialog.cancel();
                        ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");
                    }
                    @Override
                    public void onResponse(Result2<List<Product>> result, int id) {
                        mLoadingDialog.cancel();
                        try {
                            // Code 1 counts as success; a null result, any other code or an empty
                            // list shows the toast and leaves the earlier results and button state
                            // as they were.
                            if (result == null || result.getCode() != 1 || result.getData() == null ||
                                    result.getData().size() == 0) {
                                ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");
                                return;
                            }
                            if (result.getData().size() != 0) {
                                // Replaces the whole grid with the new hits, then hides the
                                // keyboard so the results are not covered.
                                mAdapter.setNewData(result.getData());
                                SoftKeyboardUtil.hideSoftKeyboard(SelectSkinSearchActivity.this);

                                if (result.getData() != null && result.getData().size() > 0) {
                                    // The confirm button becomes usable only after some results
                                    // are shown.
                                    replaceBtn.setVisibility(View.VISIBLE);
                                } else {
                                    replaceBtn.setVisibility(View.GONE);
                                }

                                return;
                            }
                            ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");
                        } catch (Exception e) {
                            // Any exception thrown while handling the response is printed and
                            // swallowed, so the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.tv_sure_replace_btn})
    public void onclick(View view) {
        // Repeated taps on the same view id within FastClickUtil's window are dropped, so a search
        // or confirm cannot run twice.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_sure_replace_btn:
                if (selectItem == null) {
                    ToastUtil.show("还未选中任何选项");
                    return;
                }
                // The event carries the chosen product to its subscribers, and
                // SelectSkinTabActivity closes when it receives it; it is posted before this
                // screen finishes.
                EventBusHelper.post(new SelectSkinListFinishEvent(selectItem));
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when it
        // finishes.
        SoftKeyboardUtil.hideSoftKeyboard(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListCheckEvent(SelectSkinListCheckEvent event) {
        if (event == null) {
            return;
        }
        // A cancel event clears the selection; any other event replaces it, so only the latest
        // pick is kept.
        if (event.isCancelCheck()) {
            // 当前取消选择
            selectItem = null;
        } else {
            selectItem = event.getSelectItem();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching this activity after
        // it is gone.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}

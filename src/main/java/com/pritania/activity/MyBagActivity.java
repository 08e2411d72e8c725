/*
 * Fills two lists on one screen. The upper list holds the items from SignInModel's knapsack query,
 * and the lower one holds expired fragment records from a tokened POST. Both requests start in
 * initLayout, and each fills its own adapter, so either can arrive first without affecting the
 * other. Tapping an upper row opens a dialog for the bean at that position.
 */
package com.pritania.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.OutTimeFragmentListAdapter;
import com.pritania.adapter.PropertyAdapter;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.entity.PropertyBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * My bag (我的 ▸ 背包): the fragments and cards the user holds (a tap shows the item), and below
 * them the rewards that expired.
 */
public class MyBagActivity extends BaseActivity {
    /**
     * The knapsack query's type; 0 asks for every kind, fragments (type 1) and cards alike.
     */
    private static final String TYPE_ALL = "0";

    private PropertyAdapter mPropertyAdapter;
    private OutTimeFragmentListAdapter mOutTimeAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_bag;
    }

    @Override
    protected void initLayout() {
        initToolBar("我的背包", "", null);
        RecyclerView rvProperty = findViewById(R.id.rv_list);
        rvProperty.setLayoutManager(new LinearLayoutManager(this));
        mPropertyAdapter = new PropertyAdapter();
        rvProperty.setAdapter(mPropertyAdapter);
        // The listener reads the adapter's data when the tap happens, so it always sees the list
        // from the latest setNewData.
        mPropertyAdapter.setOnItemClickListener((adapter, view, position) ->
                DialogUtil.showPropertyInfoDialog(this, mPropertyAdapter.getData().get(position)));

        RecyclerView rvOutTime = findViewById(R.id.recycler_view);
        rvOutTime.setLayoutManager(new LinearLayoutManager(this));
        mOutTimeAdapter = new OutTimeFragmentListAdapter();
        rvOutTime.setAdapter(mOutTimeAdapter);

        SignInModel.getInstance().getAllProperty(this, TYPE_ALL, new CommonCallBack<PropertyBean>() {
            @Override
            public void onCallBack(PropertyBean bean) {
                mPropertyAdapter.setNewData(bean.getList());
            }

            // An empty handler, so a failed knapsack query leaves the upper list as it was, with
            // no message.
            @Override
            public void onError() {
            }
        });
        getOutTimeFragment();
    }

    private void getOutTimeFragment() {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_OUT_TIME_FRAGMENT_RECORD, new HashMap<>()).execute(new ClassCallBack<Result<OutTimeFragmentBean>>() {
            // A network failure is silent, and the expired list keeps its previous contents.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<OutTimeFragmentBean> response, int id) {
                // Only result code 1 with a non-null body replaces the list. A null response or
                // any other code leaves it untouched, which on first load means empty.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    mOutTimeAdapter.setNewData(response.getResultBody().getList());
                }
            }
        });
    }
}

/*
 * Shows up to nine products in a three-column grid, taken from the first page of ten fetched once
 * for the type id in its arguments. initLayout issues the request; Constant.IS_SKIN picks one of
 * two endpoints, and both callbacks handle the result the same way. On a response with result code
 * 1 and a body, the product list is refilled and a new adapter and grid layout are attached; any
 * other response leaves the grid unchanged. getProd reads from that adapter, which exists only
 * after such a response has arrived.
 */
package com.pritania.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.silas.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.ChoiceSkinPictureAdapter;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.sw.basiclib.http.ClassCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SkinChoiceFragment extends BaseFragment {
    /**
     * Same keys that newInstance writes; the type id is stored as a String here.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    @BindView(R.id.rv_choice_skin)
    RecyclerView mRvSkin;
    private String mTypeId;
    private int position;
    private ChoiceSkinPictureAdapter choiceSkinPictureAdapter;
    /**
     * Reused list, cleared before each fill and handed to the adapter.
     */
    private List<Product> products = new ArrayList<>();
    private LoadingDialog mLoadingDialog;


    public static SkinChoiceFragment newInstance(String typeId, int position) {
        SkinChoiceFragment fragment = new SkinChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before initLayout sends the request that uses mTypeId.
        mTypeId = getArguments().getString(ARG_TYPE_ID);
        // Bundle.getInt without a default gives 0 when the key is absent.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    protected void initLayout() {
        mLoadingDialog = new LoadingDialog(getContext());
        queryWelfareList();
    }

    private void queryWelfareList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mTypeId);
        map.put("page", String.valueOf(1));
        // Ten are requested, but at most nine are shown.
        map.put("pageSize", "10");
        try {
            // The flag only chooses the endpoint; parameters and result handling are identical in
            // both branches.
            if (Constant.IS_SKIN) {
                MyHttpUtil.getWithToken("app/getSkinNewIntegralActivities", map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<WelfareProductBean> response, int i) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        // Only result code 1 with a non-null body fills the grid; anything else is
                        // ignored.
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {

                            products.clear();
                            // Caps the count at nine: a list of 10 gives 9, a list of 4 gives 4.
                            int count = Math.min(9, response.getResultBody().getList().size());
                            for (int j = 0; j < count; j++) {
                                Product item = response.getResultBody().getList().get(j);
                                products.add(item);
                            }
                            // A new adapter and layout manager are created each time results
                            // arrive.
                            choiceSkinPictureAdapter = new ChoiceSkinPictureAdapter(getContext(), products);
                            mRvSkin.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            mRvSkin.setAdapter(choiceSkinPictureAdapter);

                        }
                    }
                });
            } else {
                MyHttpUtil.getWithToken("app/getNewIntegralActivities", map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<WelfareProductBean> response, int i) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        // Same success check as the other endpoint's callback.
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                            products.clear();
                            // Same cap of nine as above.
                            int count = Math.min(9, response.getResultBody().getList().size());
                            for (int j = 0; j < count; j++) {
                                Product item = response.getResultBody().getList().get(j);
                                products.add(item);
                            }
                            choiceSkinPictureAdapter = new ChoiceSkinPictureAdapter(getContext(), products);
                            mRvSkin.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            mRvSkin.setAdapter(choiceSkinPictureAdapter);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed and go no
            // further.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads from the adapter created in onResponse; until then the field is null.
     */
    public Product getProd() {
        return choiceSkinPictureAdapter.getProd();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_skin;
    }

}

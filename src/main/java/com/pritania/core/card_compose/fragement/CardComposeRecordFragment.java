/*
 * Shows one kind of card-album prize record, picked by the type string given to newInstance.
 * initLayout sets up a quick adapter that shows each product's name and image, adds an empty view,
 * then sends one GET with that type through MyHttpUtil.getWithToken. Only a result code of 1 with
 * a body changes the list; errors and other responses leave it as it was.
 */
package com.pritania.core.card_compose.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * One tab of the card album's prize records: type "1" the prizes being composed, "2" the prizes
 * waiting to be claimed.
 */
public class CardComposeRecordFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";

    private BaseQuickAdapter<Product, BaseViewHolder> mAdapter;

    /**
     * Create the fragment through this: the type goes into the arguments Bundle, which Android
     * keeps when it recreates the fragment, and queryRecord reads it back from there.
     */
    public static CardComposeRecordFragment newInstance(String type) {
        CardComposeRecordFragment fragment = new CardComposeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_card_compose_record;
    }

    @Override
    protected void initLayout() {
        RecyclerView rvRecord = rootView.findViewById(R.id.rv_card_compose_record);
        mAdapter = new BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_card_compose_record) {
            @Override
            protected void convert(BaseViewHolder helper, Product item) {
                helper.setText(R.id.tv_card_compose_record_name, item.getName());
                ImageUtils.loadImgByUrl(helper.getView(R.id.iv_card_compose_record), item.getImg());
            }
        };
        rvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecord.setAdapter(mAdapter);
        // Inflated with the RecyclerView as parent but not attached, so its layout params take
        // effect; the adapter shows it while it has no items, including before the first response
        // arrives.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_exchange_record, rvRecord, false));
        queryRecord();
    }

    private void queryRecord() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", getArguments().getString(ARG_TYPE));
        // One request per initLayout call; nothing here pages or refreshes the list afterwards.
        MyHttpUtil.getWithToken("app/getCardComposeRecord", map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<WelfareProductBean> response, int id) {
                if (mAdapter != null && response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // setList replaces rather than appends, so one response fills the whole record
                    // list.
                    mAdapter.setList(response.getResultBody().getList());
                }
            }
        });
    }
}

/*
 * Shows a horizontal strip of new-user welfare products for one type id. It fetches them through a
 * WelfareViewModel and renders at most nine items per response. onResume requests page one
 * whenever the adapter holds no items. A single view-lifecycle observer then hides the skeleton
 * placeholder, fills the adapter, or shows the error panel. The fragment at position 0 also posts
 * a one-time event on its first response. A reload button issues the same query again.
 */
package com.pritania.core.new_user_welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideNewUserWelfareSkeletonEvent;
import com.pritania.listener.NewUserWelfareListener;
import com.pritania.util.FastClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewUserWelfareFragment extends BaseFragment {

    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;

    /**
     * Bundle keys written by newInstance and read back in initLayout.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    private String mTypeId;
    private LoadingDialog mLoadingDialog;
    private NewUserWelfareAdapter mAdapter;
    private WelfareViewModel mWelfareViewModel;
    /**
     * Only the fragment created with position 0 posts HideNewUserWelfareSkeletonEvent.
     */
    private int position;
    /**
     * One buffer reused across responses: it is cleared and refilled with up to nine products each
     * time before being handed to the adapter.
     */
    private List<Product> products = new ArrayList<>();
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    private SkeletonScreen mSkeleton;
    /**
     * Guarantees the skeleton event is posted at most once per fragment instance, even if the
     * observer fires many times.
     */
    private boolean isPostHideNewUserWelfareSkeletonEvent = false;

    /**
     * Create the fragment through this method, since initLayout calls getArguments() without a
     * null check and would fail on a fragment built any other way.
     */
    public static NewUserWelfareFragment newInstance(String typeId, int position) {
        NewUserWelfareFragment fragment = new NewUserWelfareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, typeId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayout() {
        // Reads the arguments, builds the list and ViewModel, shows the skeleton, and registers
        // the observer. It sends no request itself; the first query comes from onResume once the
        // adapter is found empty.
        mTypeId = getArguments().getString(ARG_TYPE_ID);
        position = getArguments().getInt(ARG_POSITION, 0);
        mLoadingDialog = new LoadingDialog(getActivity());
        mAdapter = new NewUserWelfareAdapter();
        mRvWelfare.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvWelfare.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewUserWelfareListener(getContext()));
        // Scoped to this fragment, so each tab instance gets its own ViewModel and its own welfare
        // list.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        showSkeletonScreen();
        initResponseListener();
    }

    @OnClick({R.id.tv_reload})
    public void onclick(View view) {
        // Returns early when FastClickUtil reports a repeat click on the same view id.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_reload:
                queryWelfareList();
                break;
        }
    }

    /**
     * Always asks for page 1 with 20 items; the observer keeps only the first nine. mTypeId is
     * converted to text before sending.
     */
    private void queryWelfareList() {
        HashMap<String, Object> parmMap = new HashMap<>();
        parmMap.put("id", String.valueOf(mTypeId));
        parmMap.put("page", "1");
        parmMap.put("pageSize", "20");
        mWelfareViewModel.queryWelfareList(parmMap);
    }

    private void initResponseListener() {
        // Bound to the view lifecycle, so the observer stops receiving updates once the fragment's
        // view is destroyed.
        mWelfareViewModel.getWelfareList().observe(getViewLifecycleOwner(), list -> {
            hideSkeletonScreen();
            // Runs on the first response whether it holds data or is null, but only for position
            // 0.
            if (!isPostHideNewUserWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideNewUserWelfareSkeletonEvent());
                isPostHideNewUserWelfareSkeletonEvent = true;
            }
            if (null != mLoadingDialog) {
                mLoadingDialog.cancel();
            }
            // A non-null list, even an empty one, hides the error panel and replaces the shown
            // products.
            if (null != list) {
                try {
                    if (null != getActivity() && !getActivity().isFinishing() && mLl404 != null)
                        mLl404.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, a 15-item list leaves products 0 to 8, a 4-item list keeps all 4,
                // and an empty list clears the strip.
                products.clear();
                // Show at most the first 9 products
                for (int i = 0; i < 9 && i < list.size(); i++) {
                    products.add(list.get(i));
                }
                mAdapter.setList(products);
            } else {
                try {
                    // A null response shows the error panel only when the adapter is empty. After
                    // a failed reload, products that were already shown stay visible and no panel
                    // appears.
                    if (null != getActivity() && !getActivity().isFinishing() && null != mLl404 && (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0))
                        mLl404.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hideSkeletonScreen() {
        if (null != mSkeleton) {
            mSkeleton.hide();
        }
    }

    private void showSkeletonScreen() {
        // Hides any skeleton already shown, so only one is ever held in mSkeleton.
        hideSkeletonScreen();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_new_user_welfare)
                .shimmer(false)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Queries only while the adapter has no items. Once a non-empty list has loaded, later
        // resumes do not fetch again, but an empty result triggers a new request on every resume.
        if (mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_user_welfare;
    }
}

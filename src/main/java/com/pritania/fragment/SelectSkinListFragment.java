/*
 * Shows one tab's paged product grid in two columns, fetched 20 at a time through a view model for
 * the type id passed in its arguments. initLayout reads the arguments, shows a skeleton
 * placeholder and wires pull-to-refresh and load-more; both call queryWelfareList, and every
 * result comes back through the single observer set up in initResponseListener. The page and
 * isLoadMore fields are the state shared between the request side and that observer, deciding
 * which page is asked for and whether the result replaces or extends the list. Event-bus handlers,
 * registered in initLayout and unregistered in onDestroy, rebind rows, update collect state and
 * clear check marks when another tab makes a selection.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.SelectSkinListAdapter;
import com.pritania.cache.guide.SpGuide;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.CollectEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.login.LoginActivity;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.decoration.WelfareDecoration;
import com.pritania.widget.loadmore.DarkLoadMoreView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利
 */
public class SelectSkinListFragment extends BaseFragment {

    /**
     * Keys written by newInstance and read back in initLayout; both sides must use the same
     * strings.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    private WelfareViewModel mWelfareViewModel;
    private SelectSkinListAdapter mWelfareAdapter;
    private LoadingDialog mLoadingDialog;
    private int mTypeId;
    /**
     * 1-based page number sent to the server; reset to 1 by refresh and incremented by load more.
     */
    private int page = 1;
    /**
     * Tells the observer whether the next result replaces the adapter list (false) or is appended
     * to it (true).
     */
    private boolean isLoadMore = false;
    private SkeletonScreen mSkeleton;
    /**
     * Tab index of this page, -1 when the argument is missing; only tab 0 posts the skeleton-hide
     * and guide events.
     */
    private int position;
    /**
     * Keeps HideFirstWelfareSkeletonEvent to at most one post per fragment instance.
     */
    private boolean isPostHideFirstWelfareSkeletonEvent = false;

    public static SelectSkinListFragment newInstance(int typeId, int position) {
        SelectSkinListFragment fragment = new SelectSkinListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 隐藏骨架屏
     */
    private void hideSkeletonScreen() {
        if (null != mSkeleton) {
            mSkeleton.hide();
        }
    }

    /**
     * 显示骨架屏
     */
    private void showSkeletonScreen() {
        // Hides any skeleton already bound before binding a new one, so repeated calls do not
        // leave an earlier one showing.
        hideSkeletonScreen();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    @Override
    protected void initLayout() {
        // A missing type id defaults to 0 and a missing position to -1, which never matches tab 0.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        // Registration here pairs with the unregister in onDestroy.
        EventBusHelper.register(this);
        showSkeletonScreen();
        mLoadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so each tab holds its own list data.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        mWelfareAdapter = new SelectSkinListAdapter(position,false);
        // Sets up the observer through which every query result arrives, whether from refresh,
        // load more, reload or onResume.
        initResponseListener();
        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 5 dp converted to pixels for the current density, e.g. 15 px at density 3, used as left
        // and right padding.
        int spanSize = DpAndPx.dip2px(requireContext(), 5);
        mRvWelfare.setPadding(spanSize, 0, spanSize, 0);
        mRvWelfare.addItemDecoration(new WelfareDecoration());
        mRvWelfare.setAdapter(mWelfareAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1 and clears isLoadMore so the observer replaces the list
            // instead of appending.
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request; e.g. after the first 20 items load more
            // asks for page 2 and the result is appended.
            page++;
            isLoadMore = true;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
    }

    private void guide() {
    }

    @OnClick(R.id.tv_reload)
    public void onclick(View view) {
        // Ignores repeated clicks on the same view within FastClickUtil's window.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tv_reload) {
            if (null != mLoadingDialog) {
                mLoadingDialog.show();
            }
            // Retries with the current page and isLoadMore values unchanged.
            queryWelfareList();
        }
    }

    private void initResponseListener() {
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed.
        mWelfareViewModel.getWelfareList().observe(getViewLifecycleOwner(), products -> {
            // Every result, including null, removes the placeholder, closes the loading dialog and
            // ends a running refresh.
            hideSkeletonScreen();
            if (!isPostHideFirstWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                isPostHideFirstWelfareSkeletonEvent = true;
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (products != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isLoadMore) {
                    // Only tab 0, on a replacing non-empty result while the guide has not been
                    // shown, posts a GuideEvent with the first product's amount truncated to int,
                    // e.g. 12.9 becomes 12.
                    if (position == 0 && !SpGuide.isGuide() && !products.isEmpty()) {
                        EventBusHelper.post(new GuideEvent((int) products.get(0).getAmount()));
                    }
                    mWelfareAdapter.setList(products);
                } else {
                    mWelfareAdapter.addData(products);
                }
                // A page shorter than the requested 20 is taken as the last one: 13 items end load
                // more, while exactly 20 leave it open for another request.
                if (products.size() < 20) {
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // A null result stops load more; the 404 view appears only when the adapter holds
                // no items, so an already filled list stays visible.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            if (mWelfareAdapter == null || mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0) {
                                mLl404.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryWelfareList() {
        HashMap<String, Object> map = new HashMap<>();
        // Values are sent as strings; pageSize must stay in step with the 20-item end-of-list
        // check in the observer.
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        map.put("pageSize", "20");
        mWelfareViewModel.queryWelfareList(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareStatusEvent(WelfareStatusEvent event) {
        // Rebinds every row so each reflects the changed status.
        mWelfareAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        if (position == 0) {
            guide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        // Applies only when the event targets this tab; the event position indexes adapter data,
        // and the payload limits the rebind to the collect icon.
        if (position == event.getPagerPosition()) {
            Product bean = mWelfareAdapter.getData().get(event.getPosition());
            bean.setCollect(event.isCollect());
            mWelfareAdapter.notifyItemChanged(event.getPosition(), R.id.iv_collect);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    public void onResume() {
        // Queries on each resume while the list is still empty, e.g. after a failed first load; a
        // filled list is not fetched again.
        if (mWelfareAdapter != null && (mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListCheckEvent(SelectSkinListCheckEvent event) {
        if (event != null && mWelfareAdapter != null) {
            // Selection events coming from search leave this tab untouched.
            if (event.isFromSearch()) {
                return;
            }
            // When the selection came from this tab its own state is already right; otherwise,
            // unless the event is a cancellation, every checked product here is unchecked and all
            // rows are rebound.
            if (event.getOutSideTabPos() == position) {//外层设置选中的，内部不需要更改状态了
            } else {
                if (event.isCancelCheck()) {
                    return;
                }
                for (Product bean : mWelfareAdapter.getData()) {
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                    }
                }
                mWelfareAdapter.notifyDataSetChanged();
            }
        }
    }

}

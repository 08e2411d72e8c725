/*
 * Shows one category's paged list of welfare items in a refreshable list, driven by a
 * WelfareViewModel whose LiveData result feeds a single observer. Pull-to-refresh, load-more, the
 * reload button and onResume (while the list is empty) all call queryWelfareList with the current
 * page. The observer uses isLoadMore to decide whether to replace or append items, and whether
 * more pages exist. A skeleton placeholder covers the list until the first result arrives, and the
 * 404 panel appears only when a null result comes in while nothing is listed. EventBus
 * subscriptions, registered in initLayout and removed in onDestroy, refresh collect icons and
 * exchange buttons when those change elsewhere.
 */
package com.pritania.core.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.cache.guide.SpGuide;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.CoinChangeEvent;
import com.pritania.event.CollectEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.WelfareListener;
import com.pritania.listener.WelfareListenerItem;
import com.pritania.login.LoginActivity;
import com.pritania.util.ConfigStyleHelper;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.decoration.WelfareDecoration;
import com.pritania.widget.loadmore.DarkLoadMoreView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利（详情）页面
 */
public class WelfareFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in initLayout; both sides must use the same
     * keys.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    //页面加载骨架屏
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    private SkeletonScreen mSkeleton;
    private LoadingDialog mLoadingDialog;
    /**
     * Page number sent with each request: starts at 1, is reset to 1 on pull-to-refresh and is
     * incremented before each load-more request.
     */
    private int page = 1;
    private int mTypeId;
    /**
     * Pager position of this fragment. Only position 0 posts HideFirstWelfareSkeletonEvent and may
     * set Constant.firstProductCoin; it is -1 when no argument was given.
     */
    private int position;
    private WelfareViewModel mWelfareViewModel;
    private WelfareAdapter mWelfareAdapter;
    /**
     * Tells the shared observer whether the next result is appended (load-more) or replaces the
     * list; only the refresh and load-more listeners set it.
     */
    private boolean isLoadMore = false;
    /**
     * Ensures HideFirstWelfareSkeletonEvent is posted at most once per fragment instance.
     */
    private boolean isPostHideFirstWelfareSkeletonEvent = false;


    /**
     * 创建 Fragment，传入分类 id 和所在页位置
     */
    public static WelfareFragment newInstance(int typeId, int position) {
        WelfareFragment mFragment = new WelfareFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(ARG_TYPE_ID, typeId);
        mBundle.putInt(ARG_POSITION, position);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected void initLayout() {
        // Arguments must be present, as newInstance guarantees; missing keys give type id 0 and
        // position -1.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        //注册事件
        EventBusHelper.register(this);
        //展示骨架屏
        showSkeletonScreen();
        mLoadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so each tab keeps its own LiveData. initResponseListener
        // observes it with getViewLifecycleOwner, so initLayout must run after the view exists.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        //两种布局方式
        int layout = (ConfigStyleHelper.useVerticalAndHasAdContentStyle() ||
                ConfigStyleHelper.useVerticalStyle() ||
                ConfigStyleHelper.useVerticalAndTurkeyStyle()) ?
                R.layout.item_welfare_vertical
                : R.layout.item_welfare;
        mWelfareAdapter = new WelfareAdapter(layout, false);
        //监听观察者，用于响应数据变化
        initResponseListener();

        //两种布局方式
        if (ConfigStyleHelper.useVerticalAndHasAdContentStyle() ||
                ConfigStyleHelper.useVerticalStyle() ||
                ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            //添加 RecyclerView和适配器
            mRvWelfare.setLayoutManager(new LinearLayoutManager(getContext()));
            // The single-column list gets 12dp side and 9dp vertical padding; the grid branch uses
            // 5dp sides and leaves item gaps to WelfareDecoration.
            int padding = DpAndPx.dip2px(requireContext(), 12f);
            int paddingV = DpAndPx.dip2px(requireContext(), 9f);
            mRvWelfare.setPadding(padding, paddingV, padding, paddingV);
        } else {
            mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
            int pad = DpAndPx.dip2px(requireContext(), 5f);
            mRvWelfare.setPadding(pad, 0, pad, 0);
            mRvWelfare.addItemDecoration(new WelfareDecoration());
        }
        mRvWelfare.setAdapter(mWelfareAdapter);
        // Only taps on the collect icon and exchange button go to WelfareListenerItem; other taps
        // on an item go to WelfareListener. Both receive the pager position.
        mWelfareAdapter.addChildClickViewIds(R.id.iv_collect);
        mWelfareAdapter.addChildClickViewIds(R.id.tv_exchange);
        mWelfareAdapter.setOnItemChildClickListener(new WelfareListenerItem(getActivity(), position));
        mWelfareAdapter.setOnItemClickListener(new WelfareListener(getActivity(), position));

        //添加下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 in replace mode.
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so after page 1 this asks for page 2 and
            // the result is appended.
            page++;
            isLoadMore = true;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    /**
     * 隐藏骨架屏
     */
    private void hideSkeletonScreen() {
        // Null until the first showSkeletonScreen call.
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    /**
     * 展示骨架屏
     */
    private void showSkeletonScreen() {
        // Hides any earlier skeleton first, so mSkeleton only ever holds the one currently shown.
        hideSkeletonScreen();
        int layout = (ConfigStyleHelper.useVerticalAndHasAdContentStyle() ||
                ConfigStyleHelper.useVerticalStyle() ||
                ConfigStyleHelper.useVerticalAndTurkeyStyle()) ?
                R.layout.skeleton_welfare_vertical
                : R.layout.skeleton_welfare;
        // Overlays the placeholder layout that matches the current list style on mViewSkeleton,
        // without shimmer.
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(layout)
                .shimmer(false)
                .show();
    }

    @OnClick(R.id.tv_reload)
    public void onclick(View view) {
        // A repeated tap on the same view id within FastClickUtil's window is dropped.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_reload:
                //点击重试按钮
                if (mLoadingDialog != null) mLoadingDialog.show();
                // Reuses the current page and isLoadMore unchanged; the observer cancels the
                // dialog when the result arrives.
                queryWelfareList();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化观察者，用于响应数据变化
     */
    private void initResponseListener() {
        //观察福利列表数据
        mWelfareViewModel.getWelfareList().observe(getViewLifecycleOwner(), mProducts -> {
            //隐藏骨架屏
            hideSkeletonScreen();
            //如果位置是0，则发送一次事件
            if (!isPostHideFirstWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                isPostHideFirstWelfareSkeletonEvent = true;
            }
            //取消加载弹窗
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            //停止下拉刷新
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                // The refresh indicator stops on success and on a null result alike.
                mRefreshLayout.finishRefresh();
            }
            if (mProducts != null) {
                //请求成功，则隐藏404
                try {
                    // The panel is touched only while the activity is alive and the view is still
                    // bound.
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isLoadMore) {
                    //赋值Constant.firstProductCoin
                    if (position == 0 && !SpGuide.isGuide() && !mProducts.isEmpty()) {
                        // The first item's amount is cast to int and stored globally. This happens
                        // only for a non-empty first load on position 0 while SpGuide.isGuide() is
                        // false.
                        Constant.firstProductCoin = (int) mProducts.get(0).getAmount();
                        if (!ConfigStyleHelper.useVerticalAndHasAdContentStyle()) {
                            // GuideEvent is skipped in the vertical-with-ad-content style.
                            EventBusHelper.post(new GuideEvent(Constant.firstProductCoin));
                        }
                    }
                    // setList replaces every item; addData below appends a load-more page.
                    mWelfareAdapter.setList(mProducts);
                } else {
                    mWelfareAdapter.addData(mProducts);
                }
                //不足一页则没有更多
                if (mProducts.size() < 20) {
                    // Fewer than 20 items, the pageSize sent by queryWelfareList, ends load-more;
                    // 13 items, for example, means no further page. Exactly 20 keeps it open, so
                    // the next page, if empty, ends it.
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // 请求异常
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    // On a null result, load-more is ended and the 404 panel shows only when the
                    // adapter has no items, so a failed load-more keeps the existing list visible.
                    if (getActivity() == null || getActivity().isFinishing() || mLl404 == null) {
                        return;
                    }
                    // 列表为空时才展示 404
                    if (mWelfareAdapter == null || mWelfareAdapter.getData() == null ||
                            mWelfareAdapter.getData().size() == 0) {
                        mLl404.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求福利列表数据
     */
    private void queryWelfareList() {
        // All values are sent as strings; pageSize must stay equal to the 20 checked in the
        // observer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        map.put("pageSize", "20");
        mWelfareViewModel.queryWelfareList(map);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareStatusEvent(WelfareStatusEvent event) {
        // Rebinds every item after a welfare status change.
        mWelfareAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新收藏图标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        // Only the fragment whose pager position matches acts. The event's position indexes the
        // adapter data, and the iv_collect payload lets the adapter rebind just the icon.
        if (position == event.getPagerPosition()) {
            mWelfareAdapter.getData().get(event.getPosition()).setCollect(event.isCollect());
            mWelfareAdapter.notifyItemChanged(event.getPosition(), R.id.iv_collect);
        }
    }

    /**
     * 金币数量变化时刷新兑换按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent event) {
        if (mWelfareAdapter != null && mWelfareAdapter.getData() != null &&
                mWelfareAdapter.getData().size() > 0) {
            // The tv_exchange payload rebinds only the exchange button of every item after a coin
            // change; nothing happens while the list is empty.
            mWelfareAdapter.notifyItemRangeChanged(0,
                    mWelfareAdapter.getData().size(),
                    R.id.tv_exchange);
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in initLayout.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void showLoginDialog() {
        // Opens the login screen; on success the callback posts LoginStatusEvent(true).
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    public void onResume() {
        // initLayout sends no request of its own, so this triggers the first load and retries on
        // each resume while the list is empty.
        if (mWelfareAdapter != null && (mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }

}

/*
 * Shows product categories as tabs over a pager, where the user checks one product and confirms
 * it, or opens SelectSkinSearchActivity instead. Setup registers on the event bus, shows skeleton
 * placeholders, observes the view model's category result and then requests it. A non-null list
 * replaces the placeholders with tabs built by IndexTabHelper. A null list shows the 404 view only
 * when no categories were loaded before. Selection follows the same check-event and confirm
 * pattern as the search screen, and a SelectSkinListFinishEvent closes this screen, so a confirm
 * on the search screen closes both.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.index.IndexTabHelper;
import com.pritania.core.index.IndexViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.event.SelectSkinListFinishEvent;
import com.pritania.util.FastClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择商品
 */
public class SelectSkinTabActivity extends BaseActivity {

    @BindView(R.id.asst_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.asst_view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.asst_v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.asst_v_skeleton2)
    View mViewSkeleton2;

    private LoadingDialog mLoadingDialog;
    private IndexViewModel mIndexViewModel;
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;

    /**
     * Last category list received; it starts empty, so a failed first load shows the 404 view
     * while a failed reload keeps the existing tabs.
     */
    private List<Type> mTypeList = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, SelectSkinTabActivity.class);
        // NEW_TASK lets the activity be started from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_skin_tab;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(this);
        // Scoped to this activity, so the observed result lives as long as this screen.
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // Placeholders are shown before the request so they cover the wait; the observer is
        // attached and then the category request is sent.
        showSkeletonScreen();
        initResponseListener();
        queryType();
    }

    @OnClick({R.id.asst_back_btn, R.id.asst_search, R.id.tv_reload, R.id.asst_sure_replace_btn})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.asst_back_btn:
                finish();
                break;
            case R.id.asst_search:
                toLinkPageNormal(SelectSkinSearchActivity.class);
                break;
            case R.id.tv_reload:
                // Reload only sends the request again; the shared observer decides between tabs
                // and the 404 view.
                queryType();
                break;
            case R.id.asst_sure_replace_btn:
                if (selectItem == null) {
                    ToastUtil.show("还未选中任何选项");
                    return;
                }
                EventBusHelper.post(new SelectSkinListFinishEvent(selectItem));
                finish();
                break;
        }
    }

    private void showSkeletonScreen() {
        // Any placeholders already shown are hidden before new ones are bound, so repeated calls
        // do not stack them.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index_vertical)
                .shimmer(false)
                .show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_welfare_vertical)
                .shimmer(false)
                .show();
    }

    private void hideSkeletonScreen() {
        if (null != mSkeleton) {
            mSkeleton.hide();
        }
    }

    private void hideSkeletonScreen2() {
        if (null != mSkeleton2) {
            mSkeleton2.hide();
        }
    }

    private void initResponseListener() {
        // The lambda parameter shadows the field of the same name, so the field is reached only as
        // this.mTypeList.
        mIndexViewModel.getWelfareTypeResult().observe(this, mTypeList -> {
            hideSkeletonScreen();
            hideSkeletonScreen2();

            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mTypeList != null) {
                try {
                    // Views are touched only while the activity is not finishing; a response that
                    // arrives late changes nothing visible.
                    if (!isFinishing()) {
                        if (null != mLl404 && mLl404.getVisibility() == View.VISIBLE) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each successful response builds a new IndexTabHelper over the same tab layout
                // and pager.
                this.mTypeList = mTypeList;
                IndexTabHelper indexTabHelper = new IndexTabHelper(this, mTypeList, true);
                indexTabHelper.init(mTabLayout, mViewPager);
            } else {
                try {
                    if (isFinishing()) {
                        return;
                    }
                    // Example: with three categories already loaded, a failed reload leaves the
                    // size at 3 and the tabs visible; only an empty or null field shows the 404
                    // view.
                    if (mLl404 != null &&
                            (this.mTypeList == null || this.mTypeList.size() == 0)) {
                        hideSkeletonScreen2();
                        mLl404.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryType() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getWelfareType(maps);
    }

    /**
     * Same role as in the search screen: the checked product, or null when nothing is selected.
     */
    private Product selectItem;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListCheckEvent(SelectSkinListCheckEvent event) {
        if (event == null) {
            return;
        }
        if (event.isCancelCheck()) {
            // 当前取消选择
            selectItem = null;
        } else {
            selectItem = event.getSelectItem();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so bus events stop reaching the finished activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListFinishEvent(SelectSkinListFinishEvent event) {
        finish();
    }
}

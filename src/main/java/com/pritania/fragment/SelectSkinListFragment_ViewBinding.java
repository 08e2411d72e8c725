/*
 * Connects SelectSkinListFragment's annotated fields and its reload click handler to views found
 * under a layout root. The constructor looks up each required view by id, failing when it is
 * absent or of the wrong type, and forwards reload clicks to target.onclick through a debouncing
 * listener. unbind clears the same fields and detaches the listener, and may run once per binding.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class SelectSkinListFragment_ViewBinding implements Unbinder {
    private SelectSkinListFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View viewTvReload;

    public SelectSkinListFragment_ViewBinding(final SelectSkinListFragment target, View source) {
        this.target = target;

        target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
        target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
        viewTvReload = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
        viewTvReload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectSkinListFragment target = this.target;
        // A null target means unbind has already run for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvWelfare = null;
        target.mRefreshLayout = null;
        target.mLl404 = null;
        target.mViewSkeleton = null;

        viewTvReload.setOnClickListener(null);
        viewTvReload = null;
    }
}

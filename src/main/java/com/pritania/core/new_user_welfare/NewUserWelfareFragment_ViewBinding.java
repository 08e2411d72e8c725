/*
 * Binds the NewUserWelfareFragment's list, error panel and skeleton placeholder into its fields,
 * and forwards clicks on the reload text to its onclick method. unbind clears those fields and
 * detaches the reload listener, and it may run only once.
 */
package com.pritania.core.new_user_welfare;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class NewUserWelfareFragment_ViewBinding implements Unbinder {
  private NewUserWelfareFragment target;

  private View tvReloadClickView;

  /**
   * Each lookup is required, so a missing id or wrong view type throws IllegalStateException.
   */
  public NewUserWelfareFragment_ViewBinding(final NewUserWelfareFragment target, View source) {
    this.target = target;

    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    View view;
    // The reload view gets no fragment field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewUserWelfareFragment target = this.target;
    // A second call throws, because this.target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWelfare = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;

    // The listener captures the fragment, so it is removed before the reference is dropped.
    tvReloadClickView.setOnClickListener(null);
    tvReloadClickView = null;
  }
}

/*
 * Connects SelectSkinTabActivity's annotated fields and click method to views found under a root
 * view. The two-argument constructor assigns the tab layout, pager, 404 container and both
 * skeleton hosts, then gives the back, search, reload and confirm views debouncing listeners that
 * each call onViewClicked. The one-argument form uses the window's decor view as root. unbind
 * clears the five fields and detaches all four listeners.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class SelectSkinTabActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards means the bindings are already
   * cleared.
   */
  private SelectSkinTabActivity target;

  /**
   * These four click views are held only so unbind can remove their listeners; none is assigned to
   * an activity field.
   */
  private View backBtnView;

  private View searchView;

  private View reloadView;

  private View sureReplaceBtnView;

  public SelectSkinTabActivity_ViewBinding(SelectSkinTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSkinTabActivity_ViewBinding(final SelectSkinTabActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change fails here rather than later.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.asst_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.asst_view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    // The skeleton hosts are stored as plain View, with no cast, because they are only handed to
    // Skeleton.bind.
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.asst_v_skeleton, "field 'mViewSkeleton'");
    target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.asst_v_skeleton2, "field 'mViewSkeleton2'");

    View view = Utils.findRequiredView(source, R.id.asst_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // Every handler calls the same onViewClicked, which picks its branch from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.asst_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.asst_sure_replace_btn, "method 'onViewClicked'");
    sureReplaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSkinTabActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;
    target.mViewSkeleton2 = null;

    // Detaching each listener drops the view's reference to the activity held by its anonymous
    // listener.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    sureReplaceBtnView.setOnClickListener(null);
    sureReplaceBtnView = null;
  }
}

/*
 * Looks up each of the activity's view fields by id under a root view and routes clicks on the
 * back view to onViewClicked. unbind reverses this: it clears the fields and the click listener
 * and refuses to run twice.
 */
package com.pritania.core.new_user_welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class NewWelfareActivity_ViewBinding implements Unbinder {
  private NewWelfareActivity target;

  private View svgaTitleBackView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public NewWelfareActivity_ViewBinding(NewWelfareActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public NewWelfareActivity_ViewBinding(final NewWelfareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the message names the field.
    target.tvTitleCoin = Utils.findRequiredViewAsType(source, R.id.tv_title_coin_count, "field 'tvTitleCoin'", TextView.class);
    target.svgaTitle = Utils.findRequiredViewAsType(source, R.id.svga_new_user_welfare_title, "field 'svgaTitle'", SVGAImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_new_user_welfare_title, "field 'ivTitle'", ImageView.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
    view = Utils.findRequiredView(source, R.id.svga_title_back, "method 'onViewClicked'");
    svgaTitleBackView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks before onViewClicked applies its
    // own FastClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewWelfareActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCoin = null;
    target.svgaTitle = null;
    target.tvCountDown = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.mLl404 = null;
    target.ivTitle = null;
    target.mViewSkeleton = null;
    target.mViewSkeleton2 = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // view.
    svgaTitleBackView.setOnClickListener(null);
    svgaTitleBackView = null;
  }
}

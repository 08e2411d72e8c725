/*
 * Connects MainActivity's layout to the activity. The constructor finds each view by id under a
 * root view, stores it in the matching field of the activity, and wires nine guide containers to
 * send clicks to the activity's onViewClicked. The clickable views are also kept here so that
 * unbind can detach their listeners. unbind then clears both the activity's fields and these
 * references. Each binding object can be unbound only once.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value marks the bindings as already
   * cleared, and unbind checks for it.
   */
  private MainActivity target;

  /**
   * This field and the eight ...ClickView fields below hold the nine views that got click
   * listeners. They exist only so unbind can remove those listeners later.
   */
  private View clGuide0ClickView;

  private View clGuide1ClickView;

  private View clGuide2ClickView;

  private View clGuide3ClickView;

  private View clGuide4ClickView;

  private View clGuideExchangeClickView;

  private View clGuideMyClickView;

  private View clGuideExchangeBiddingClickView;

  private View clGuideMyBiddingClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's window
    // can be found. The content view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or wrong view type throws IllegalStateException
   * with the quoted field description. The layout must therefore contain all sixteen ids bound
   * below.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.tvMainCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_main_coin_num, "field 'tvMainCoinNum'", TextView.class);
    target.clGuide = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'clGuide'", ConstraintLayout.class);
    // Scratch variable reused by each clickable block, which finds the view once, casts it into
    // the field, keeps it for unbind, and attaches the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.cl_guide0, "field 'clGuide0' and method 'onViewClicked'");
    target.clGuide0 = Utils.castView(view, R.id.cl_guide0, "field 'clGuide0'", ConstraintLayout.class);
    clGuide0ClickView = view;
    // All nine listeners forward to the same onViewClicked with the clicked view, so the activity
    // must tell them apart by view id. DebouncingOnClickListener drops rapid repeat clicks before
    // they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide1, "field 'clGuide1' and method 'onViewClicked'");
    target.clGuide1 = Utils.castView(view, R.id.cl_guide1, "field 'clGuide1'", ConstraintLayout.class);
    clGuide1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide2, "field 'clGuide2' and method 'onViewClicked'");
    target.clGuide2 = Utils.castView(view, R.id.cl_guide2, "field 'clGuide2'", ConstraintLayout.class);
    clGuide2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide3, "field 'clGuide3' and method 'onViewClicked'");
    target.clGuide3 = Utils.castView(view, R.id.cl_guide3, "field 'clGuide3'", ConstraintLayout.class);
    clGuide3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide4, "field 'clGuide4' and method 'onViewClicked'");
    target.clGuide4 = Utils.castView(view, R.id.cl_guide4, "field 'clGuide4'", ConstraintLayout.class);
    clGuide4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In this block and the three after it, the layout id differs from the field name
    // (cl_guide_exchange_record feeds clGuideExchange). Keep both in step when renaming either
    // one.
    view = Utils.findRequiredView(source, R.id.cl_guide_exchange_record, "field 'clGuideExchange' and method 'onViewClicked'");
    target.clGuideExchange = Utils.castView(view, R.id.cl_guide_exchange_record, "field 'clGuideExchange'", ConstraintLayout.class);
    clGuideExchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_my, "field 'clGuideMy' and method 'onViewClicked'");
    target.clGuideMy = Utils.castView(view, R.id.cl_guide_my, "field 'clGuideMy'", ConstraintLayout.class);
    clGuideMyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_exchange_bidding_record, "field 'clGuideExchangeBidding' and method 'onViewClicked'");
    target.clGuideExchangeBidding = Utils.castView(view, R.id.cl_guide_exchange_bidding_record, "field 'clGuideExchangeBidding'", ConstraintLayout.class);
    clGuideExchangeBiddingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_bidding_my, "field 'clGuideMyBidding' and method 'onViewClicked'");
    target.clGuideMyBidding = Utils.castView(view, R.id.cl_guide_bidding_my, "field 'clGuideMyBidding'", ConstraintLayout.class);
    clGuideMyBiddingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound without any click handling.
    target.tvCurrentPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_current_price3, "field 'tvCurrentPrice3'", TextView.class);
    target.mLlGuideBiddingMyIndex0 = Utils.findRequiredViewAsType(source, R.id.ll_guide_bidding_my_index_0, "field 'mLlGuideBiddingMyIndex0'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first so this.target can be nulled at once. A second unbind call
    // then hits the null check and throws instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding on to views once bindings are
    // released.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.tvRedPoint = null;
    target.tvMainCoinNum = null;
    target.clGuide = null;
    target.clGuide0 = null;
    target.clGuide1 = null;
    target.clGuide2 = null;
    target.clGuide3 = null;
    target.clGuide4 = null;
    target.clGuideExchange = null;
    target.clGuideMy = null;
    target.clGuideExchangeBidding = null;
    target.clGuideMyBidding = null;
    target.tvCurrentPrice3 = null;
    target.mLlGuideBiddingMyIndex0 = null;

    // Each listener is an anonymous class that captures the activity. Removing it before dropping
    // the reference ensures a view that outlives this object no longer points back at the
    // activity.
    clGuide0ClickView.setOnClickListener(null);
    clGuide0ClickView = null;
    clGuide1ClickView.setOnClickListener(null);
    clGuide1ClickView = null;
    clGuide2ClickView.setOnClickListener(null);
    clGuide2ClickView = null;
    clGuide3ClickView.setOnClickListener(null);
    clGuide3ClickView = null;
    clGuide4ClickView.setOnClickListener(null);
    clGuide4ClickView = null;
    clGuideExchangeClickView.setOnClickListener(null);
    clGuideExchangeClickView = null;
    clGuideMyClickView.setOnClickListener(null);
    clGuideMyClickView = null;
    clGuideExchangeBiddingClickView.setOnClickListener(null);
    clGuideExchangeBiddingClickView = null;
    clGuideMyBiddingClickView.setOnClickListener(null);
    clGuideMyBiddingClickView = null;
  }
}

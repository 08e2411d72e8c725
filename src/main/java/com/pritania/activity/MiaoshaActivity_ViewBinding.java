/*
 * Binds MiaoshaActivity's toolbar, three time texts, three button texts, three slot layouts, the
 * marquee and the pager by id. The three slot layouts also get debouncing listeners that all call
 * the activity's onclick with the tapped layout. Each slot view is held here as well, so unbind
 * can detach its listener after the activity's fields are nulled.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

/**
 * ButterKnife binding for MiaoshaActivity: binds the three time slots, the marquee and the pager,
 * and routes the slot clicks to onclick.
 */
public class MiaoshaActivity_ViewBinding implements Unbinder {
  private MiaoshaActivity target;

  /**
   * Kept only so unbind can remove this slot's listener.
   */
  private View ll1View;

  private View ll2View;

  private View ll3View;

  @UiThread
  public MiaoshaActivity_ViewBinding(MiaoshaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiaoshaActivity_ViewBinding(final MiaoshaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    target.tvBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
    target.tvBtn3 = Utils.findRequiredViewAsType(source, R.id.tv_btn3, "field 'tvBtn3'", TextView.class);
    // Found as a plain View that carries the listener; castView checks that it is a LinearLayout
    // for the field.
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onclick'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    ll1View = view;
    // Clicks after an accepted one are ignored until the main thread re-enables them, so a double
    // tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three slots share onclick, which has to tell them apart by the view's id.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onclick'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onclick'");
    target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The marquee and the pager are bound without listeners.
    target.myMarqueeView = Utils.findRequiredViewAsType(source, R.id.mv_miaosha_marqueeView, "field 'myMarqueeView'", MyMarqueeView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MiaoshaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.mToolbar = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.tvBtn3 = null;
    // After this the slot fields are null, so later callbacks in the activity must not use them.
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.myMarqueeView = null;
    target.viewPager = null;

    // The listeners capture the final target, so removing them releases the slot views' hold on
    // the activity.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
  }
}

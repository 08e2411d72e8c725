/*
 * Binds LuckyWheelActivity's ad container, toolbar, title text, times text, wheel, add-time row
 * and rotate text by id, and clears the same seven fields on unbind. It sets no listeners, so any
 * click on these views must be registered by the activity after binding.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.luckywheel.LuckyWheelLayout;

/**
 * ButterKnife binding for LuckyWheelActivity: binds the wheel and its counters. Clicks are set by
 * the activity itself.
 */
public class LuckyWheelActivity_ViewBinding implements Unbinder {
  private LuckyWheelActivity target;

  @UiThread
  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mLuckyWheel = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'mLuckyWheel'", LuckyWheelLayout.class);
    target.rlAddTime = Utils.findRequiredViewAsType(source, R.id.rl_add_time, "field 'rlAddTime'", RelativeLayout.class);
    target.mTvGoRotate = Utils.findRequiredViewAsType(source, R.id.tv_rotate, "field 'mTvGoRotate'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckyWheelActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are null afterwards, so wheel callbacks that finish later must not touch them.
    target.mFlAd = null;
    target.mToolbar = null;
    target.mTvTitleRight = null;
    target.mTvTimes = null;
    target.mLuckyWheel = null;
    target.rlAddTime = null;
    target.mTvGoRotate = null;
  }
}

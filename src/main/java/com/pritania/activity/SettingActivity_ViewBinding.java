/*
 * Connects SettingActivity to its layout. The constructor looks up each required view by id,
 * assigns the annotated fields and attaches click listeners that all forward to onViewClicked, and
 * unbind undoes this. Views that only carry a click handler get no field on the activity, but they
 * are still held here so unbind can detach their listeners. Construction must come after the
 * activity's content is set, because every lookup is required and fails when an id is absent.
 * unbind may be called only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of these fields holds one clickable view, kept only so unbind can clear its listener.
   */
  private View view7f080c73;

  private View view7f080bc4;

  private View view7f0802c4;

  private View view7f080c96;

  private View view7f080c12;

  private View view7f080cb0;

  private View view7f080ba9;

  /**
   * Uses the window's decor view as the search root, so the whole activity hierarchy is searched.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This view serves both as the mTvSwitchLogin field and as a click source. It is looked up
    // once and then cast, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'mTvSwitchLogin' and method 'onViewClicked'");
    target.mTvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'mTvSwitchLogin'", TextView.class);
    view7f080c73 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. All seven
    // listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    view7f080bc4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_logo, "field 'mIvAppLogo' and method 'onViewClicked'");
    target.mIvAppLogo = Utils.castView(view, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
    view7f0802c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'mSwitchNotice'", Switch.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // From here on the views have no field on the activity. Only their listener is installed and
    // their reference kept.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view7f080c96 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view7f080c12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welfare_rule, "method 'onViewClicked'");
    view7f080cb0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "method 'onViewClicked'");
    view7f080ba9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws here, because the target reference is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's fields are null, so code that runs later, such as an
    // asynchronous callback, must check them before use.
    target.mTvTitleName = null;
    target.mToolbar = null;
    target.mTvSwitchLogin = null;
    target.mTvVersion = null;
    target.mTvAppName = null;
    target.mTvLogout = null;
    target.mIvAppLogo = null;
    target.mSwitchNotice = null;
    target.mLlNotice = null;
    target.mFlAd = null;

    // Listeners are removed from all seven clickable views so the views no longer refer to the
    // activity.
    view7f080c73.setOnClickListener(null);
    view7f080c73 = null;
    view7f080bc4.setOnClickListener(null);
    view7f080bc4 = null;
    view7f0802c4.setOnClickListener(null);
    view7f0802c4 = null;
    view7f080c96.setOnClickListener(null);
    view7f080c96 = null;
    view7f080c12.setOnClickListener(null);
    view7f080c12 = null;
    view7f080cb0.setOnClickListener(null);
    view7f080cb0 = null;
    view7f080ba9.setOnClickListener(null);
    view7f080ba9 = null;
  }
}

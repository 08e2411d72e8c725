/*
 * Connects CardCollectActivity to its layout. The constructor finds each required view under a
 * root view and stores it in an activity field. For the clickable views, it attaches debouncing
 * listeners that all forward to the activity's single onclick method. unbind reverses this: it
 * nulls the activity's fields, removes every listener and drops the saved views. It may run only
 * once per binding.
 */
package com.pritania.core.card_collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

public class CardCollectActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private CardCollectActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener later, including the four
   * that have no field on the activity.
   */
  private View tvFinishView;
  private View llVideoView;
  private View llSignView;
  private View llShareView;
  private View tvEventRulesView;
  private View tvSelectView;
  private View ivChargePowerView;
  private View ivLuckyBagView;
  private View flMarqueeView;
  private View tvComposeView;

  @UiThread
  public CardCollectActivity_ViewBinding(CardCollectActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // every lookup below is required and fails when an id is absent from that tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCollectActivity_ViewBinding(final CardCollectActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method for the error raised when the view is
    // missing or, in castView, is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onclick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    tvFinishView = view;
    // Every listener in this constructor forwards to the same target.onclick, so that method must
    // tell views apart by the view it receives; the debouncing base class filters rapid repeat
    // clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Nine numbered ImageView and TextView pairs are bound with no listeners; a view of the wrong
    // type fails here as well.
    target.iv_logo_1 = Utils.findRequiredViewAsType(source, R.id.iv_logo_1, "field 'iv_logo_1'", ImageView.class);
    target.tv_logo_1 = Utils.findRequiredViewAsType(source, R.id.tv_logo_1, "field 'tv_logo_1'", TextView.class);
    target.iv_logo_2 = Utils.findRequiredViewAsType(source, R.id.iv_logo_2, "field 'iv_logo_2'", ImageView.class);
    target.tv_logo_2 = Utils.findRequiredViewAsType(source, R.id.tv_logo_2, "field 'tv_logo_2'", TextView.class);
    target.iv_logo_3 = Utils.findRequiredViewAsType(source, R.id.iv_logo_3, "field 'iv_logo_3'", ImageView.class);
    target.tv_logo_3 = Utils.findRequiredViewAsType(source, R.id.tv_logo_3, "field 'tv_logo_3'", TextView.class);
    target.iv_logo_4 = Utils.findRequiredViewAsType(source, R.id.iv_logo_4, "field 'iv_logo_4'", ImageView.class);
    target.tv_logo_4 = Utils.findRequiredViewAsType(source, R.id.tv_logo_4, "field 'tv_logo_4'", TextView.class);
    target.iv_logo_5 = Utils.findRequiredViewAsType(source, R.id.iv_logo_5, "field 'iv_logo_5'", ImageView.class);
    target.tv_logo_5 = Utils.findRequiredViewAsType(source, R.id.tv_logo_5, "field 'tv_logo_5'", TextView.class);
    target.iv_logo_6 = Utils.findRequiredViewAsType(source, R.id.iv_logo_6, "field 'iv_logo_6'", ImageView.class);
    target.tv_logo_6 = Utils.findRequiredViewAsType(source, R.id.tv_logo_6, "field 'tv_logo_6'", TextView.class);
    target.iv_logo_7 = Utils.findRequiredViewAsType(source, R.id.iv_logo_7, "field 'iv_logo_7'", ImageView.class);
    target.tv_logo_7 = Utils.findRequiredViewAsType(source, R.id.tv_logo_7, "field 'tv_logo_7'", TextView.class);
    target.iv_logo_8 = Utils.findRequiredViewAsType(source, R.id.iv_logo_8, "field 'iv_logo_8'", ImageView.class);
    target.tv_logo_8 = Utils.findRequiredViewAsType(source, R.id.tv_logo_8, "field 'tv_logo_8'", TextView.class);
    target.iv_logo_9 = Utils.findRequiredViewAsType(source, R.id.iv_logo_9, "field 'iv_logo_9'", ImageView.class);
    target.tv_logo_9 = Utils.findRequiredViewAsType(source, R.id.tv_logo_9, "field 'tv_logo_9'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // tv_compose is bound both to a field and to onclick, the same as tv_finish.
    view = Utils.findRequiredView(source, R.id.tv_compose, "field 'tv_compose' and method 'onclick'");
    target.tv_compose = Utils.castView(view, R.id.tv_compose, "field 'tv_compose'", TextView.class);
    tvComposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_power_sum = Utils.findRequiredViewAsType(source, R.id.tv_power_sum, "field 'tv_power_sum'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title_sign = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'tv_title_sign'", TextView.class);
    target.tv_title_share = Utils.findRequiredViewAsType(source, R.id.tv_title_share, "field 'tv_title_share'", TextView.class);
    target.tv_goto_share = Utils.findRequiredViewAsType(source, R.id.tv_goto_share, "field 'tv_goto_share'", TextView.class);
    target.tv_goto_sign = Utils.findRequiredViewAsType(source, R.id.tv_goto_sign, "field 'tv_goto_sign'", TextView.class);
    target.tv_title_video = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tv_title_video'", TextView.class);
    target.tv_goto_video = Utils.findRequiredViewAsType(source, R.id.tv_goto_video, "field 'tv_goto_video'", TextView.class);
    // The cast checks that the view under marqueeView is a MyMarqueeView.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MyMarqueeView.class);
    // The ids ll_video, ll_sign and ll_share are cast to RelativeLayout, so the layout must
    // declare them with that class or a subclass.
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'mRlVideo' and method 'onclick'");
    target.mRlVideo = Utils.castView(view, R.id.ll_video, "field 'mRlVideo'", RelativeLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'mRlSignIn' and method 'onclick'");
    target.mRlSignIn = Utils.castView(view, R.id.ll_sign, "field 'mRlSignIn'", RelativeLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onclick'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", RelativeLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_event_rules, "field 'tvEventRules' and method 'onclick'");
    target.tvEventRules = Utils.castView(view, R.id.tv_event_rules, "field 'tvEventRules'", TextView.class);
    tvEventRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlSelectConfirm = Utils.findRequiredViewAsType(source, R.id.rl_select_confirm, "field 'rlSelectConfirm'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The next four views are bound only for clicks: the activity has no field for them, so the
    // View fields kept here are this binding's only reference to them.
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onclick'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_charge_power, "method 'onclick'");
    ivChargePowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lucky_bag, "method 'onclick'");
    ivLuckyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_marquee, "method 'onclick'");
    flMarqueeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCollectActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as used, so any later call hits the check above.
    this.target = null;

    // After this block the activity's bound view fields are all null, so the activity must not use
    // them once unbind has run.
    target.tv_finish = null;
    target.iv_logo_1 = null;
    target.tv_logo_1 = null;
    target.iv_logo_2 = null;
    target.tv_logo_2 = null;
    target.iv_logo_3 = null;
    target.tv_logo_3 = null;
    target.iv_logo_4 = null;
    target.tv_logo_4 = null;
    target.iv_logo_5 = null;
    target.tv_logo_5 = null;
    target.iv_logo_6 = null;
    target.tv_logo_6 = null;
    target.iv_logo_7 = null;
    target.tv_logo_7 = null;
    target.iv_logo_8 = null;
    target.tv_logo_8 = null;
    target.iv_logo_9 = null;
    target.tv_logo_9 = null;
    target.tv_tip = null;
    target.tv_compose = null;
    target.tv_power_sum = null;
    target.tv_time = null;
    target.tv_title_sign = null;
    target.tv_title_share = null;
    target.tv_goto_share = null;
    target.tv_goto_sign = null;
    target.tv_title_video = null;
    target.tv_goto_video = null;
    target.mMarqueeView = null;
    target.mRlVideo = null;
    target.mRlSignIn = null;
    target.mLlShare = null;
    target.clMain = null;
    target.tvEventRules = null;
    target.rlSelectConfirm = null;
    target.recyclerView = null;

    // The listeners capture target, so removing them drops the views' hold on the activity; each
    // saved View field is then nulled.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    tvEventRulesView.setOnClickListener(null);
    tvEventRulesView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    ivChargePowerView.setOnClickListener(null);
    ivChargePowerView = null;
    ivLuckyBagView.setOnClickListener(null);
    ivLuckyBagView = null;
    flMarqueeView.setOnClickListener(null);
    flMarqueeView = null;
    tvComposeView.setOnClickListener(null);
    tvComposeView = null;
  }
}

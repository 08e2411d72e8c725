/*
 * Connects AnswerActivity's views to its fields and click handler. The constructor looks up each
 * view by id in the given root, fills the activity's five view fields, and gives five views a
 * debouncing click listener that forwards to onclick. unbind undoes this: it nulls the activity's
 * fields and detaches every listener, and it may run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * These references are kept only so unbind can remove the listeners it attached.
   */
  private View tvActiveView;

  private View tvMobileGameView;

  private View tvLiteratureView;

  private View tvBrainStormingView;

  private View ivBackView;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is absent or the view has the wrong type.
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.free_answer_iv_head = Utils.findRequiredViewAsType(source, R.id.free_answer_iv_head, "field 'free_answer_iv_head'", ImageView.class);
    target.free_answer_tv_gold = Utils.findRequiredViewAsType(source, R.id.free_answer_tv_gold, "field 'free_answer_tv_gold'", TextView.class);
    // tv_active is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_active, "field 'tv_active' and method 'onclick'");
    target.tv_active = Utils.castView(view, R.id.tv_active, "field 'tv_active'", TextView.class);
    tvActiveView = view;
    // The debouncing listener drops rapid repeat clicks; AnswerActivity.onclick then applies its
    // own per-id FastClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile_game, "method 'onclick'");
    tvMobileGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_literature, "method 'onclick'");
    tvLiteratureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brain_storming, "method 'onclick'");
    tvBrainStormingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.free_answer_iv_head = null;
    target.free_answer_tv_gold = null;
    target.tv_active = null;
    target.mFlAd = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // anonymous classes.
    tvActiveView.setOnClickListener(null);
    tvActiveView = null;
    tvMobileGameView.setOnClickListener(null);
    tvMobileGameView = null;
    tvLiteratureView.setOnClickListener(null);
    tvLiteratureView = null;
    tvBrainStormingView.setOnClickListener(null);
    tvBrainStormingView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

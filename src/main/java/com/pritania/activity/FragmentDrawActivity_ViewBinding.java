/*
 * Binds FragmentDrawActivity's draw animations, counters, fragment area, coin and video rows,
 * marquee and ad container by id. Eight views get a debouncing click listener that forwards to the
 * activity's single onViewClicked with the clicked view. Five of them are also assigned to
 * activity fields, while the back icon, the record text and the rule text only receive a listener.
 * Each clicked view is also held here so unbind can detach its listener after the activity's
 * fields are cleared.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

/**
 * ButterKnife binding for FragmentDrawActivity: binds the draw, fragment and coin views and routes
 * eight clickable ids to onViewClicked.
 */
public class FragmentDrawActivity_ViewBinding implements Unbinder {
  private FragmentDrawActivity target;

  /**
   * Each of these eight fields keeps one clickable view for unbind; none is read anywhere else.
   */
  private View tvLastQueueInfoView;

  private View tvFragmentCompoundView;

  private View tvMarqueeView;

  private View rlPayCoinView;

  private View rlWatchVideoView;

  private View ivBackView;

  private View tvDrawRecordView;

  private View tvRuleView;

  @UiThread
  public FragmentDrawActivity_ViewBinding(FragmentDrawActivity target) {
    // The decor view is the whole window content, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FragmentDrawActivity_ViewBinding(final FragmentDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an SVGAImageView, so a
    // layout change shows up at bind time.
    target.svgaGoDraw = Utils.findRequiredViewAsType(source, R.id.svga_view_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    target.tvFragmentDrawCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_draw_count, "field 'tvFragmentDrawCount'", TextView.class);
    target.tvWatchTime = Utils.findRequiredViewAsType(source, R.id.tv_watch_time, "field 'tvWatchTime'", TextView.class);
    // Looked up as a plain View first so the same reference can carry the listener; the cast
    // happens only for the field.
    view = Utils.findRequiredView(source, R.id.tv_last_queue_info, "field 'tvLastQueueInfo' and method 'onViewClicked'");
    target.tvLastQueueInfo = Utils.castView(view, R.id.tv_last_queue_info, "field 'tvLastQueueInfo'", TextView.class);
    tvLastQueueInfoView = view;
    // The listener drops further clicks until the main thread re-enables it, so a double tap
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view lands here, so onViewClicked has to branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    target.svgaDrawAction = Utils.findRequiredViewAsType(source, R.id.svga_draw_action, "field 'svgaDrawAction'", SVGAImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.tvFragmentCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_count, "field 'tvFragmentCount'", TextView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fragment_compound, "field 'tvCompound' and method 'onViewClicked'");
    target.tvCompound = Utils.castView(view, R.id.tv_fragment_compound, "field 'tvCompound'", TextView.class);
    tvFragmentCompoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onViewClicked'");
    target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
    tvMarqueeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ad container is bound without a listener; only its field is set.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_coin, "field 'rlPayCoin' and method 'onViewClicked'");
    target.rlPayCoin = Utils.castView(view, R.id.rl_pay_coin, "field 'rlPayCoin'", RelativeLayout.class);
    rlPayCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "field 'rlWatchVideo' and method 'onViewClicked'");
    target.rlWatchVideo = Utils.castView(view, R.id.rl_watch_video, "field 'rlWatchVideo'", RelativeLayout.class);
    rlWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back icon: listener only, no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Record text: listener only, no activity field.
    view = Utils.findRequiredView(source, R.id.tv_draw_record, "method 'onViewClicked'");
    tvDrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rule text: listener only, no activity field.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fourteen activity fields, then detaches all eight listeners.
   */
  @Override
  public void unbind() {
    FragmentDrawActivity target = this.target;
    // Target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so animation or network callbacks that
    // arrive later must not use them.
    target.svgaGoDraw = null;
    target.tvFragmentDrawCount = null;
    target.tvWatchTime = null;
    target.tvLastQueueInfo = null;
    target.svgaDrawAction = null;
    target.rlItem = null;
    target.tvFragmentCount = null;
    target.tvCoinCount = null;
    target.tvCompound = null;
    target.tvNext = null;
    target.mTvMarquee = null;
    target.mFlAd = null;
    target.rlPayCoin = null;
    target.rlWatchVideo = null;

    // The listeners capture the final target, so removing them releases the views' hold on the
    // activity.
    tvLastQueueInfoView.setOnClickListener(null);
    tvLastQueueInfoView = null;
    tvFragmentCompoundView.setOnClickListener(null);
    tvFragmentCompoundView = null;
    tvMarqueeView.setOnClickListener(null);
    tvMarqueeView = null;
    rlPayCoinView.setOnClickListener(null);
    rlPayCoinView = null;
    rlWatchVideoView.setOnClickListener(null);
    rlWatchVideoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDrawRecordView.setOnClickListener(null);
    tvDrawRecordView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}

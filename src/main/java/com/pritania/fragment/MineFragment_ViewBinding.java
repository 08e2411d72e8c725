/*
 * Wires MineFragment's views to its fields and its click handler, and undoes that in unbind. The
 * constructor looks up every view by id in the inflated source and stores display views straight
 * into the fragment's fields. It gives each clickable view a debouncing listener that forwards to
 * target.onViewClicked and keeps that view in a field of its own. unbind may run once, after the
 * constructor, and it clears both sides: the fragment's fields and the listeners on the kept
 * views.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.pritania.R;
import com.youth.banner.Banner;

/**
 * ButterKnife binding for MineFragment: binds the profile, banner and task views and routes fifteen
 * clickable ids to onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private MineFragment target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can remove its listener.
   * Four of them (head, name and both watch-video rows) are also stored in the fragment's fields;
   * the others are not.
   */
  private View ivMineHeadView;

  private View tvMineNameView;

  private View rlWatchVideoView;

  private View rlWatchVideoTimesView;

  private View ivCallServiceView;

  private View tvMineMyBagView;

  private View ivFeedbackView;

  private View rlMineSignInView;

  private View ivSettingView;

  private View rlExchangeRecordView;

  private View rlMineExchangeCodeView;

  private View rlMineExchangeDetailView;

  private View rlSignTimesView;

  private View llActiveView;

  private View llMiniCoinView;

  /**
   * Must run on the main thread after the fragment's layout is inflated. Any id missing from
   * source makes the Utils lookup throw an IllegalStateException whose message includes the quoted
   * description, e.g. "field 'mBanner'".
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each block copies it into that block's own field
    // before the next lookup overwrites it.
    View view;
    // Display-only view: it is looked up and cast in one call, and no listener is attached.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // For a view that is both a field and a click target, the plain lookup comes first. That way
    // the same View can be cast for the field and also kept for its listener; castView throws if
    // the view is not a ShapeableImageView.
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_mine_head, "field 'mIvHead'", ShapeableImageView.class);
    ivMineHeadView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on with a post to the clicked view. So two taps on any of these views before that post runs
    // reach onViewClicked only once. target is final because this anonymous class captures it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
    tvMineNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment fills these text views with data, but they are never click targets, so no
    // listener or kept field is needed.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_mine_active, "field 'mTvActive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "field 'mRlWatchVideo' and method 'onViewClicked'");
    target.mRlWatchVideo = Utils.castView(view, R.id.rl_watch_video, "field 'mRlWatchVideo'", RelativeLayout.class);
    rlWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch_video_times, "field 'mRlWatchVideoTimes' and method 'onViewClicked'");
    target.mRlWatchVideoTimes = Utils.castView(view, R.id.rl_watch_video_times, "field 'mRlWatchVideoTimes'", RelativeLayout.class);
    rlWatchVideoTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSignTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc, "field 'mTvSignTimesDesc'", TextView.class);
    target.mTvWatchVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_desc, "field 'mTvWatchVideoDesc'", TextView.class);
    target.mTvWatchVideoTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_desc, "field 'mTvWatchVideoTimesDesc'", TextView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.tvWatchVideoTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_title, "field 'tvWatchVideoTimesTitle'", TextView.class);
    target.tvWatchVideoTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_goto, "field 'tvWatchVideoTimesGoto'", TextView.class);
    target.tvSignTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_title, "field 'tvSignTimesTitle'", TextView.class);
    target.tvSignTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_goto, "field 'tvSignTimesGoto'", TextView.class);
    target.tvWatchVideoGoto = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_goto, "field 'tvWatchVideoGoto'", TextView.class);
    // Click-only view: the fragment has no field for it. Every listener passes the clicked view to
    // the same onViewClicked, so the handler must tell these views apart by that view.
    view = Utils.findRequiredView(source, R.id.iv_call_service, "method 'onViewClicked'");
    ivCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_my_bag, "method 'onViewClicked'");
    tvMineMyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'onViewClicked'");
    ivFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_sign_in, "method 'onViewClicked'");
    rlMineSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange_record, "method 'onViewClicked'");
    rlExchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_exchange_code, "method 'onViewClicked'");
    rlMineExchangeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_exchange_detail, "method 'onViewClicked'");
    rlMineExchangeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_times, "method 'onViewClicked'");
    rlSignTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_active, "method 'onViewClicked'");
    llActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. A view added to the fragment's layout and handler needs its own lookup, kept
    // field and listener here, plus a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.ll_mini_coin, "method 'onViewClicked'");
    llMiniCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every bound view so the fragment holds none of them once its view is gone.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is read and nulled before anything else, so a second call finds null and throws
    // instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the fragment, including mBanner and the
    // display-only text views, so later access to them sees null.
    target.mBanner = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mTvActive = null;
    target.mRlWatchVideo = null;
    target.mRlWatchVideoTimes = null;
    target.mTvSignTimesDesc = null;
    target.mTvWatchVideoDesc = null;
    target.mTvWatchVideoTimesDesc = null;
    target.tvRedPoint = null;
    target.tvWatchVideoTimesTitle = null;
    target.tvWatchVideoTimesGoto = null;
    target.tvSignTimesTitle = null;
    target.tvSignTimesGoto = null;
    target.tvWatchVideoGoto = null;

    // Listeners are removed before the kept views are dropped. Each anonymous listener holds the
    // fragment, so a view that outlives the binding would otherwise keep the fragment reachable.
    ivMineHeadView.setOnClickListener(null);
    ivMineHeadView = null;
    tvMineNameView.setOnClickListener(null);
    tvMineNameView = null;
    rlWatchVideoView.setOnClickListener(null);
    rlWatchVideoView = null;
    rlWatchVideoTimesView.setOnClickListener(null);
    rlWatchVideoTimesView = null;
    ivCallServiceView.setOnClickListener(null);
    ivCallServiceView = null;
    tvMineMyBagView.setOnClickListener(null);
    tvMineMyBagView = null;
    ivFeedbackView.setOnClickListener(null);
    ivFeedbackView = null;
    rlMineSignInView.setOnClickListener(null);
    rlMineSignInView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlExchangeRecordView.setOnClickListener(null);
    rlExchangeRecordView = null;
    rlMineExchangeCodeView.setOnClickListener(null);
    rlMineExchangeCodeView = null;
    rlMineExchangeDetailView.setOnClickListener(null);
    rlMineExchangeDetailView = null;
    rlSignTimesView.setOnClickListener(null);
    rlSignTimesView = null;
    llActiveView.setOnClickListener(null);
    llActiveView = null;
    llMiniCoinView.setOnClickListener(null);
    llMiniCoinView = null;
  }
}

/*
 * Connects a FreeFragment instance to its inflated layout. The constructor looks up each view by
 * id and stores it in a field of the fragment. It also gives thirteen clickable views a debouncing
 * listener that forwards the clicked View to the fragment's onViewClicked. unbind undoes all of
 * it: it nulls the fragment's fields, then detaches and drops the thirteen listener views kept
 * here. The constructor must run on the main thread after inflation and fails as soon as one id is
 * missing or has the wrong type; unbind may run only once per binding.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

/**
 * ButterKnife binding for FreeFragment: binds the task, active and ball views and routes the twelve
 * ids of its @OnClick (given there by number) and the sign ball to onViewClicked.
 */
public class FreeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here is how unbind detects a second
   * call.
   */
  private FreeFragment target;

  /**
   * Each of these thirteen View fields keeps one clickable view so unbind can remove its listener.
   * Five of them have no matching field on the fragment and are reachable only here:
   * llCurrentActiveView, tvGetStrategyView, ivFreeGoChoujiangView, tvScoreExchangeActiveView and
   * tvActiveExchangeScoreView.
   */
  private View llWatchVideo1View;

  private View llWatchVideo2View;

  private View llWatchVideo3View;

  private View llWatchVideo4View;

  private View llWatchVideo5View;

  private View llSignInView;

  private View llShareView;

  private View ivRefreshBallView;

  private View llCurrentActiveView;

  private View tvGetStrategyView;

  private View ivFreeGoChoujiangView;

  private View tvScoreExchangeActiveView;

  private View tvActiveExchangeScoreView;

  /**
   * source must be the inflated root that contains every id looked up below. The ButterKnife
   * lookups throw IllegalStateException, quoting the description string, when an id is absent or
   * the view is of another type, so a layout missing any of these ids fails at bind time rather
   * than on first use.
   */
  @UiThread
  public FreeFragment_ViewBinding(final FreeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View between the lookup, the cast into the
    // fragment field and the listener registration.
    View view;
    // The field mLlClickReceive takes the view whose id is tv_active_title_str, typed as TextView,
    // so renaming either side must keep this pairing.
    target.mLlClickReceive = Utils.findRequiredViewAsType(source, R.id.tv_active_title_str, "field 'mLlClickReceive'", TextView.class);
    target.mClCat = Utils.findRequiredViewAsType(source, R.id.cl_cat, "field 'mClCat'", ConstraintLayout.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvActiveCat = Utils.findRequiredViewAsType(source, R.id.tv_active_cat, "field 'mTvActiveCat'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    // Clickable views are first found as a plain View and then cast into the fragment field; the
    // description names both the field and onViewClicked, so an error message points to either
    // use.
    view = Utils.findRequiredView(source, R.id.ll_watch_video1, "field 'mLlWatchVideo1' and method 'onViewClicked'");
    target.mLlWatchVideo1 = Utils.castView(view, R.id.ll_watch_video1, "field 'mLlWatchVideo1'", ConstraintLayout.class);
    llWatchVideo1View = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it after the current one, and that flag is shared by all such listeners. As a
    // result, two fast taps on different rows reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor's final target, not this.target, so the listener keeps
        // reaching the fragment after unbind nulls the field; only removing the listener stops it.
        // onViewClicked gets the clicked View, so one handler serves all thirteen views and must
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    // The texts and badge image of each video row are bound without listeners; only the row
    // container is clickable.
    target.mTvWatchVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video1, "field 'mTvWatchVideo1'", TextView.class);
    target.mTvWatchVideo1Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video1_text, "field 'mTvWatchVideo1Text'", TextView.class);
    target.ivGetVideo1 = Utils.findRequiredViewAsType(source, R.id.iv_get_video1, "field 'ivGetVideo1'", ImageView.class);
    // Rows two to five repeat the row-one pattern with their own ids, and each needs its own saved
    // View field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_watch_video2, "field 'mLlWatchVideo2' and method 'onViewClicked'");
    target.mLlWatchVideo2 = Utils.castView(view, R.id.ll_watch_video2, "field 'mLlWatchVideo2'", ConstraintLayout.class);
    llWatchVideo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo2 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video2, "field 'mTvWatchVideo2'", TextView.class);
    target.mTvWatchVideo2Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video2_text, "field 'mTvWatchVideo2Text'", TextView.class);
    target.ivGetVideo2 = Utils.findRequiredViewAsType(source, R.id.iv_get_video2, "field 'ivGetVideo2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video3, "field 'mLlWatchVideo3' and method 'onViewClicked'");
    target.mLlWatchVideo3 = Utils.castView(view, R.id.ll_watch_video3, "field 'mLlWatchVideo3'", ConstraintLayout.class);
    llWatchVideo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo3 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video3, "field 'mTvWatchVideo3'", TextView.class);
    target.mTvWatchVideo3Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video3_text, "field 'mTvWatchVideo3Text'", TextView.class);
    target.ivGetVideo3 = Utils.findRequiredViewAsType(source, R.id.iv_get_video3, "field 'ivGetVideo3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video4, "field 'mLlWatchVideo4' and method 'onViewClicked'");
    target.mLlWatchVideo4 = Utils.castView(view, R.id.ll_watch_video4, "field 'mLlWatchVideo4'", ConstraintLayout.class);
    llWatchVideo4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo4 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video4, "field 'mTvWatchVideo4'", TextView.class);
    target.mTvWatchVideo4Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video4_text, "field 'mTvWatchVideo4Text'", TextView.class);
    target.ivGetVideo4 = Utils.findRequiredViewAsType(source, R.id.iv_get_video4, "field 'ivGetVideo4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video5, "field 'mLlWatchVideo5' and method 'onViewClicked'");
    target.mLlWatchVideo5 = Utils.castView(view, R.id.ll_watch_video5, "field 'mLlWatchVideo5'", ConstraintLayout.class);
    llWatchVideo5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo5 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video5, "field 'mTvWatchVideo5'", TextView.class);
    target.mTvWatchVideo5Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video5_text, "field 'mTvWatchVideo5Text'", TextView.class);
    target.ivGetVideo5 = Utils.findRequiredViewAsType(source, R.id.iv_get_video5, "field 'ivGetVideo5'", ImageView.class);
    // Bound as MyMarqueeView, so the element at marqueeView must be that class or a subclass, or
    // the cast throws.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MyMarqueeView.class);
    // The sign-in row, and the share row below it, follow the same click pattern as the video
    // rows, with text, subtitle and badge views bound after each.
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'mLlSignIn' and method 'onViewClicked'");
    target.mLlSignIn = Utils.castView(view, R.id.ll_sign_in, "field 'mLlSignIn'", ConstraintLayout.class);
    llSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    target.mTvSignInText = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_text, "field 'mTvSignInText'", TextView.class);
    target.ivGetSignIn = Utils.findRequiredViewAsType(source, R.id.iv_get_sign_in, "field 'ivGetSignIn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", ConstraintLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'mTvShareText'", TextView.class);
    target.ivGetShare = Utils.findRequiredViewAsType(source, R.id.iv_get_share, "field 'ivGetShare'", ImageView.class);
    // Bound without a listener; the fragment gets only the container reference.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // An ImageView that both fills mIvRefreshBall and routes its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_refresh_ball, "field 'mIvRefreshBall' and method 'onViewClicked'");
    target.mIvRefreshBall = Utils.castView(view, R.id.iv_refresh_ball, "field 'mIvRefreshBall'", ImageView.class);
    ivRefreshBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the five clickable views have no field on the fragment. The description names
    // only the method, and the View is kept only in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.ll_current_active, "method 'onViewClicked'");
    llCurrentActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_strategy, "method 'onViewClicked'");
    tvGetStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_go_choujiang, "method 'onViewClicked'");
    ivFreeGoChoujiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_exchange_active, "method 'onViewClicked'");
    tvScoreExchangeActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_active_exchange_score, "method 'onViewClicked'");
    tvActiveExchangeScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set up; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    // Copied into a local before the field is nulled, so the steps below can still reach the
    // fragment.
    FreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing steps, so the binding drops its reference to the fragment
    // whatever follows.
    this.target = null;

    // Nulls every fragment field the constructor set, including the eight clickable containers;
    // the five field-less click views are not touched here.
    target.mLlClickReceive = null;
    target.mClCat = null;
    target.mTvActive = null;
    target.mTvActiveCat = null;
    target.mTvScore = null;
    target.mLlWatchVideo1 = null;
    target.mTvWatchVideo1 = null;
    target.mTvWatchVideo1Text = null;
    target.ivGetVideo1 = null;
    target.mLlWatchVideo2 = null;
    target.mTvWatchVideo2 = null;
    target.mTvWatchVideo2Text = null;
    target.ivGetVideo2 = null;
    target.mLlWatchVideo3 = null;
    target.mTvWatchVideo3 = null;
    target.mTvWatchVideo3Text = null;
    target.ivGetVideo3 = null;
    target.mLlWatchVideo4 = null;
    target.mTvWatchVideo4 = null;
    target.mTvWatchVideo4Text = null;
    target.ivGetVideo4 = null;
    target.mLlWatchVideo5 = null;
    target.mTvWatchVideo5 = null;
    target.mTvWatchVideo5Text = null;
    target.ivGetVideo5 = null;
    target.mMarqueeView = null;
    target.mLlSignIn = null;
    target.mTvSignIn = null;
    target.mTvSignInText = null;
    target.ivGetSignIn = null;
    target.mLlShare = null;
    target.mTvShare = null;
    target.mTvShareText = null;
    target.ivGetShare = null;
    target.mFlAd = null;
    target.mIvRefreshBall = null;

    // Listeners are removed because each one captures the fragment; nulling the saved View
    // afterwards lets this binding release the view.
    llWatchVideo1View.setOnClickListener(null);
    llWatchVideo1View = null;
    llWatchVideo2View.setOnClickListener(null);
    llWatchVideo2View = null;
    llWatchVideo3View.setOnClickListener(null);
    llWatchVideo3View = null;
    llWatchVideo4View.setOnClickListener(null);
    llWatchVideo4View = null;
    llWatchVideo5View.setOnClickListener(null);
    llWatchVideo5View = null;
    llSignInView.setOnClickListener(null);
    llSignInView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    ivRefreshBallView.setOnClickListener(null);
    ivRefreshBallView = null;
    // These five views exist only in this binding, so this is the one place their listeners are
    // detached.
    llCurrentActiveView.setOnClickListener(null);
    llCurrentActiveView = null;
    tvGetStrategyView.setOnClickListener(null);
    tvGetStrategyView = null;
    ivFreeGoChoujiangView.setOnClickListener(null);
    ivFreeGoChoujiangView = null;
    tvScoreExchangeActiveView.setOnClickListener(null);
    tvScoreExchangeActiveView = null;
    tvActiveExchangeScoreView.setOnClickListener(null);
    tvActiveExchangeScoreView = null;
  }
}

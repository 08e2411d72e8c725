/*
 * Binds seven image views, one frame layout and their click handling from an inflated layout onto
 * a GameListFragment, and clears them again. The constructor looks up each view by resource id,
 * stores six of the image views in the fragment's fields, and attaches a click listener to all
 * seven image views. Every listener forwards to the fragment's single onViewClicked method. The
 * binding keeps its own references to the clicked views so that unbind can detach the listeners
 * after the fragment's fields are nulled. Calling unbind a second time throws.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class GameListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is also how a repeated unbind is
   * detected.
   */
  private GameListFragment target;

  /**
   * These seven references exist only so unbind can remove each click listener; the fragment's own
   * fields do not cover the luck wheel view.
   */
  private View biddingView;

  private View clockInView;

  private View daTiView;

  private View oneLineView;

  private View chouJiangView;

  private View jiKaView;

  private View luckWheelView;

  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here rather than
   * later with a null field. The quoted strings only label that failure.
   */
  public GameListFragment_ViewBinding(final GameListFragment target, View source) {
    this.target = target;

    View view;
    // The same found view is both cast into the fragment field and kept locally, so the field and
    // the listener refer to one object.
    view = Utils.findRequiredView(source, R.id.iv_game_list_bidding, "field 'mIvBidding' and method 'onViewClicked'");
    target.mIvBidding = Utils.castView(view, R.id.iv_game_list_bidding, "field 'mIvBidding'", ImageView.class);
    biddingView = view;
    // The debouncing listener drops repeat clicks in quick succession. The view is passed through
    // so onViewClicked can tell the seven sources apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_daka, "field 'mIvClockIn' and method 'onViewClicked'");
    target.mIvClockIn = Utils.castView(view, R.id.iv_game_list_daka, "field 'mIvClockIn'", ImageView.class);
    clockInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_dati, "field 'mIvDaTi' and method 'onViewClicked'");
    target.mIvDaTi = Utils.castView(view, R.id.iv_game_list_dati, "field 'mIvDaTi'", ImageView.class);
    daTiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_one_line, "field 'mIvOneLine' and method 'onViewClicked'");
    target.mIvOneLine = Utils.castView(view, R.id.iv_game_list_one_line, "field 'mIvOneLine'", ImageView.class);
    oneLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_choujiang, "field 'mShiJieChouJiang' and method 'onViewClicked'");
    target.mShiJieChouJiang = Utils.castView(view, R.id.iv_game_list_choujiang, "field 'mShiJieChouJiang'", ImageView.class);
    chouJiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_jika, "field 'mShiJieJiKa' and method 'onViewClicked'");
    target.mShiJieJiKa = Utils.castView(view, R.id.iv_game_list_jika, "field 'mShiJieJiKa'", ImageView.class);
    jiKaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ad container is only looked up and typed; it gets no listener, so unbind has nothing to
    // detach for it.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // The luck wheel view is bound for clicks only and is not stored on the fragment, which is why
    // luckWheelView is the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_game_list_luck_wheel, "method 'onViewClicked'");
    luckWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is nulled before the fields are cleared, so a second call reaches the exception
   * instead of clearing twice.
   */
  @Override
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBidding = null;
    target.mIvClockIn = null;
    target.mIvDaTi = null;
    target.mIvOneLine = null;
    target.mShiJieChouJiang = null;
    target.mShiJieJiKa = null;
    target.mFlAd = null;

    // Removing the listeners drops the anonymous listener objects that still hold the fragment,
    // and the held views are released afterward.
    biddingView.setOnClickListener(null);
    biddingView = null;
    clockInView.setOnClickListener(null);
    clockInView = null;
    daTiView.setOnClickListener(null);
    daTiView = null;
    oneLineView.setOnClickListener(null);
    oneLineView = null;
    chouJiangView.setOnClickListener(null);
    chouJiangView = null;
    jiKaView.setOnClickListener(null);
    jiKaView = null;
    luckWheelView.setOnClickListener(null);
    luckWheelView = null;
  }
}

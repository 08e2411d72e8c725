/*
 * Binds the views of a ClockInActivity layout to the activity's fields and sends clicks from
 * thirteen views to the activity's single onViewClicked method, following ButterKnife's Unbinder
 * contract. The constructor finds each required view by resource id under a root view and casts it
 * to the field's declared type. Where a click handler is bound, it also attaches a debouncing
 * listener. It keeps its own references to those thirteen clickable views so that unbind can
 * detach their listeners later. unbind clears the activity's bound fields and the listeners, and a
 * binding can be unbound only once.
 */
package com.pritania.core.clock_in;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

public class ClockInActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings. It is non-null from construction until unbind, and unbind
   * sets it to null so that a second call can be detected.
   */
  private ClockInActivity target;

  /**
   * Held only so that unbind can remove this view's click listener. The other twelve View fields
   * in this class serve the same purpose for their own views.
   */
  private View clockIn1View;

  private View clockIn2View;

  private View clockIn3View;

  private View clockIn4View;

  private View clockIn5View;

  private View clockIn6View;

  private View clockIn7View;

  private View clockIn8View;

  private View clockIn9View;

  private View clockIn10View;

  private View rlWatchVideoView;

  private View tvRestartView;

  private View ivGetItNowView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise the required lookups below fail.
   */
  public ClockInActivity_ViewBinding(ClockInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id looked up below must exist somewhere under source. Utils reports a missing view or a
   * type mismatch by throwing, and uses the quoted description string in the message.
   */
  public ClockInActivity_ViewBinding(final ClockInActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. That suits views that only
    // need a field and no listener.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'mMarqueeView'", MyMarqueeView.class);
    View view;
    // A view that is both a field and a click source is looked up once and then cast separately,
    // so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.include_clock_in_1, "field 'mFlClockIn1' and method 'onViewClicked'");
    target.mFlClockIn1 = Utils.castView(view, R.id.include_clock_in_1, "field 'mFlClockIn1'", FrameLayout.class);
    // Kept because the listener must be removed from this exact view in unbind.
    clockIn1View = view;
    // The debouncing listener suppresses rapid repeat clicks. It passes the clicked view on, so
    // onViewClicked has to tell the ten frames and the three other click sources apart by their
    // view ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Frames 2 through 10 repeat the same pattern as frame 1. Each frame gets its own field,
    // stored reference and listener, and all of them call the same handler.
    view = Utils.findRequiredView(source, R.id.include_clock_in_2, "field 'mFlClockIn2' and method 'onViewClicked'");
    target.mFlClockIn2 = Utils.castView(view, R.id.include_clock_in_2, "field 'mFlClockIn2'", FrameLayout.class);
    clockIn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_3, "field 'mFlClockIn3' and method 'onViewClicked'");
    target.mFlClockIn3 = Utils.castView(view, R.id.include_clock_in_3, "field 'mFlClockIn3'", FrameLayout.class);
    clockIn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_4, "field 'mFlClockIn4' and method 'onViewClicked'");
    target.mFlClockIn4 = Utils.castView(view, R.id.include_clock_in_4, "field 'mFlClockIn4'", FrameLayout.class);
    clockIn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_5, "field 'mFlClockIn5' and method 'onViewClicked'");
    target.mFlClockIn5 = Utils.castView(view, R.id.include_clock_in_5, "field 'mFlClockIn5'", FrameLayout.class);
    clockIn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_6, "field 'mFlClockIn6' and method 'onViewClicked'");
    target.mFlClockIn6 = Utils.castView(view, R.id.include_clock_in_6, "field 'mFlClockIn6'", FrameLayout.class);
    clockIn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_7, "field 'mFlClockIn7' and method 'onViewClicked'");
    target.mFlClockIn7 = Utils.castView(view, R.id.include_clock_in_7, "field 'mFlClockIn7'", FrameLayout.class);
    clockIn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_8, "field 'mFlClockIn8' and method 'onViewClicked'");
    target.mFlClockIn8 = Utils.castView(view, R.id.include_clock_in_8, "field 'mFlClockIn8'", FrameLayout.class);
    clockIn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_9, "field 'mFlClockIn9' and method 'onViewClicked'");
    target.mFlClockIn9 = Utils.castView(view, R.id.include_clock_in_9, "field 'mFlClockIn9'", FrameLayout.class);
    clockIn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_10, "field 'mFlClockIn10' and method 'onViewClicked'");
    target.mFlClockIn10 = Utils.castView(view, R.id.include_clock_in_10, "field 'mFlClockIn10'", FrameLayout.class);
    clockIn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here to the toolbar, views are bound to fields without any click handler, so unbind
    // only needs to null these fields.
    target.mLlClockInList = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_list, "field 'mLlClockInList'", LinearLayout.class);
    target.mLlClockInIng = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_ing, "field 'mLlClockInIng'", LinearLayout.class);
    target.mTvSkinName = Utils.findRequiredViewAsType(source, R.id.tv_skin_name, "field 'mTvSkinName'", TextView.class);
    target.mIvCurrentSkin = Utils.findRequiredViewAsType(source, R.id.iv_current_skin, "field 'mIvCurrentSkin'", ImageView.class);
    target.mTvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'mTvTimeInfo'", TextView.class);
    target.mTvClockInDays = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_days, "field 'mTvClockInDays'", TextView.class);
    // These twelve progress images are a separate set from the ten clock-in frames. The counts
    // differ (twelve against ten), so an index into one set does not map onto the other.
    target.mIvProgress1 = Utils.findRequiredViewAsType(source, R.id.iv_progress_1, "field 'mIvProgress1'", ImageView.class);
    target.mIvProgress2 = Utils.findRequiredViewAsType(source, R.id.iv_progress_2, "field 'mIvProgress2'", ImageView.class);
    target.mIvProgress3 = Utils.findRequiredViewAsType(source, R.id.iv_progress_3, "field 'mIvProgress3'", ImageView.class);
    target.mIvProgress4 = Utils.findRequiredViewAsType(source, R.id.iv_progress_4, "field 'mIvProgress4'", ImageView.class);
    target.mIvProgress5 = Utils.findRequiredViewAsType(source, R.id.iv_progress_5, "field 'mIvProgress5'", ImageView.class);
    target.mIvProgress6 = Utils.findRequiredViewAsType(source, R.id.iv_progress_6, "field 'mIvProgress6'", ImageView.class);
    target.mIvProgress7 = Utils.findRequiredViewAsType(source, R.id.iv_progress_7, "field 'mIvProgress7'", ImageView.class);
    target.mIvProgress8 = Utils.findRequiredViewAsType(source, R.id.iv_progress_8, "field 'mIvProgress8'", ImageView.class);
    target.mIvProgress9 = Utils.findRequiredViewAsType(source, R.id.iv_progress_9, "field 'mIvProgress9'", ImageView.class);
    target.mIvProgress10 = Utils.findRequiredViewAsType(source, R.id.iv_progress_10, "field 'mIvProgress10'", ImageView.class);
    target.mIvProgress11 = Utils.findRequiredViewAsType(source, R.id.iv_progress_11, "field 'mIvProgress11'", ImageView.class);
    target.mIvProgress12 = Utils.findRequiredViewAsType(source, R.id.iv_progress_12, "field 'mIvProgress12'", ImageView.class);
    target.mLlClockIn = Utils.findRequiredViewAsType(source, R.id.ll_clock_in, "field 'mLlClockIn'", LinearLayout.class);
    target.mTvWatchVideo = Utils.findRequiredViewAsType(source, R.id.tv_watch_video, "field 'mTvWatchVideo'", TextView.class);
    target.mTvGetItNow = Utils.findRequiredViewAsType(source, R.id.tv_get_it_now, "field 'mTvGetItNow'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This view and the two after it have no field in the activity; only their click handler is
    // bound. The reference stored here is therefore the only handle unbind has for removing the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "method 'onViewClicked'");
    rlWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Clicks on tv_restart reach the same onViewClicked as every other bound view.
    view = Utils.findRequiredView(source, R.id.tv_restart, "method 'onViewClicked'");
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last click binding. All thirteen listeners forward to one method, so adding a new clickable
    // id here also needs a matching case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_get_it_now, "method 'onViewClicked'");
    ivGetItNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled before any clearing starts. A
    // second call then hits the null check and throws IllegalStateException instead of clearing
    // twice.
    ClockInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned on the activity, in the same order they were
    // bound, including the clickable frames. Any activity code that reads these fields after
    // unbind will see null.
    target.mMarqueeView = null;
    target.mFlClockIn1 = null;
    target.mFlClockIn2 = null;
    target.mFlClockIn3 = null;
    target.mFlClockIn4 = null;
    target.mFlClockIn5 = null;
    target.mFlClockIn6 = null;
    target.mFlClockIn7 = null;
    target.mFlClockIn8 = null;
    target.mFlClockIn9 = null;
    target.mFlClockIn10 = null;
    target.mLlClockInList = null;
    target.mLlClockInIng = null;
    target.mTvSkinName = null;
    target.mIvCurrentSkin = null;
    target.mTvTimeInfo = null;
    target.mTvClockInDays = null;
    target.mIvProgress1 = null;
    target.mIvProgress2 = null;
    target.mIvProgress3 = null;
    target.mIvProgress4 = null;
    target.mIvProgress5 = null;
    target.mIvProgress6 = null;
    target.mIvProgress7 = null;
    target.mIvProgress8 = null;
    target.mIvProgress9 = null;
    target.mIvProgress10 = null;
    target.mIvProgress11 = null;
    target.mIvProgress12 = null;
    target.mLlClockIn = null;
    target.mTvWatchVideo = null;
    target.mTvGetItNow = null;
    target.mToolbar = null;

    // Each anonymous listener captures target. Removing the listeners breaks the link from the
    // views back to the activity, and the stored View reference is then dropped as well.
    clockIn1View.setOnClickListener(null);
    clockIn1View = null;
    clockIn2View.setOnClickListener(null);
    clockIn2View = null;
    clockIn3View.setOnClickListener(null);
    clockIn3View = null;
    clockIn4View.setOnClickListener(null);
    clockIn4View = null;
    clockIn5View.setOnClickListener(null);
    clockIn5View = null;
    clockIn6View.setOnClickListener(null);
    clockIn6View = null;
    clockIn7View.setOnClickListener(null);
    clockIn7View = null;
    clockIn8View.setOnClickListener(null);
    clockIn8View = null;
    clockIn9View.setOnClickListener(null);
    clockIn9View = null;
    clockIn10View.setOnClickListener(null);
    clockIn10View = null;
    // The three handler-only views are released the same way as the frames. Every stored View
    // field is non-null until this point, because the constructor assigns all thirteen before it
    // returns.
    rlWatchVideoView.setOnClickListener(null);
    rlWatchVideoView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    ivGetItNowView.setOnClickListener(null);
    ivGetItNowView = null;
  }
}

/*
 * Connects AnswerResultActivity's view fields to the views with matching ids under a root view,
 * and sends clicks on btn_lingqu and tv_again to its onclick. The one-argument constructor uses
 * the activity window's decor view as that root. unbind reverses everything and can run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class AnswerResultActivity_ViewBinding implements Unbinder {
  private AnswerResultActivity target;

  /**
   * These views are kept so that unbind can detach their listeners after the target's fields are
   * nulled.
   */
  private View btnLingquClickView;
  private View tvAgainClickView;

  public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerResultActivity_ViewBinding(final AnswerResultActivity target, View source) {
    this.target = target;

    View view;
    target.free_answer_result_iv_head = Utils.findRequiredViewAsType(source, R.id.free_answer_result_iv_head, "field 'free_answer_result_iv_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    // The view is looked up uncast because it serves both as a field and as a click source. The
    // description names both uses, so an error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_lingqu, "field 'btn_lingqu' and method 'onclick'");
    target.btn_lingqu = Utils.castView(view, R.id.btn_lingqu, "field 'btn_lingqu'", TextView.class);
    btnLingquClickView = view;
    // Butter Knife's debouncing listener filters clicks before onclick applies its own
    // FastClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method 'onclick'");
    target.tv_again = Utils.castView(view, R.id.tv_again, "field 'tv_again'", TextView.class);
    tvAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mClResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'mClResult'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AnswerResultActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.free_answer_result_iv_head = null;
    target.tv_title = null;
    target.tv_point = null;
    target.btn_lingqu = null;
    target.tv_again = null;
    target.mFlAd = null;
    target.mClResult = null;

    // Detaching the listeners stops clicks from reaching the activity after its fields have been
    // cleared.
    btnLingquClickView.setOnClickListener(null);
    btnLingquClickView = null;
    tvAgainClickView.setOnClickListener(null);
    tvAgainClickView = null;
  }
}

/*
 * Fills AnswerDetailActivity's view fields from a view tree and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that tree. The two-argument constructor
 * looks up each id and checks its type, so a missing id or a wrong type throws at bind time,
 * naming the quoted field. No click listeners are set here.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * ButterKnife binding for AnswerDetailActivity: binds the question, answer list, timer and ad views.
 */
public class AnswerDetailActivity_ViewBinding implements Unbinder {
  private AnswerDetailActivity target;

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
    // The decor view holds the whole window content, so setContentView must already have run when
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target, View source) {
    this.target = target;

    // Each lookup searches the whole source tree, so every id bound here must occur exactly where
    // the activity's layout provides it.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.free_answer_iv_head = Utils.findRequiredViewAsType(source, R.id.free_answer_iv_head, "field 'free_answer_iv_head'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.free_answer_tv_gold = Utils.findRequiredViewAsType(source, R.id.free_answer_tv_gold, "field 'free_answer_tv_gold'", TextView.class);
    target.answer_tv_title_index = Utils.findRequiredViewAsType(source, R.id.answer_tv_title_index, "field 'answer_tv_title_index'", TextView.class);
    target.answer_tv_title_question = Utils.findRequiredViewAsType(source, R.id.answer_tv_title_question, "field 'answer_tv_title_question'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mClAnswerQuestion = Utils.findRequiredViewAsType(source, R.id.cl_answer_question, "field 'mClAnswerQuestion'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AnswerDetailActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's fields are null, so any code that runs later, such as a pending
    // callback, must not touch them.
    target.mFlAd = null;
    target.free_answer_iv_head = null;
    target.tv_time = null;
    target.free_answer_tv_gold = null;
    target.answer_tv_title_index = null;
    target.answer_tv_title_question = null;
    target.recyclerView = null;
    target.mClAnswerQuestion = null;
  }
}

/*
 * Binds SkinChoiceFragment's one skin RecyclerView on construction and clears it in unbind, which
 * may run only once.
 */
package com.pritania.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * ButterKnife binding for SkinChoiceFragment: binds the skin grid.
 */
public class SkinChoiceFragment_ViewBinding implements Unbinder {
  private SkinChoiceFragment target;

  @UiThread
  public SkinChoiceFragment_ViewBinding(SkinChoiceFragment target, View source) {
    this.target = target;

    // Throws if rv_choice_skin is missing from source or is not a RecyclerView.
    target.mRvSkin = Utils.findRequiredViewAsType(source, R.id.rv_choice_skin, "field 'mRvSkin'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SkinChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSkin = null;
  }
}

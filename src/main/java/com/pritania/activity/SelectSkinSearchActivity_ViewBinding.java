/*
 * Connects SelectSkinSearchActivity's annotated fields and click method to views found under a
 * root view. The two-argument constructor assigns the search box, the list and the confirm button,
 * then gives the confirm, search and back views debouncing listeners that all call onclick. The
 * one-argument form uses the window's decor view as root. unbind reverses all of this, clearing
 * the fields and detaching the listeners.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class SelectSkinSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private SelectSkinSearchActivity target;

  /**
   * The click views are kept so unbind can detach their listeners later.
   */
  private View replaceBtnView;

  private View searchView;

  private View backView;

  public SelectSkinSearchActivity_ViewBinding(SelectSkinSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSkinSearchActivity_ViewBinding(final SelectSkinSearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    // The confirm button is looked up once and used both as the replaceBtn field and as a click
    // source; a missing id makes the lookup throw.
    View view = Utils.findRequiredView(source, R.id.tv_sure_replace_btn, "field 'replaceBtn' and method 'onclick'");
    target.replaceBtn = Utils.castView(view, R.id.tv_sure_replace_btn, "field 'replaceBtn'", TextView.class);
    replaceBtnView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, on top of the
    // FastClickUtil check inside onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onclick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSkinSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.replaceBtn = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    replaceBtnView.setOnClickListener(null);
    replaceBtnView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

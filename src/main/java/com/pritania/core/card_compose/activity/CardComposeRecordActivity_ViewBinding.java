/*
 * Binds the tab layout, pager and ad frame fields of CardComposeRecordActivity by id, and clears
 * them on unbind. It searches either the window's decor view or a given root. Every lookup is
 * required and typed, so a missing or mismatched view is reported using the field name given with
 * it.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class CardComposeRecordActivity_ViewBinding implements Unbinder {
  private CardComposeRecordActivity target;

  public CardComposeRecordActivity_ViewBinding(CardComposeRecordActivity target) {
    // This form searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CardComposeRecordActivity_ViewBinding(CardComposeRecordActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vpPic, "field 'vpPic'", ViewPager.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CardComposeRecordActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.vpPic = null;
    target.mFlAd = null;
  }
}

/*
 * Binds the six view fields of CardComposeActivity by id, and clears them again on unbind. It
 * searches either the window's decor view or a given root. Each lookup goes through
 * Utils.findRequiredViewAsType with a field description, which is used to report a missing or
 * wrongly typed view.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class CardComposeActivity_ViewBinding implements Unbinder {
  private CardComposeActivity target;

  public CardComposeActivity_ViewBinding(CardComposeActivity target) {
    // This form searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CardComposeActivity_ViewBinding(CardComposeActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.ivDrawCardRecord = Utils.findRequiredViewAsType(source, R.id.iv_draw_card_record, "field 'ivDrawCardRecord'", ImageView.class);
  }

  @Override
  public void unbind() {
    CardComposeActivity target = this.target;
    // unbind works once. A second call finds target null and throws, because target is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tvTitleRight = null;
    target.tvMarquee = null;
    target.viewPager2 = null;
    target.tabLayout = null;
    target.ivDrawCardRecord = null;
  }
}

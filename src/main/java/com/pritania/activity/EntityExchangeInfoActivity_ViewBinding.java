/*
 * Binds EntityExchangeInfoActivity's goods, address, contact, order and agreement views by id. It
 * attaches click handling to three of them, the confirm text, the location row and the exchange
 * rule text, and each forwards to the activity's onViewClicked with the clicked view. Those three
 * views are also kept in this object, because unbind needs them to detach the listeners after the
 * activity's fields are nulled. The location row and the rule text have no activity field at all.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * ButterKnife binding for EntityExchangeInfoActivity: binds the goods, address and order views and
 * routes three clickable ids to onViewClicked.
 */
public class EntityExchangeInfoActivity_ViewBinding implements Unbinder {
  private EntityExchangeInfoActivity target;

  /**
   * Held only so unbind can detach this view's listener.
   */
  private View tvExchangeInfoConfirmView;

  private View rlInfoLocationView;

  private View tvExchangeRuleView;

  @UiThread
  public EntityExchangeInfoActivity_ViewBinding(EntityExchangeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntityExchangeInfoActivity_ViewBinding(final EntityExchangeInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mIvGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'mIvGood'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_num, "field 'tvAmount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_info_location_str, "field 'tvAddress'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_info_location_no_data, "field 'tvNoData'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_info_location_tel, "field 'tvTel'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    // findRequiredView returns a plain View that keeps the listener; castView then checks the type
    // only for the activity field.
    view = Utils.findRequiredView(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
    tvExchangeInfoConfirmView = view;
    // The debouncing listener ignores clicks that follow an accepted one until the main thread
    // re-enables it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same method, so onViewClicked has to tell them apart
        // by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mEtUserTip = Utils.findRequiredViewAsType(source, R.id.et_user_tip, "field 'mEtUserTip'", EditText.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_older_price, "field 'mTvOldPrice'", TextView.class);
    // This row only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_info_location, "method 'onViewClicked'");
    rlInfoLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_rule, "method 'onViewClicked'");
    tvExchangeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's fields first, then removes the three listeners through the views kept
   * here.
   */
  @Override
  public void unbind() {
    EntityExchangeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGood = null;
    target.tvGoodsName = null;
    target.tvAmount = null;
    target.tvAddress = null;
    target.tvNoData = null;
    target.tvTel = null;
    target.tvOrderNum = null;
    target.tvConfirm = null;
    target.mEtUserTip = null;
    target.mTvTitleName = null;
    target.mToolbar = null;
    target.cbAgree = null;
    target.mTvOldPrice = null;

    // The anonymous listeners capture the final target, so removing them releases the views' hold
    // on the activity.
    tvExchangeInfoConfirmView.setOnClickListener(null);
    tvExchangeInfoConfirmView = null;
    rlInfoLocationView.setOnClickListener(null);
    rlInfoLocationView = null;
    tvExchangeRuleView.setOnClickListener(null);
    tvExchangeRuleView = null;
  }
}

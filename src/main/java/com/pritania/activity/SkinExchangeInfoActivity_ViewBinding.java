/*
 * Binds the views of SkinExchangeInfoActivity to its fields by id, hooks up its click handling,
 * and undoes both on unbind. The constructor looks up each required view under the given root and
 * stores it straight into the activity's fields. Two of those views also get debounced listeners
 * that forward to the activity's onClick. The binding keeps the activity and those two clickable
 * views so that unbind can null the fields and detach the listeners, and unbind may be called only
 * once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class SkinExchangeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private SkinExchangeInfoActivity target;

  /**
   * Rule-text view, kept only so unbind can remove its click listener.
   */
  private View view7f080b66;

  /**
   * Confirm view, kept so unbind can remove its click listener.
   */
  private View view7f080b5b;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public SkinExchangeInfoActivity_ViewBinding(SkinExchangeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SkinExchangeInfoActivity_ViewBinding(final SkinExchangeInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing under source or the view has
    // another type; the quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.tvExchangeInfoGame = Utils.findRequiredViewAsType(source, R.id.tv_info_game_type, "field 'tvExchangeInfoGame'", TextView.class);
    target.rlInfoPhonePlatform = Utils.findRequiredViewAsType(source, R.id.rl_info_phone_platform, "field 'rlInfoPhonePlatform'", RelativeLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivIcon'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_num, "field 'tvAmount'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
    // The confirm view serves both as the tvConfirm field and as a click source, so it is found
    // once with findRequiredView and then cast, instead of looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
    view7f080b5b = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on confirm reaches onClick
    // once. The rule view below shares the same handler, which must tell the two apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgPhonePlatform = Utils.findRequiredViewAsType(source, R.id.rg_phone_platform, "field 'rgPhonePlatform'", RadioGroup.class);
    target.rbPhonePlatformIOS = Utils.findRequiredViewAsType(source, R.id.rb_phone_platform_ios, "field 'rbPhonePlatformIOS'", RadioButton.class);
    target.rbPhonePlatformAndroid = Utils.findRequiredViewAsType(source, R.id.rb_phone_platform_android, "field 'rbPhonePlatformAndroid'", RadioButton.class);
    target.rgPhoneLoginType = Utils.findRequiredViewAsType(source, R.id.rg_phone_login_type, "field 'rgPhoneLoginType'", RadioGroup.class);
    target.rbPhoneLoginTypeQQ = Utils.findRequiredViewAsType(source, R.id.rb_phone_login_type_qq, "field 'rbPhoneLoginTypeQQ'", RadioButton.class);
    target.rbPhoneLoginTypeWeixin = Utils.findRequiredViewAsType(source, R.id.rb_phone_login_type_weixin, "field 'rbPhoneLoginTypeWeixin'", RadioButton.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_contact, "field 'etContact'", EditText.class);
    target.tvExchangeInfoUserAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_user_area_title, "field 'tvExchangeInfoUserAreaTitle'", TextView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_area, "field 'etArea'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_remark, "field 'etRemark'", EditText.class);
    target.tvOlderPrice = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_older_price, "field 'tvOlderPrice'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // The rule view gets only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_exchange_rule, "method 'onClick'");
    view7f080b66 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SkinExchangeInfoActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleName = null;
    target.tvExchangeInfoGame = null;
    target.rlInfoPhonePlatform = null;
    target.tvGoodsName = null;
    target.ivIcon = null;
    target.tvAmount = null;
    target.tvOrderNum = null;
    target.cbAgree = null;
    target.tvConfirm = null;
    target.rgPhonePlatform = null;
    target.rbPhonePlatformIOS = null;
    target.rbPhonePlatformAndroid = null;
    target.rgPhoneLoginType = null;
    target.rbPhoneLoginTypeQQ = null;
    target.rbPhoneLoginTypeWeixin = null;
    target.etAccount = null;
    target.etContact = null;
    target.tvExchangeInfoUserAreaTitle = null;
    target.etArea = null;
    target.etRemark = null;
    target.tvOlderPrice = null;
    target.mFlAd = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable after unbind.
    view7f080b5b.setOnClickListener(null);
    view7f080b5b = null;
    view7f080b66.setOnClickListener(null);
    view7f080b66 = null;
  }
}

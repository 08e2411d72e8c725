/*
 * Butter Knife view binding for MoneyExchangeInfoActivity. The constructor finds each annotated
 * view in the given root, assigns it to the activity's fields, and routes clicks on the confirm
 * button, platform row and rules link to the activity's onClick. It keeps those three views so
 * that unbind can detach their listeners and clear every field reference exactly once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class MoneyExchangeInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private MoneyExchangeInfoActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View view7f0801cb;
    private View view7f080b5b;
    private View view7f080b66;

    public MoneyExchangeInfoActivity_ViewBinding(MoneyExchangeInfoActivity target) {
        // Binds against the activity's decor view, which contains the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public MoneyExchangeInfoActivity_ViewBinding(final MoneyExchangeInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another type. A layout change therefore fails at bind time rather than as a later null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
        // The confirm view is both a field and a click target, so it is found once, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
        view7f080b5b = view;
        // The debouncing listener ignores rapid repeat clicks, then forwards the clicked view to
        // onClick so the switch there can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_platform, "field 'tvPlatform'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvName'", TextView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
        target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
        // The platform row and rules link are click targets only, with no matching field.
        view = Utils.findRequiredView(source, R.id.cl_info_platform, "method 'onClick'");
        view7f0801cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        MoneyExchangeInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.mTvTitleRight = null;
        target.etAccount = null;
        target.tvConfirm = null;
        target.tvPlatform = null;
        target.tvOrderNum = null;
        target.tvName = null;
        target.cbAgree = null;
        target.ivGoodsIcon = null;

        // Listeners are removed so these views stop holding the anonymous listeners, which
        // reference the activity.
        view7f080b5b.setOnClickListener(null);
        view7f080b5b = null;
        view7f0801cb.setOnClickListener(null);
        view7f0801cb = null;
        view7f080b66.setOnClickListener(null);
        view7f080b66 = null;
    }
}

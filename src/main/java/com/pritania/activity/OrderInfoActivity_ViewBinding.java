/*
 * Binds the fourteen annotated view fields of OrderInfoActivity from its layout and sends clicks
 * on the platform row and the confirm button to its onClick. Views are found under a root view
 * when the binding is built. The two clickable views are also kept privately so unbind can remove
 * their listeners. unbind clears every field and may run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    private OrderInfoActivity target;

    private View view7f080159;
    private View view7f080166;

    /**
     * Searches from the window's decor view, so it must run once the activity's layout is
     * attached.
     */
    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws when the id is missing or the view is not of the
        // given class, naming the field in the message, so a layout change breaks here instead of
        // as a later null pointer.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_point_2, "field 'ivPoint2'", ImageView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tvLine2'", TextView.class);
        target.ivPoint3 = Utils.findRequiredViewAsType(source, R.id.iv_point_3, "field 'ivPoint3'", ImageView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
        target.etUserAccount = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'etUserAccount'", EditText.class);
        // This view is both stored as clPlatform and given a click listener. Because
        // OrderInfoActivity may disable clPlatform, the listener gets no clicks while the view is
        // disabled.
        view = Utils.findRequiredView(source, R.id.cl_info_platform, "field 'clPlatform' and method 'onClick'");
        target.clPlatform = Utils.castView(view, R.id.cl_info_platform, "field 'clPlatform'", ConstraintLayout.class);
        view7f080159 = view;
        // The debouncing listener drops a repeat click that arrives before the first is released,
        // which keeps a double tap on confirm from sending two order updates.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view7f080166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.clStatus3 = Utils.findRequiredViewAsType(source, R.id.cl_status_3, "field 'clStatus3'", ConstraintLayout.class);
        target.ivScreenShot = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot, "field 'ivScreenShot'", ImageView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderInfoActivity target = this.target;
        // A null target marks an earlier unbind; calling again throws rather than touching the
        // nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.ivPoint2 = null;
        target.tvLine2 = null;
        target.ivPoint3 = null;
        target.tvOrder = null;
        target.tvPlatform = null;
        target.etUserAccount = null;
        target.clPlatform = null;
        target.tvConfirm = null;
        target.clStatus3 = null;
        target.ivScreenShot = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;

        // Removing the listeners drops the anonymous handlers that hold the activity, so the kept
        // views no longer refer to it.
        view7f080159.setOnClickListener(null);
        view7f080159 = null;
        view7f080166.setOnClickListener(null);
        view7f080166 = null;
    }
}

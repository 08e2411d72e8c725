/*
 * Binds OneLineActivity's views into its fields and sends clicks on five views to its single
 * onclick handler, and unbind undoes all of it. The constructor finds each view under a root view
 * and stores it in the target's field where one exists. The five clickable views are also kept in
 * private View fields so unbind can later remove their listeners. unbind may run only once after
 * construction; a second call throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class OneLineActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null and uses that null to know the bindings are already gone.
     */
    private OneLineActivity target;

    private View view7f0800bd;
    private View view7f0800b7;
    private View view7f0800b9;
    private View view7f0800bb;
    private View view7f0800ba;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window; the layout must already be in the window or the required lookups fail.
     */
    public OneLineActivity_ViewBinding(OneLineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OneLineActivity_ViewBinding(final OneLineActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing, so a renamed
        // layout id fails here at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.btPrimary, "field 'btPrimary' and method 'onclick'");
        target.btPrimary = Utils.castView(view, R.id.btPrimary, "field 'btPrimary'", Button.class);
        view7f0800bd = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is
        // released, so a quick double tap calls onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.img_logo_text = Utils.findRequiredViewAsType(source, R.id.img_logo_text, "field 'img_logo_text'", ImageView.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_music, "field 'img_music' and method 'onclick'");
        target.img_music = Utils.castView(view, R.id.img_music, "field 'img_music'", ImageView.class);
        view7f0800b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
        // img_out, rl_energy and img_guize get no field on the target. They are looked up only to
        // attach the shared handler, and each is still kept here so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.img_out, "method 'onclick'");
        view7f0800b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_energy, "method 'onclick'");
        view7f0800bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_guize, "method 'onclick'");
        view7f0800ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OneLineActivity target = this.target;
        // A null target means unbind already ran; the guard makes a second call fail loudly before
        // the nulled view fields below are used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btPrimary = null;
        target.img_logo_text = null;
        target.mFlAd = null;
        target.tv_active = null;
        target.tv_gold = null;
        target.img_music = null;
        target.tv_energy = null;

        // Removing the listeners drops the anonymous handlers that hold the activity, so the views
        // no longer keep it reachable.
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;
        view7f0800b7.setOnClickListener(null);
        view7f0800b7 = null;
        view7f0800b9.setOnClickListener(null);
        view7f0800b9 = null;
        view7f0800bb.setOnClickListener(null);
        view7f0800bb = null;
        view7f0800ba.setOnClickListener(null);
        view7f0800ba = null;
    }
}

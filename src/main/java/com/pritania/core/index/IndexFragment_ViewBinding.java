/*
 * Connects an IndexFragment to the views of its inflated layout. The constructor looks up each
 * required view under source by id, stores it in the fragment's fields, and attaches click
 * listeners that all forward to the fragment's single onclick method. Views that receive listeners
 * are also kept in private fields so that unbind can detach them later. unbind must run once,
 * after the constructor; it clears both the fragment's fields and the listeners, and a second call
 * throws.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; unbind sets it to null, which is how a
     * repeated unbind is detected.
     */
    private IndexFragment target;
    /**
     * Views given click listeners, kept only so unbind can remove those listeners. Views bound
     * without a click handler have no entry here.
     */
    private View marqueeClickView;
    private View searchClickView;
    private View clockInClickView;
    private View coinNumClickView;
    private View oneLineClickView;
    private View reloadClickView;
    private View cardCollectClickView;

    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing from the layout or the view has another class, so a layout change fails at bind
        // time rather than as a later null.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        View view;
        // Clickable views are first found as a plain View, then cast for the fragment field, and
        // the same instance is kept for unbind. The description string only feeds the error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
        target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
        marqueeClickView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click,
        // from any view, is still pending on the main thread. Every listener here passes the raw
        // view to onclick, which has to tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
        target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        searchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clock_in, "field 'mIvClockIn' and method 'onclick'");
        target.mIvClockIn = Utils.castView(view, R.id.iv_clock_in, "field 'mIvClockIn'", ImageView.class);
        clockInClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
        // Skeleton views are bound as plain View, so only their presence is checked and no cast
        // applies.
        target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
        target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
        target.mViewSkeletonTitle = Utils.findRequiredView(source, R.id.v_skeleton_title, "field 'mViewSkeletonTitle'");
        view = Utils.findRequiredView(source, R.id.tv_main_coin_num, "field 'tvCoinNum' and method 'onclick'");
        target.tvCoinNum = Utils.castView(view, R.id.tv_main_coin_num, "field 'tvCoinNum'", TextView.class);
        coinNumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
        target.rlNewUserWelfare = Utils.findRequiredViewAsType(source, R.id.rl_new_user_welfare, "field 'rlNewUserWelfare'", RelativeLayout.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_new_user_welfare_count_down, "field 'tvCountDown'", TextView.class);
        // The iv_one_line view fills field ivCardCollect, while iv_card_collect further down gets
        // a click listener but no field; onclick therefore receives both ids.
        view = Utils.findRequiredView(source, R.id.iv_one_line, "field 'ivCardCollect' and method 'onclick'");
        target.ivCardCollect = Utils.castView(view, R.id.iv_one_line, "field 'ivCardCollect'", ImageView.class);
        oneLineClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.svgaGoDraw = Utils.findRequiredViewAsType(source, R.id.svga_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
        // tv_reload is bound for its click only. The fragment has no field for it, so
        // reloadClickView holds the only reference this binding keeps.
        view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
        reloadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card_collect, "method 'onclick'");
        cardCollectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field nulled before clearing, so a second call hits
        // the null check and throws instead of clearing twice.
        IndexFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All fifteen view fields set in the constructor are nulled, letting the old view tree be
        // released while the fragment object lives on.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvMarquee = null;
        target.mFlSearch = null;
        target.mIvClockIn = null;
        target.mLl404 = null;
        target.mViewSkeleton = null;
        target.mViewSkeleton2 = null;
        target.mViewSkeletonTitle = null;
        target.tvCoinNum = null;
        target.tvDrawFragment = null;
        target.rlNewUserWelfare = null;
        target.tvCountDown = null;
        target.ivCardCollect = null;
        target.svgaGoDraw = null;

        // Each anonymous listener captured the fragment, so removing it breaks the reference from
        // the views back to the fragment. The click-view fields are then nulled so this binding
        // holds no views either.
        marqueeClickView.setOnClickListener(null);
        marqueeClickView = null;
        searchClickView.setOnClickListener(null);
        searchClickView = null;
        clockInClickView.setOnClickListener(null);
        clockInClickView = null;
        coinNumClickView.setOnClickListener(null);
        coinNumClickView = null;
        oneLineClickView.setOnClickListener(null);
        oneLineClickView = null;
        reloadClickView.setOnClickListener(null);
        reloadClickView = null;
        cardCollectClickView.setOnClickListener(null);
        cardCollectClickView = null;
    }
}

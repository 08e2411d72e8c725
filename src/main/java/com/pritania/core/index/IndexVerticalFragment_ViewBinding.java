/*
 * Connects an IndexVerticalFragment to its inflated layout. The constructor finds each required
 * view by id, assigns it to the fragment's fields, and registers click listeners that all call the
 * fragment's single onclick method with the clicked view. Here the tabs come from a RecyclerView
 * rather than a tab widget, and the layout adds a puzzle-piece animation, a clickable prize
 * countdown and an event list. Views with listeners are kept in private fields so unbind can
 * detach them; unbind runs once per binding, and repeating it throws.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class IndexVerticalFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks a binding that was already torn down.
     */
    private IndexVerticalFragment target;
    /**
     * One field per view with a click listener, eight in all, read only by unbind.
     */
    private View marqueeClickView;
    private View searchClickView;
    private View clockInClickView;
    private View coinNumClickView;
    private View oneLineClickView;
    private View prizeCountDownClickView;
    private View reloadClickView;
    private View cardCollectClickView;

    public IndexVerticalFragment_ViewBinding(final IndexVerticalFragment target, View source) {
        this.target = target;

        // Lookups throw IllegalStateException naming the field when the id is absent or the view
        // is of another class. The fragment therefore never receives a null or wrongly typed view
        // from this constructor.
        target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        View view;
        // For clickable fields the view is found once, cast for the fragment field, and the same
        // instance is stored for later listener removal.
        view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
        target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
        marqueeClickView = view;
        // The debouncing listener ignores a click while an earlier debounced click from any view
        // is still pending on the main thread. onclick receives the view and must branch on its
        // id.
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
        // The three skeleton views are stored untyped, so only their presence is checked.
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
        target.svgaPuzzlePiece = Utils.findRequiredViewAsType(source, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);
        target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
        target.rlNewUserWelfare = Utils.findRequiredViewAsType(source, R.id.rl_new_user_welfare, "field 'rlNewUserWelfare'", RelativeLayout.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_new_user_welfare_count_down, "field 'tvCountDown'", TextView.class);
        // Field ivCardCollect is filled from iv_one_line, while the separate iv_card_collect view
        // further down only gets a listener.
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
        // tv_prize_count_down is both a field and a click source. The other countdown view,
        // tvCountDown, has no listener.
        view = Utils.findRequiredView(source, R.id.tv_prize_count_down, "field 'tvPrizeCountDown' and method 'onclick'");
        target.tvPrizeCountDown = Utils.castView(view, R.id.tv_prize_count_down, "field 'tvPrizeCountDown'", TextView.class);
        prizeCountDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mLlEventList = Utils.findRequiredViewAsType(source, R.id.ll_event_list, "field 'mLlEventList'", LinearLayout.class);
        // tv_reload and iv_card_collect have no fragment field. Their only kept reference is the
        // click-view field, which unbind uses.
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
        // target is copied to a local and the field is nulled first, so a repeated unbind fails at
        // the null check.
        IndexVerticalFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All eighteen view fields set in the constructor are cleared, so the fragment can outlive
        // its views without holding them.
        target.mRvTab = null;
        target.mViewPager = null;
        target.mTvMarquee = null;
        target.mFlSearch = null;
        target.mIvClockIn = null;
        target.mLl404 = null;
        target.mViewSkeleton = null;
        target.mViewSkeleton2 = null;
        target.mViewSkeletonTitle = null;
        target.tvCoinNum = null;
        target.svgaPuzzlePiece = null;
        target.tvDrawFragment = null;
        target.rlNewUserWelfare = null;
        target.tvCountDown = null;
        target.ivCardCollect = null;
        target.svgaGoDraw = null;
        target.tvPrizeCountDown = null;
        target.mLlEventList = null;

        // Removing each listener drops the reference its anonymous class holds to the fragment.
        // The click-view fields are then nulled so this binding keeps no views either.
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
        prizeCountDownClickView.setOnClickListener(null);
        prizeCountDownClickView = null;
        reloadClickView.setOnClickListener(null);
        reloadClickView = null;
        cardCollectClickView.setOnClickListener(null);
        cardCollectClickView = null;
    }
}

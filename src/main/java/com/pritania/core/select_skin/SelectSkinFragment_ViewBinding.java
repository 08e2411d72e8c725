/*
 * Binds the views of SelectSkinFragment's layout into its fields and attaches click handlers, then
 * undoes all of it in unbind. The constructor looks up each required view in source and casts it
 * to the field's type. tv_active_amount serves both as a field and as a click target, while
 * ll_change_skin is only a click target; both are routed to onViewClicked. The two clickable views
 * are kept in their own fields so unbind can detach their listeners.
 */
package com.pritania.core.select_skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;

public class SelectSkinFragment_ViewBinding implements Unbinder {
  private SelectSkinFragment target;

  /**
   * Holds the tv_active_amount view so unbind can clear its click listener.
   */
  private View view7f080ade;

  /**
   * Holds the ll_change_skin view, which has no fragment field, so unbind can still reach it.
   */
  private View view7f0807cf;

  public SelectSkinFragment_ViewBinding(final SelectSkinFragment target, View source) {
    this.target = target;

    View view;
    target.mIvBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'mIvBlurImage'", ImageView.class);
    target.mIvGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mIvGoodsImage'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'mTvGoodsAmount'", TextView.class);
    target.mTvGoldAmount = Utils.findRequiredViewAsType(source, R.id.tv_gold_amount, "field 'mTvGoldAmount'", TextView.class);
    // The untyped lookup is used because the same view also gets the click listener; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_active_amount, "field 'mTvActiveAmount' and method 'onViewClicked'");
    target.mTvActiveAmount = Utils.castView(view, R.id.tv_active_amount, "field 'mTvActiveAmount'", TextView.class);
    view7f080ade = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, on top of the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount_progress_text, "field 'mTvProgressText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvExchangeList = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'mRvExchangeList'", AutoPollRecyclerView.class);
    target.mTvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_get_gold, "field 'mTvGetGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_skin, "method 'onViewClicked'");
    view7f0807cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSkinFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBlurImage = null;
    target.mIvGoodsImage = null;
    target.mTvGoodsName = null;
    target.mTvGoodsAmount = null;
    target.mTvGoldAmount = null;
    target.mTvActiveAmount = null;
    target.mTvProgressText = null;
    target.mProgressBar = null;
    target.mRvExchangeList = null;
    target.mTvGetGold = null;

    // Removing the listeners drops their references to target, so the views no longer hold the
    // fragment.
    view7f080ade.setOnClickListener(null);
    view7f080ade = null;
    view7f0807cf.setOnClickListener(null);
    view7f0807cf = null;
  }
}

/*
 * Looks up the six views that MiaoshaFragment uses by resource id and assigns them to its fields;
 * unbind nulls them again. There are no listeners, so clearing the fields is all unbind does.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;

public class MiaoshaFragment_ViewBinding implements Unbinder {
  private MiaoshaFragment target;

  /**
   * findRequiredViewAsType fails immediately if an id is missing or the view has another type. The
   * quoted strings only label that failure.
   */
  public MiaoshaFragment_ViewBinding(MiaoshaFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rvGiftPool = Utils.findRequiredViewAsType(source, R.id.rv_gift_pool, "field 'rvGiftPool'", AutoPollRecyclerView.class);
  }

  @Override
  public void unbind() {
    MiaoshaFragment target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tv_title = null;
    target.rvGiftPool = null;
  }
}

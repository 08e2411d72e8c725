/*
 * Binds ShareActivity's share-text and red-point views and routes taps on the back button, the QQ
 * and WeChat rows and the friends entry to onViewClicked. The four clickable views have no
 * activity field and are kept here only so unbind can remove their listeners. unbind also nulls
 * the two view fields, which ShareActivity's asynchronous callbacks check before use.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view7f0802c6;

  private View view7f0809b3;

  private View view7f0809b4;

  private View view7f080bd6;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    View view;
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0802c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_qq, "method 'onViewClicked'");
    view7f0809b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_wx, "method 'onViewClicked'");
    view7f0809b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_friend, "method 'onViewClicked'");
    view7f080bd6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareContent = null;
    target.ivRedPoint = null;

    // Detaching the listeners drops the references to the activity that the views hold through
    // them.
    view7f0802c6.setOnClickListener(null);
    view7f0802c6 = null;
    view7f0809b3.setOnClickListener(null);
    view7f0809b3 = null;
    view7f0809b4.setOnClickListener(null);
    view7f0809b4 = null;
    view7f080bd6.setOnClickListener(null);
    view7f080bd6 = null;
  }
}

/*
 * Binds the five display views of Cms4View34004 by id and routes debounced clicks on the item root
 * to onViewClick. unbind clears those fields and the listener, and throws if called a second time.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class Cms4View34004_ViewBinding implements Unbinder {
  private Cms4View34004 target;

  private View itemRootClickView;

  public Cms4View34004_ViewBinding(Cms4View34004 target) {
    this(target, target);
  }

  public Cms4View34004_ViewBinding(final Cms4View34004 target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_index, "field 'ivIndex'");
    target.ivIndex = Utils.castView(view, R.id.iv_index, "field 'ivIndex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_earn, "field 'tvEarn'");
    target.tvEarn = Utils.castView(view, R.id.tv_earn, "field 'tvEarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_amount_left, "field 'tvLeft'");
    target.tvLeft = Utils.castView(view, R.id.tv_amount_left, "field 'tvLeft'", TextView.class);
    // item_root is bound only for its click, so no field receives it and the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.item_root, "method 'onViewClick'");
    // Kept so unbind can detach the listener.
    itemRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Cms4View34004 target = this.target;
    // The target is nulled right after this check, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIndex = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvEarn = null;
    target.tvLeft = null;

    // The listener is removed after the fields are cleared, and the root view reference is dropped
    // as well.
    itemRootClickView.setOnClickListener(null);
    itemRootClickView = null;
  }
}

/*
 * Binds MineCouponActivity.flRoot to the fl_root view and clears the field again on unbind. The
 * view is looked up in the given source view, or by default in the window's decor view.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MineCouponActivity_ViewBinding implements Unbinder {
  private MineCouponActivity target;

  public MineCouponActivity_ViewBinding(MineCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCouponActivity_ViewBinding(MineCouponActivity target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MineCouponActivity target = this.target;
    // unbind may run only once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
  }
}

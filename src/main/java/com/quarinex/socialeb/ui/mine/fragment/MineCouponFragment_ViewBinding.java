/*
 * Binds the title bar of the coupon fragment from its inflated view, and clears it again when
 * `unbind` is called, which may happen at most once.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MineCouponFragment_ViewBinding implements Unbinder {
  private MineCouponFragment target;

  public MineCouponFragment_ViewBinding(MineCouponFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  /**
   * A second call throws, because `target` is nulled on the first call.
   */
  @Override
  public void unbind() {
    MineCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}

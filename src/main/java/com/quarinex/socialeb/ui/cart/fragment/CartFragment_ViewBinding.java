/*
 * ButterKnife binding for CartFragment: the constructor fills its title bar, refresh layout, state
 * layout and sticky header fields from views found by id in source, and unbind clears them again.
 * findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.socialeb.view.empty.StateLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mSrfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'mSrfLayout'", RefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
    target.mirrHeaderLayout = Utils.findRequiredViewAsType(source, R.id.mirr_header_layout, "field 'mirrHeaderLayout'", StickyHeaderLayout.class);
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mSrfLayout = null;
    target.mStateLayout = null;
    target.mirrHeaderLayout = null;
  }
}

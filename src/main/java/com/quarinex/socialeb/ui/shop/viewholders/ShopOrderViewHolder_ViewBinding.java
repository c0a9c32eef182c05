/*
 * Binds the four order-entry layouts of ShopOrderViewHolder by resource id and nulls them on
 * unbind. Each view must exist and be a LinearLayout, or construction fails.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class ShopOrderViewHolder_ViewBinding implements Unbinder {
  private ShopOrderViewHolder target;

  public ShopOrderViewHolder_ViewBinding(ShopOrderViewHolder target, View source) {
    this.target = target;

    target.llOrderCentre = Utils.findRequiredViewAsType(source, R.id.ll_order_centre, "field 'llOrderCentre'", LinearLayout.class);
    target.llOrderArrival = Utils.findRequiredViewAsType(source, R.id.ll_order_arrival, "field 'llOrderArrival'", LinearLayout.class);
    target.llOrderNotArrival = Utils.findRequiredViewAsType(source, R.id.ll_order_not_arrival, "field 'llOrderNotArrival'", LinearLayout.class);
    target.llOrderInvalid = Utils.findRequiredViewAsType(source, R.id.ll_order_invalid, "field 'llOrderInvalid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopOrderViewHolder target = this.target;
    // unbind works only once; the cleared target makes a second call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrderCentre = null;
    target.llOrderArrival = null;
    target.llOrderNotArrival = null;
    target.llOrderInvalid = null;
  }
}

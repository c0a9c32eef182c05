/*
 * Fills the two view fields of a ShopUserHeaderViewHolder from its layout by id and type, and
 * clears them on unbind, which throws if called again on the same instance.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class ShopUserHeaderViewHolder_ViewBinding implements Unbinder {
  private ShopUserHeaderViewHolder target;

  public ShopUserHeaderViewHolder_ViewBinding(ShopUserHeaderViewHolder target, View source) {
    this.target = target;

    // The layout must contain img_header as an ImageView and tv_shopName as a TextView, or
    // creation throws.
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopUserHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopLogo = null;
    target.tvShopName = null;
  }
}

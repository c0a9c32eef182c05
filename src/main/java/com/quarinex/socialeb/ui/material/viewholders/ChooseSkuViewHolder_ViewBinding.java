/*
 * Wires ChooseSkuViewHolder's four view fields to their views by id and clears them again. Each
 * lookup requires the view to exist with the expected type. unbind() may run only once, because a
 * second call finds the target already cleared and throws IllegalStateException.
 */
package com.quarinex.socialeb.ui.material.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.socialeb.R;

public class ChooseSkuViewHolder_ViewBinding implements Unbinder {
  private ChooseSkuViewHolder target;

  public ChooseSkuViewHolder_ViewBinding(ChooseSkuViewHolder target, View source) {
    this.target = target;

    target.mIvChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvChoose'", ImageView.class);
    target.mIvProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_product_icon, "field 'mIvProductIcon'", SquareImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'mTvSku'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseSkuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChoose = null;
    target.mIvProductIcon = null;
    target.mTvProductName = null;
    target.mTvSku = null;
  }
}

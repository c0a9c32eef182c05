/*
 * Looks up the sign row's RadioButton and ImageView by id and stores them in the MyViewHolder,
 * then nulls both on unbind. Unbind is allowed once; a repeat call finds no target and throws
 * IllegalStateException.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class KwShopSignAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private KwShopSignAdapter.MyViewHolder target;

  public KwShopSignAdapter$MyViewHolder_ViewBinding(KwShopSignAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row or if the view is not of the
    // given class.
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RadioButton.class);
    target.ivShopSign = Utils.findRequiredViewAsType(source, R.id.iv_shop_sign, "field 'ivShopSign'", ImageView.class);
  }

  @Override
  public void unbind() {
    KwShopSignAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb = null;
    target.ivShopSign = null;
  }
}

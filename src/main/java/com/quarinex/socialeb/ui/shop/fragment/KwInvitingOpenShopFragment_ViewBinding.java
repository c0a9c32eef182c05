/*
 * Connects the fragment's title bar and RecyclerView fields to views in the inflated layout,
 * failing at once when an id is missing or the view has the wrong type; unbind clears both fields.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwInvitingOpenShopFragment_ViewBinding implements Unbinder {
  private KwInvitingOpenShopFragment target;

  public KwInvitingOpenShopFragment_ViewBinding(KwInvitingOpenShopFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KwInvitingOpenShopFragment target = this.target;
    // A second unbind call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rvShop = null;
  }
}

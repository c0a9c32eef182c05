/*
 * Binds KwShopSignListFragment's title bar and sign RecyclerView into its fields, failing if
 * either id is missing or has the wrong type. unbind sets both fields back to null and throws if
 * called again.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwShopSignListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private KwShopSignListFragment target;

  public KwShopSignListFragment_ViewBinding(KwShopSignListFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvSigns = Utils.findRequiredViewAsType(source, R.id.rv_signs, "field 'rvSigns'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KwShopSignListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rvSigns = null;
  }
}

/*
 * Connects the fans gift-pack fragment to its layout. The constructor finds the required title bar
 * and RecyclerView by id and writes them into the fragment's fields. unbind nulls them again.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwFansGiftPacksFragment_ViewBinding implements Unbinder {
  private KwFansGiftPacksFragment target;

  public KwFansGiftPacksFragment_ViewBinding(KwFansGiftPacksFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KwFansGiftPacksFragment target = this.target;
    // unbind clears target first, so a second call throws IllegalStateException instead of
    // touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rvShop = null;
  }
}

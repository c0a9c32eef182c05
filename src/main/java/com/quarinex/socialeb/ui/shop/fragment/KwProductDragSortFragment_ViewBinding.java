/*
 * Binds the drag-sort fragment's title bar field to the required view in the inflated layout;
 * unbind clears that field and throws IllegalStateException if the bindings were already cleared.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwProductDragSortFragment_ViewBinding implements Unbinder {
  private KwProductDragSortFragment target;

  public KwProductDragSortFragment_ViewBinding(KwProductDragSortFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    KwProductDragSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}

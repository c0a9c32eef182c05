/*
 * Binds the two views that MMZSuperGiftFragment marks with BindView, looking each one up by id in
 * the given root and casting it, and clears both references on unbind.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MMZSuperGiftFragment_ViewBinding implements Unbinder {
  private MMZSuperGiftFragment target;

  public MMZSuperGiftFragment_ViewBinding(MMZSuperGiftFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFrameRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFrameRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MMZSuperGiftFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFrameRoot = null;
  }
}

/*
 * Binds the tab fragment's view fields to views in its layout, and clears them again. The
 * constructor looks up each id in the source view and assigns the view to the matching field.
 * unbind nulls those same fields and drops the target.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MMZMyMaterialTabFragment_ViewBinding implements Unbinder {
  private MMZMyMaterialTabFragment target;

  public MMZMyMaterialTabFragment_ViewBinding(MMZMyMaterialTabFragment target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing, and the quoted field name goes into the
    // error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFrameRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFrameRoot'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mTvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'mTvEmptyMsg'", TextView.class);
    target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'emptyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MMZMyMaterialTabFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFrameRoot = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mTvEmptyMsg = null;
    target.emptyBtn = null;
  }
}

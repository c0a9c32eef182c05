/*
 * Connects MMZMaterialListFragment's view fields to the views in an inflated layout and clears
 * them later. The constructor looks up each id under source and assigns the result to the matching
 * field, checking its class where one is given. unbind detaches the fragment and sets the same
 * fields to null.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MMZMaterialListFragment_ViewBinding implements Unbinder {
  private MMZMaterialListFragment target;

  public MMZMaterialListFragment_ViewBinding(MMZMaterialListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws at bind time with the field name in the
    // message, so a layout that drops one of these ids fails here.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFrameRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFrameRoot'", FrameLayout.class);
    target.mBtnMyMaterial = Utils.findRequiredViewAsType(source, R.id.fl_my_material, "field 'mBtnMyMaterial'", FrameLayout.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'mBtnPublish'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The field is a plain View, so this lookup does no type check.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mTvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'mTvEmptyMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    MMZMaterialListFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mRecyclerView = null;
    target.mFrameRoot = null;
    target.mBtnMyMaterial = null;
    target.mBtnPublish = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mTvEmptyMsg = null;
  }
}

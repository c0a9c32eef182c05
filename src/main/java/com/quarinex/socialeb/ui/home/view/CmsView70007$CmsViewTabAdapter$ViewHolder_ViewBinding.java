/*
 * Binds the tab view holder's state and time labels from the item view by id, and throws if either
 * view is missing or has another type; unbind sets both fields back to null.
 */
package com.quarinex.socialeb.ui.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class CmsView70007$CmsViewTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CmsView70007.CmsViewTabAdapter.ViewHolder target;

  public CmsView70007$CmsViewTabAdapter$ViewHolder_ViewBinding(CmsView70007.CmsViewTabAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStat = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvStat'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CmsView70007.CmsViewTabAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStat = null;
    target.tvTime = null;
  }
}

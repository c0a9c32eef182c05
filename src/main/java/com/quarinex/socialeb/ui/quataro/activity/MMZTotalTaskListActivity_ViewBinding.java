/*
 * Binds the list, hint and state-layout fields of MMZTotalTaskListActivity by id through the
 * Butter Knife Unbinder contract. unbind nulls those fields again, and the binding can be released
 * only once.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

public class MMZTotalTaskListActivity_ViewBinding implements Unbinder {
  private MMZTotalTaskListActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  public MMZTotalTaskListActivity_ViewBinding(MMZTotalTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MMZTotalTaskListActivity_ViewBinding(MMZTotalTaskListActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws, and the message names the quoted field.
    target.lvSaleList = Utils.findRequiredViewAsType(source, R.id.lv_saleList, "field 'lvSaleList'", ListView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", EmptyStateLayout.class);
  }

  @Override
  public void unbind() {
    MMZTotalTaskListActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSaleList = null;
    target.tvHint = null;
    target.stStateLayout = null;
  }
}

/*
 * Sets TabItemView's icon and text fields from child views of the source by id, throwing if either
 * is missing or has another type. unbind clears both fields and throws if called a second time.
 */
package com.quarinex.socialeb.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class TabItemView_ViewBinding implements Unbinder {
  private TabItemView target;

  public TabItemView_ViewBinding(TabItemView target) {
    // Searches within the target itself.
    this(target, target);
  }

  public TabItemView_ViewBinding(TabItemView target, View source) {
    this.target = target;

    target.ivTabIcon = Utils.findRequiredViewAsType(source, R.id.iv_tab_icon, "field 'ivTabIcon'", ImageView.class);
    target.tvTabText = Utils.findRequiredViewAsType(source, R.id.tv_tab_text, "field 'tvTabText'", TextView.class);
  }

  @Override
  public void unbind() {
    TabItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the guard above.
    this.target = null;

    target.ivTabIcon = null;
    target.tvTabText = null;
  }
}

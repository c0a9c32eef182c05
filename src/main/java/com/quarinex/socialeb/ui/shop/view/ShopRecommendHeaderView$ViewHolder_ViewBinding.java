/*
 * Binds the tab text view of a ShopRecommendHeaderView.ViewHolder and releases it again. The
 * constructor finds tv_tab_text in the given source view as a required TextView. unbind clears
 * both the held target and that field.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class ShopRecommendHeaderView$ViewHolder_ViewBinding implements Unbinder {
  private ShopRecommendHeaderView.ViewHolder target;

  public ShopRecommendHeaderView$ViewHolder_ViewBinding(ShopRecommendHeaderView.ViewHolder target,
                                                        View source) {
    this.target = target;

    // This lookup fails if the item layout has no tv_tab_text of type TextView, so both tab item
    // layouts must contain one.
    target.tvTabText = Utils.findRequiredViewAsType(source, R.id.tv_tab_text, "field 'tvTabText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopRecommendHeaderView.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabText = null;
  }
}

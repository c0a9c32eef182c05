/*
 * Binds the two tab RecyclerViews, recycle_view_1 and recycle_view_2, of a ShopRecommendHeaderView
 * to rvTab1 and rvTab2, and clears them on unbind. The single-argument constructor searches the
 * target view itself, while ShopRecommendHeaderView calls bind with mirrorView as the source to
 * search.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class ShopRecommendHeaderView_ViewBinding implements Unbinder {
  private ShopRecommendHeaderView target;

  public ShopRecommendHeaderView_ViewBinding(ShopRecommendHeaderView target) {
    this(target, target);
  }

  public ShopRecommendHeaderView_ViewBinding(ShopRecommendHeaderView target, View source) {
    this.target = target;

    target.rvTab1 = Utils.findRequiredViewAsType(source, R.id.recycle_view_1, "field 'rvTab1'", RecyclerView.class);
    target.rvTab2 = Utils.findRequiredViewAsType(source, R.id.recycle_view_2, "field 'rvTab2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopRecommendHeaderView target = this.target;
    // The first unbind nulls target, so a second call throws before either field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab1 = null;
    target.rvTab2 = null;
  }
}

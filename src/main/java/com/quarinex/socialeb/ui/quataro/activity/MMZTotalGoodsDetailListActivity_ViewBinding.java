/*
 * Binds the four view fields of MMZTotalGoodsDetailListActivity to its layout through the Butter
 * Knife Unbinder contract. The constructor looks each view up by id under the given root, and
 * unbind nulls the fields again; unbind may be called only once.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

public class MMZTotalGoodsDetailListActivity_ViewBinding implements Unbinder {
  private MMZTotalGoodsDetailListActivity target;

  /**
   * Searches from the decor view, so the activity's content view must already be set.
   */
  public MMZTotalGoodsDetailListActivity_ViewBinding(MMZTotalGoodsDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MMZTotalGoodsDetailListActivity_ViewBinding(MMZTotalGoodsDetailListActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws, and the message names the quoted field.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDate = Utils.findRequiredViewAsType(source, R.id.tv_goods_date, "field 'tvGoodsDate'", TextView.class);
    target.lvSaleList = Utils.findRequiredViewAsType(source, R.id.lv_saleList, "field 'lvSaleList'", ListView.class);
    target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", EmptyStateLayout.class);
  }

  @Override
  public void unbind() {
    MMZTotalGoodsDetailListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsDate = null;
    target.lvSaleList = null;
    target.stStateLayout = null;
  }
}

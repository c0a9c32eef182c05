/*
 * Binds CmsView70004's child views to its fields by resource id, sends clicks on the remove icon
 * and on the root view to its onViewClick, and undoes both in unbind. The constructor throws if
 * any id is missing from source. It keeps the two clickable views so their listeners can be
 * removed later.
 */
package com.quarinex.socialeb.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.GlobalTextView;

public class CmsView70004_ViewBinding implements Unbinder {
  private CmsView70004 target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewRootView;
  private View ivProductRemoveView;

  public CmsView70004_ViewBinding(CmsView70004 target) {
    // Searches the target itself for the ids.
    this(target, target);
  }

  public CmsView70004_ViewBinding(final CmsView70004 target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.iv_product_remove, "field 'ivProductRemove' and method 'onViewClick'");
    target.ivProductRemove = Utils.castView(view, R.id.iv_product_remove, "field 'ivProductRemove'", ImageView.class);
    ivProductRemoveView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivProductShare = Utils.findRequiredViewAsType(source, R.id.iv_product_share, "field 'ivProductShare'", ImageView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", GlobalTextView.class);
    target.tvProductStock = Utils.findRequiredViewAsType(source, R.id.tv_product_stock, "field 'tvProductStock'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvEarnPrice = Utils.findRequiredViewAsType(source, R.id.tv_earn_price, "field 'tvEarnPrice'", TextView.class);
    target.tvProductReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_refer_price, "field 'tvProductReferPrice'", TextView.class);
    target.tvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'tvMoneyFlag'", TextView.class);
    target.llCommisstion = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommisstion'", LinearLayout.class);
    target.ivProdSoldout = Utils.findRequiredViewAsType(source, R.id.iv_prod_soldout, "field 'ivProdSoldout'", ImageView.class);
    target.ivProductBuy = Utils.findRequiredViewAsType(source, R.id.iv_product_buy, "field 'ivProductBuy'", TextView.class);
    // view_root has no field and is looked up only to attach the same onViewClick. That method
    // receives the clicked view, which lets it tell the root from the remove icon.
    view = Utils.findRequiredView(source, R.id.view_root, "method 'onViewClick'");
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CmsView70004 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.ivProductRemove = null;
    target.ivProductShare = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductStock = null;
    target.tvProductPrice = null;
    target.tvEarnPrice = null;
    target.tvProductReferPrice = null;
    target.tvMoneyFlag = null;
    target.llCommisstion = null;
    target.ivProdSoldout = null;
    target.ivProductBuy = null;

    // Removing the listeners stops the views from keeping the target reachable through them.
    ivProductRemoveView.setOnClickListener(null);
    ivProductRemoveView = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
  }
}

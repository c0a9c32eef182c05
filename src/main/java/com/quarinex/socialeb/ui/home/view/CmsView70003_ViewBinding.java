/*
 * Connects CmsView70003 to its inflated layout. The constructor looks up each annotated view by
 * id, casts it to the field's type and stores it in the target. It also attaches debounced click
 * listeners that send taps on the join/leave button and on the card root to onViewClick. unbind
 * undoes all of this, clearing every field and both listeners, and can succeed only once.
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

public class CmsView70003_ViewBinding implements Unbinder {
  /**
   * The view being bound, set to null by unbind, which is how a second unbind is detected.
   */
  private CmsView70003 target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View ivProductRemoveView;
  private View viewRootView;

  /**
   * Uses the target itself as the view root, so its layout must already be inflated before this
   * runs.
   */
  public CmsView70003_ViewBinding(CmsView70003 target) {
    this(target, target);
  }

  public CmsView70003_ViewBinding(final CmsView70003 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_product_remove, "field 'ivProductRemove' and method 'onViewClick'");
    target.ivProductRemove = Utils.castView(view, R.id.iv_product_remove, "field 'ivProductRemove'", ImageView.class);
    ivProductRemoveView = view;
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables itself
    // on the main thread, so a rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.ivProductShare = Utils.findRequiredViewAsType(source, R.id.iv_product_share, "field 'ivProductShare'", ImageView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.ivProductBuy = Utils.findRequiredViewAsType(source, R.id.iv_product_buy, "field 'ivProductBuy'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", GlobalTextView.class);
    target.tvProductStock = Utils.findRequiredViewAsType(source, R.id.tv_product_stock, "field 'tvProductStock'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvEarnPrice = Utils.findRequiredViewAsType(source, R.id.tv_earn_price, "field 'tvEarnPrice'", TextView.class);
    target.tvProductReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_refer_price, "field 'tvProductReferPrice'", TextView.class);
    target.tvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'tvMoneyFlag'", TextView.class);
    target.llCommisstion = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommisstion'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivProdSoldout = Utils.findRequiredViewAsType(source, R.id.iv_prod_soldout, "field 'ivProdSoldout'", ImageView.class);
    // The root view is needed only for its click, so no field of the target is assigned.
    view = Utils.findRequiredView(source, R.id.view_root, "method 'onViewClick'");
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CmsView70003 target = this.target;
    // A second call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductRemove = null;
    target.ivProductShare = null;
    target.ivProductImg = null;
    target.ivProductBuy = null;
    target.tvProductName = null;
    target.tvProductStock = null;
    target.tvProductPrice = null;
    target.tvEarnPrice = null;
    target.tvProductReferPrice = null;
    target.tvMoneyFlag = null;
    target.llCommisstion = null;
    target.llBottom = null;
    target.ivProdSoldout = null;

    // Listeners are removed before the saved views are released, so the views no longer call back
    // into the target.
    ivProductRemoveView.setOnClickListener(null);
    ivProductRemoveView = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
  }
}

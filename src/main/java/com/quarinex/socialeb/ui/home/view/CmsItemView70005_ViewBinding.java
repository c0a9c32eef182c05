/*
 * Wires CmsItemView70005's @BindView fields and its @OnClick handler for ButterKnife.bind. The
 * constructor looks each id up under source and fails with an IllegalStateException naming the
 * field when a view is missing or has the wrong type. It also attaches debouncing click listeners
 * to the remove icon and the root, both calling onViewClick. unbind clears the fields and
 * listeners, and may run only once.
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

public class CmsItemView70005_ViewBinding implements Unbinder {
  private CmsItemView70005 target;

  private View ivProductRemoveView;
  private View viewRootView;

  public CmsItemView70005_ViewBinding(CmsItemView70005 target) {
    // The target view itself is the root searched for ids.
    this(target, target);
  }

  public CmsItemView70005_ViewBinding(final CmsItemView70005 target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_product_remove, "field 'ivProductRemove' and method 'onViewClick'");
    target.ivProductRemove = Utils.castView(view, R.id.iv_product_remove, "field 'ivProductRemove'", ImageView.class);
    // Kept so unbind can detach the listener.
    ivProductRemoveView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views with no click handler are found and type-checked in one call.
    target.ivProductShare = Utils.findRequiredViewAsType(source, R.id.iv_product_share, "field 'ivProductShare'", ImageView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.ivProductBuy = Utils.findRequiredViewAsType(source, R.id.iv_product_buy, "field 'ivProductBuy'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", GlobalTextView.class);
    target.tvProductStock = Utils.findRequiredViewAsType(source, R.id.tv_product_stock, "field 'tvProductStock'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_refer_price, "field 'tvProductReferPrice'", TextView.class);
    target.tvEarnPrice = Utils.findRequiredViewAsType(source, R.id.tv_earn_price, "field 'tvEarnPrice'", TextView.class);
    target.tvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'tvMoneyFlag'", TextView.class);
    target.llCommisstion = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommisstion'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivProdSoldout = Utils.findRequiredViewAsType(source, R.id.iv_prod_soldout, "field 'ivProdSoldout'", ImageView.class);
    // view_root has no field; only its click listener is kept.
    view = Utils.findRequiredView(source, R.id.view_root, "method 'onViewClick'");
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CmsItemView70005 target = this.target;
    // The cleared target marks this binding as used up, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductRemove = null;
    target.ivProductShare = null;
    target.ivProductImg = null;
    target.ivProductBuy = null;
    target.tvProductName = null;
    target.tvProductStock = null;
    target.tvProductPrice = null;
    target.tvProductReferPrice = null;
    target.tvEarnPrice = null;
    target.tvMoneyFlag = null;
    target.llCommisstion = null;
    target.llBottom = null;
    target.ivProdSoldout = null;

    // Removing the listeners stops clicks from reaching the target after it is unbound.
    ivProductRemoveView.setOnClickListener(null);
    ivProductRemoveView = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
  }
}

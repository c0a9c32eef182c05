/*
 * Connects a CmsView70010's view fields to child views of a source view, sends clicks on the
 * share, remove and root views to the target's onViewClick, and undoes all of this in unbind. The
 * constructor looks up each child by id and casts it; ButterKnife's Utils throws, naming the
 * field, when an id is absent or the view has another type. The three clickable views are also
 * kept in this object's own fields, so unbind can still detach their listeners after it nulls the
 * target's fields. unbind works once; any later call throws IllegalStateException.
 */
package com.quarinex.socialeb.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.GlobalTextView;

public class CmsView70010_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards marks the bindings as cleared.
   */
  private CmsView70010 target;

  /**
   * Same View objects as the target's clickable fields, kept here so unbind can remove their
   * listeners without reading the target.
   */
  private View ivProductShareView;
  private View ivProductRemoveView;
  private View viewRootView;

  public CmsView70010_ViewBinding(CmsView70010 target) {
    // Uses the target itself as the root to search, so its ids must be among its own children.
    this(target, target);
  }

  public CmsView70010_ViewBinding(final CmsView70010 target, View source) {
    this.target = target;

    // The quoted string only fills the exception message when the lookup or cast fails.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.ivProdSoldout = Utils.findRequiredViewAsType(source, R.id.iv_prod_soldout, "field 'ivProdSoldout'", ImageView.class);
    target.flProductImg = Utils.findRequiredViewAsType(source, R.id.fl_product_img, "field 'flProductImg'", FrameLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", GlobalTextView.class);
    target.tvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'tvMoneyFlag'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_refer_price, "field 'tvProductReferPrice'", TextView.class);
    target.tvEarnPrice = Utils.findRequiredViewAsType(source, R.id.tv_earn_price, "field 'tvEarnPrice'", TextView.class);
    target.llCommission = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommission'", LinearLayout.class);
    target.tvProductStockLimit = Utils.findRequiredViewAsType(source, R.id.tv_product_stock_limit, "field 'tvProductStockLimit'", TextView.class);
    target.tvProductStock = Utils.findRequiredViewAsType(source, R.id.tv_product_stock, "field 'tvProductStock'", TextView.class);
    target.layoutInBuy = Utils.findRequiredViewAsType(source, R.id.layout_in_buy, "field 'layoutInBuy'", LinearLayout.class);
    target.layoutWillBuy = Utils.findRequiredViewAsType(source, R.id.layout_will_buy, "field 'layoutWillBuy'", LinearLayout.class);
    target.ivProductBuy = Utils.findRequiredViewAsType(source, R.id.iv_product_buy, "field 'ivProductBuy'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the same View is cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_product_share, "field 'ivProductShare' and method 'onViewClick'");
    target.ivProductShare = Utils.castView(view, R.id.iv_product_share, "field 'ivProductShare'", ImageView.class);
    ivProductShareView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The share, remove and root views all call the same onViewClick, which must tell them
        // apart by the view passed in.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_remove, "field 'ivProductRemove' and method 'onViewClick'");
    target.ivProductRemove = Utils.castView(view, R.id.iv_product_remove, "field 'ivProductRemove'", ImageView.class);
    ivProductRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot' and method 'onViewClick'");
    target.viewRoot = Utils.castView(view, R.id.view_root, "field 'viewRoot'", ConstraintLayout.class);
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pgbNum = Utils.findRequiredViewAsType(source, R.id.pgb_num, "field 'pgbNum'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CmsView70010 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later unbind call.
    this.target = null;

    target.ivProductImg = null;
    target.ivProdSoldout = null;
    target.flProductImg = null;
    target.tvProductName = null;
    target.tvMoneyFlag = null;
    target.tvProductPrice = null;
    target.tvProductReferPrice = null;
    target.tvEarnPrice = null;
    target.llCommission = null;
    target.tvProductStockLimit = null;
    target.tvProductStock = null;
    target.layoutInBuy = null;
    target.layoutWillBuy = null;
    target.ivProductBuy = null;
    target.ivProductShare = null;
    target.ivProductRemove = null;
    target.viewRoot = null;
    target.pgbNum = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // keep it reachable from these views.
    ivProductShareView.setOnClickListener(null);
    ivProductShareView = null;
    ivProductRemoveView.setOnClickListener(null);
    ivProductRemoveView = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
  }
}

/*
 * Connects Cms4View340031 to the views of its inflated layout and to its click handler. The
 * constructor looks up each required view by id under the source view, casts it to the field's
 * type and stores it in the target. It also attaches debouncing click listeners that forward
 * clicks on the remove button and the card root to onViewClick. unbind reverses all of this,
 * clearing every field and detaching both listeners, and it may run only once per binding.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.view.View;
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

/**
 * One instance per bound view. It keeps the target and the two clickable views so unbind can undo
 * exactly what the constructor set.
 */
public class Cms4View340031_ViewBinding implements Unbinder {
  private Cms4View340031 target;

  private View removeClickView;
  private View rootClickView;

  /**
   * Uses the target itself as the search root, matching ButterKnife.bind(this) in the view's init,
   * so every id is looked up inside the inflated layout.
   */
  public Cms4View340031_ViewBinding(Cms4View340031 target) {
    this(target, target);
  }

  public Cms4View340031_ViewBinding(final Cms4View340031 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent, and
    // castView throws when the view has a different type. The description strings only feed those
    // messages.
    view = Utils.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
    target.ivProductImg = Utils.castView(view, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_prod_soldout, "field 'ivProdSoldout'");
    target.ivProdSoldout = Utils.castView(view, R.id.iv_prod_soldout, "field 'ivProdSoldout'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = Utils.castView(view, R.id.tv_product_name, "field 'tvProductName'", GlobalTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_money_flag, "field 'tvMoneyFlag'");
    target.tvMoneyFlag = Utils.castView(view, R.id.tv_money_flag, "field 'tvMoneyFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = Utils.castView(view, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_refer_price, "field 'tvProductReferPrice'");
    target.tvProductReferPrice = Utils.castView(view, R.id.tv_product_refer_price, "field 'tvProductReferPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_earn_price, "field 'tvEarnPrice'");
    target.tvEarnPrice = Utils.castView(view, R.id.tv_earn_price, "field 'tvEarnPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_commission, "field 'llCommission'");
    target.llCommission = Utils.castView(view, R.id.ll_commission, "field 'llCommission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_product_stock_limit, "field 'tvProductStockLimit'");
    target.tvProductStockLimit = Utils.castView(view, R.id.tv_product_stock_limit, "field 'tvProductStockLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_stock, "field 'tvProductStock'");
    target.tvProductStock = Utils.castView(view, R.id.tv_product_stock, "field 'tvProductStock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_in_buy, "field 'layoutInBuy'");
    target.layoutInBuy = Utils.castView(view, R.id.layout_in_buy, "field 'layoutInBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_will_buy, "field 'layoutWillBuy'");
    target.layoutWillBuy = Utils.castView(view, R.id.layout_will_buy, "field 'layoutWillBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_product_buy, "field 'ivProductBuy'");
    // The field is declared as TextView, so the view with this id in the layout must be a TextView
    // or a subclass, whatever its name suggests.
    target.ivProductBuy = Utils.castView(view, R.id.iv_product_buy, "field 'ivProductBuy'", TextView.class);
    // This view gets no listener here; its taps are handled by the RxView stream the view sets up
    // after binding.
    view = Utils.findRequiredView(source, R.id.iv_product_share, "field 'ivProductShare'");
    target.ivProductShare = Utils.castView(view, R.id.iv_product_share, "field 'ivProductShare'", ImageView.class);
    // The same view serves as both a field and a click source, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_product_remove, "field 'ivProductRemove' and method 'onViewClick'");
    target.ivProductRemove = Utils.castView(view, R.id.iv_product_remove, "field 'ivProductRemove'", ImageView.class);
    // Kept so unbind can remove the listener.
    removeClickView = view;
    // DebouncingOnClickListener lets one click through and then ignores clicks on every debounced
    // view until its posted reset runs on the main thread, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot' and method 'onViewClick'");
    target.viewRoot = Utils.castView(view, R.id.view_root, "field 'viewRoot'", ConstraintLayout.class);
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pm_container, "field 'pmContainer'");
    target.pmContainer = Utils.castView(view, R.id.pm_container, "field 'pmContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pgb_num, "field 'pgbNum'");
    target.pgbNum = Utils.castView(view, R.id.pgb_num, "field 'pgbNum'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    Cms4View340031 target = this.target;
    // The target is nulled first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's bound fields are null, so setData or initJoinStore on an unbound view
    // would dereference null.
    target.ivProductImg = null;
    target.ivProdSoldout = null;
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
    target.pmContainer = null;
    target.pgbNum = null;

    // Detaching the listeners drops their references to the target view.
    removeClickView.setOnClickListener(null);
    removeClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}

/*
 * Connects an MMZShoperManagerActivity to its layout through the Butter Knife Unbinder contract.
 * The constructor looks up nine views and writes them into the activity's fields. It then attaches
 * a click listener to three more views, and each listener forwards the click to the activity's
 * onViewClick. unbind reverses both steps by nulling those fields and detaching the listeners, and
 * it may be called only once for each binding.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MMZShoperManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; unbind sets it to null, which marks the
   * binding as released.
   */
  private MMZShoperManagerActivity target;

  /**
   * The three clickable views are not written into the activity; they are kept here only so that
   * unbind can remove their listeners.
   */
  private View linYqShoper;

  private View linYqFans;

  private View linSaleAmount;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public MMZShoperManagerActivity_ViewBinding(MMZShoperManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MMZShoperManagerActivity_ViewBinding(final MMZShoperManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has a different type, so layout and field types must stay in step.
    target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", EmptyStateLayout.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", RefreshLayout.class);
    target.lvSaleList = Utils.findRequiredViewAsType(source, R.id.lv_saleList, "field 'lvSaleList'", ListView.class);
    target.tvShopAmount = Utils.findRequiredViewAsType(source, R.id.tv_shop_amount, "field 'tvShopAmount'", TextView.class);
    target.imgShopAmount = Utils.findRequiredViewAsType(source, R.id.img_shop_amount, "field 'imgShopAmount'", ImageView.class);
    target.tvFansAmount = Utils.findRequiredViewAsType(source, R.id.tv_fans_amount, "field 'tvFansAmount'", TextView.class);
    target.imgFansAmount = Utils.findRequiredViewAsType(source, R.id.img_fans_amount, "field 'imgFansAmount'", ImageView.class);
    target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'tvSaleAmount'", TextView.class);
    target.imgSaleAmount = Utils.findRequiredViewAsType(source, R.id.img_sale_amount, "field 'imgSaleAmount'", ImageView.class);
    // All three clickable views route to the same onViewClick, which receives the clicked view as
    // its argument.
    view = Utils.findRequiredView(source, R.id.lin_yq_shoper, "method 'onViewClick'");
    linYqShoper = view;
    // Butter Knife's debouncing listener drops a click that arrives while another click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yq_fans, "method 'onViewClick'");
    linYqFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sale_amount, "method 'onViewClick'");
    linSaleAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MMZShoperManagerActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stStateLayout = null;
    target.srlLayout = null;
    target.lvSaleList = null;
    target.tvShopAmount = null;
    target.imgShopAmount = null;
    target.tvFansAmount = null;
    target.imgFansAmount = null;
    target.tvSaleAmount = null;
    target.imgSaleAmount = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the released activity.
    linYqShoper.setOnClickListener(null);
    linYqShoper = null;
    linYqFans.setOnClickListener(null);
    linYqFans = null;
    linSaleAmount.setOnClickListener(null);
    linSaleAmount = null;
  }
}

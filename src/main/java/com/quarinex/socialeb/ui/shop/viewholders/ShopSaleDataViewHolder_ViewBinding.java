/*
 * Fills the eight view fields of a ShopSaleDataViewHolder from its layout and clears them on
 * unbind. Each field is looked up by id under the source view and checked against its declared
 * type, and unbind nulls them after guarding against a repeated call.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class ShopSaleDataViewHolder_ViewBinding implements Unbinder {
  private ShopSaleDataViewHolder target;

  public ShopSaleDataViewHolder_ViewBinding(ShopSaleDataViewHolder target, View source) {
    this.target = target;

    target.tvTodaySaleMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_sale_money, "field 'tvTodaySaleMoney'", TextView.class);
    target.tvTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count, "field 'tvTodayOrderCount'", TextView.class);
    // The id tv_this_order_count feeds the field named tvMouthOrderCount; ids and field names here
    // do not always match, so search by id when changing the layout.
    target.tvMouthOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_this_order_count, "field 'tvMouthOrderCount'", TextView.class);
    target.tvMonthQuotaValue = Utils.findRequiredViewAsType(source, R.id.tv_month_quota_value, "field 'tvMonthQuotaValue'", TextView.class);
    target.tvDayProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_day_profit_value, "field 'tvDayProfitValue'", TextView.class);
    target.tvWillProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_will_profit_value, "field 'tvWillProfitValue'", TextView.class);
    target.tvTotalProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_total_profit_value, "field 'tvTotalProfitValue'", TextView.class);
    // tvSaleData is checked against the custom TypeFaceTextView type, so the layout view must be
    // that class or a subclass.
    target.tvSaleData = Utils.findRequiredViewAsType(source, R.id.tv_saleData, "field 'tvSaleData'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    ShopSaleDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodaySaleMoney = null;
    target.tvTodayOrderCount = null;
    target.tvMouthOrderCount = null;
    target.tvMonthQuotaValue = null;
    target.tvDayProfitValue = null;
    target.tvWillProfitValue = null;
    target.tvTotalProfitValue = null;
    target.tvSaleData = null;
  }
}

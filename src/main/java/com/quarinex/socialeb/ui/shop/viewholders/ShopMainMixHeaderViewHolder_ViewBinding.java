/*
 * Looks up each annotated view of ShopMainMixHeaderViewHolder by resource id and assigns it to the
 * holder's field, then clears those fields again on unbind. All lookups happen in the constructor,
 * so a layout that lacks an id, or has a view of the wrong type, fails at once rather than at
 * first use. unbind may be called only once.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class ShopMainMixHeaderViewHolder_ViewBinding implements Unbinder {
  private ShopMainMixHeaderViewHolder target;

  public ShopMainMixHeaderViewHolder_ViewBinding(ShopMainMixHeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class,
    // and the quoted field name appears in that error message.
    target.tvTodaySaleMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_sale_money, "field 'tvTodaySaleMoney'", TextView.class);
    target.tvTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count, "field 'tvTodayOrderCount'", TextView.class);
    target.tvMouthOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_this_order_count, "field 'tvMouthOrderCount'", TextView.class);
    target.tvMonthQuotaValue = Utils.findRequiredViewAsType(source, R.id.tv_month_quota_value, "field 'tvMonthQuotaValue'", TextView.class);
    target.tvDayProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_day_profit_value, "field 'tvDayProfitValue'", TextView.class);
    target.tvWillProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_will_profit_value, "field 'tvWillProfitValue'", TextView.class);
    target.tvTotalProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_total_profit_value, "field 'tvTotalProfitValue'", TextView.class);
    target.tvSaleData = Utils.findRequiredViewAsType(source, R.id.tv_saleData, "field 'tvSaleData'", TypeFaceTextView.class);
    target.llTodayData = Utils.findRequiredViewAsType(source, R.id.ll_today_data, "field 'llTodayData'", LinearLayout.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopMainMixHeaderViewHolder target = this.target;
    // A second unbind throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder's view fields are null, so bindData must not run on a holder that has
    // been unbound.
    target.tvTodaySaleMoney = null;
    target.tvTodayOrderCount = null;
    target.tvMouthOrderCount = null;
    target.tvMonthQuotaValue = null;
    target.tvDayProfitValue = null;
    target.tvWillProfitValue = null;
    target.tvTotalProfitValue = null;
    target.tvSaleData = null;
    target.llTodayData = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tvRole = null;
  }
}

/*
 * Attaches the three TextViews of a profit row holder to the views found by id inside the row, and
 * clears them again on unbind. The constructor must run before unbind, and unbind may run only
 * once per binding.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class KwProfitMonthAdapter$ProfitViewHolder_ViewBinding implements Unbinder {
  private KwProfitMonthAdapter.ProfitViewHolder target;

  public KwProfitMonthAdapter$ProfitViewHolder_ViewBinding(KwProfitMonthAdapter.ProfitViewHolder target,
      View source) {
    this.target = target;

    target.tvProfitDate = Utils.findRequiredViewAsType(source, R.id.tv_profit_date, "field 'tvProfitDate'", TextView.class);
    target.tvEarnMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_earn_money_value, "field 'tvEarnMoneyValue'", TextView.class);
    target.tvSaleMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_money_value, "field 'tvSaleMoneyValue'", TextView.class);
  }

  @Override
  public void unbind() {
    KwProfitMonthAdapter.ProfitViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProfitDate = null;
    target.tvEarnMoneyValue = null;
    target.tvSaleMoneyValue = null;
  }
}

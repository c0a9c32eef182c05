/*
 * Shows one ProfitMonth per row: the month text and the proceeds and saleroom amounts, each amount
 * prefixed with the ¥ sign. Rows inflate item_shop_profit, and ButterKnife fills the holder's
 * three TextViews, which onBindViewHolder then writes.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.shop.model.ProfitMonthModel;
import com.quarinex.socialeb.util.StringUtils;

public class KwProfitMonthAdapter extends ItemAdapter<ProfitMonthModel.ProfitMonth> {

    @Override
    protected ItemAdapter.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while the list still decides when to attach it.
        return new ProfitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_profit, parent, false));
    }

    @Override
    protected void onBindViewHolder(int position, ItemAdapter.ViewHolder holder) {
        ProfitMonthModel.ProfitMonth profit = getItem(position);
        ProfitViewHolder profitViewHolder = (ProfitViewHolder) holder;
        profitViewHolder.tvProfitDate.setText(profit.getMonth());
        // A null amount leaves only the currency sign. Otherwise the value is turned into a long
        // with longValue and passed to StringUtils.formatCents.
        profitViewHolder.tvEarnMoneyValue.setText("\u00a5" + (profit.getMonthProceeds() != null ? StringUtils.formatCents(profit.getMonthProceeds().longValue()) : ""));
        profitViewHolder.tvSaleMoneyValue.setText("\u00a5" + (profit.getMonthSaleroom() != null ? StringUtils.formatCents(profit.getMonthSaleroom().longValue()) : ""));
    }

    static class ProfitViewHolder extends ItemAdapter.ViewHolder {

        @BindView(R.id.tv_profit_date)
        TextView tvProfitDate;
        @BindView(R.id.tv_earn_money_value)
        TextView tvEarnMoneyValue;
        @BindView(R.id.tv_sale_money_value)
        TextView tvSaleMoneyValue;

        ProfitViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder fills the @BindView fields, so every later bind reuses the
            // same TextViews.
            ButterKnife.bind(this, itemView);
        }
    }
}

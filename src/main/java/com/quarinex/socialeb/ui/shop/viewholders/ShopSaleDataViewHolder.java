/*
 * Shows the shop's sales figures: today's and this month's sales amounts and order counts, profit
 * totals and a title hint. Unlike the post holders, it ignores the post passed to bindData. The
 * figures come from setProfit and the title from setSaleData, which the owner must call before
 * binding for the values to appear. Two click targets route away: the title opens a web page and
 * the monthly profit area opens the profit screen.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;
import com.quarinex.socialeb.util.StringUtils;

import app.constants.ApiUrls;

/**
 * @desc 销售数据
 */
public class ShopSaleDataViewHolder extends ShopMainBaseViewHolder {
    /**
     * When null, bindData leaves the number fields as they were, which on a recycled holder means
     * the previous figures.
     */
    private ProfitNowModel.ProfitNow profit;
    private String saleDataTitle;
    @BindView(R.id.tv_today_sale_money)
    TextView tvTodaySaleMoney;
    @BindView(R.id.tv_today_order_count)
    TextView tvTodayOrderCount;
    @BindView(R.id.tv_this_order_count)
    TextView tvMouthOrderCount;
    @BindView(R.id.tv_month_quota_value)
    TextView tvMonthQuotaValue;
    @BindView(R.id.tv_day_profit_value)
    TextView tvDayProfitValue;
    @BindView(R.id.tv_will_profit_value)
    TextView tvWillProfitValue;
    @BindView(R.id.tv_total_profit_value)
    TextView tvTotalProfitValue;
    @BindView(R.id.tv_saleData)
    TypeFaceTextView tvSaleData;

    public ShopSaleDataViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        tvSaleData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openH5WithInterceptor(v.getContext(), ApiUrls.mineRewardUrl);
            }
        });
        // Looked up directly rather than bound, so the layout must contain ll_profit_month or
        // construction fails.
        itemView.findViewById(R.id.ll_profit_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast selects the CharSequence overload of putParam for the target path.
                Router.getInstance().route("/kids/social/standard").putParam("target", (CharSequence) "/kids/social/shop/profit").open(v.getContext());
            }
        });

    }

    @Override
    public void bindData(ItemMaterialPostBean post) {
        if(profit!=null){
            // Money values are formatted from cents; a null value shows a literal 0 instead of
            // passing through formatCents.
            tvDayProfitValue.setText(profit.getTotaySaleProceeds()!=null?StringUtils.formatCents(profit.getTotaySaleProceeds()):"0");
            tvMonthQuotaValue.setText(profit.getMonthSaleroom()!=null?StringUtils.formatCents(profit.getMonthSaleroom()):"0");
            tvWillProfitValue.setText(profit.getTotalExpectProceeds()!=null?StringUtils.formatCents(profit.getTotalExpectProceeds()):"0");
            tvTotalProfitValue.setText(profit.getTotalSaleProceeds()!=null?StringUtils.formatCents(profit.getTotalSaleProceeds()):"0");
            tvTodaySaleMoney.setText(profit.getTodaySaleroom()!=null?StringUtils.formatCents(profit.getTodaySaleroom()):"0");
            // Order counts arrive as strings and are shown unformatted; null or empty becomes 0.
            tvTodayOrderCount.setText(!TextUtils.isEmpty(profit.getTodayOrderCount())?profit.getTodayOrderCount():"0");
            tvMouthOrderCount.setText(!TextUtils.isEmpty(profit.getMonthOrderCount())?profit.getMonthOrderCount():"0");

        }
        tvSaleData.setHint(saleDataTitle);
    }

    public void setProfit(ProfitNowModel.ProfitNow profit) {
        this.profit = profit;
    }

    public void setSaleData(String saleData) {
        this.saleDataTitle = saleData;
    }
}

/*
 * Builds the shop page's header row: shop logo and name, a growth-level role badge, sales and
 * profit figures, and a sale-data text, each tapping through to another page. The constructor
 * binds views with ButterKnife before attaching listeners, since the listener targets are those
 * bound fields and would be null otherwise. Data arrives through four setters that only store
 * references, and nothing shows until bindData reads them, so callers set them first. A null
 * source leaves its views as they were, except the role badge, which is hidden.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.model.GrowthInfo;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

public class ShopMainMixHeaderViewHolder extends ShopMainBaseViewHolder {

    @BindView(R.id.img_header)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;

    @BindView(R.id.tv_role)
    TextView tvRole;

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

    @BindView(R.id.ll_today_data)
    LinearLayout llTodayData;

    /**
     * These hold the latest values between the setter calls and bindData; each bind re-reads all
     * four, so rebinding shows whatever was set last.
     */
    private ProfitNowModel.ProfitNow profit;
    private String saleData;
    private ShopBarModel.ShopBar shopInfo;

    private GrowthInfo growthBean;

    public ShopMainMixHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // A tap on the sale-data text records an event and opens the reward page through the
        // interceptor-aware H5 route.
        tvSaleData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200009", null, null);
                RouteNavigator.openH5WithInterceptor(v.getContext(), ApiUrls.mineRewardUrl);
            }
        });

        itemView.findViewById(R.id.ll_profit_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200008", null, null);
                // The profit entry and the shop-user entry build the same route and differ only in
                // the "target" path they pass, so one standard page serves both destinations.
                Router.getInstance().build("/kids/social/standard")
                        .withCharSequence("target", (CharSequence) "/kids/social/shop/profit")
                        .navigation(v.getContext());
            }
        });
        itemView.findViewById(R.id.layout_shop_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200007", null, null);
                Router.getInstance().build("/kids/social/standard")
                        .withCharSequence("target", (CharSequence) "/kids/social/shop/manage")
                        .navigation(itemView.getContext());
            }
        });

        tvRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200006", null, null);
                RouteNavigator.openH5WithInterceptor(v.getContext(), ApiUrls.mineGrowthUrl);
            }
        });

        // Unlike the other entries in this row, this one opens the income page without recording a
        // tracking event.
        llTodayData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openH5WithInterceptor(v.getContext(), ApiUrls.storeIncomeUrl);
            }
        });
    }

    @Override
    public void bindData(ItemMaterialPostBean item) {
        // Each amount is taken as a long count of cents and formatted by StringUtils.formatCents;
        // a null amount shows the literal "0" rather than a formatted zero. When profit itself is
        // null, every figure keeps what it last displayed.
        if (profit != null) {
            tvDayProfitValue.setText(profit.getTotaySaleProceeds() != null
                    ? StringUtils.formatCents(profit.getTotaySaleProceeds().longValue()) : "0");
            tvMonthQuotaValue.setText(profit.getMonthSaleroom() != null
                    ? StringUtils.formatCents(profit.getMonthSaleroom().longValue()) : "0");
            tvWillProfitValue.setText(profit.getTotalExpectProceeds() != null
                    ? StringUtils.formatCents(profit.getTotalExpectProceeds().longValue()) : "0");
            tvTotalProfitValue.setText(profit.getTotalSaleProceeds() != null
                    ? StringUtils.formatCents(profit.getTotalSaleProceeds().longValue()) : "0");
            tvTodaySaleMoney.setText(profit.getTodaySaleroom() != null
                    ? StringUtils.formatCents(profit.getTodaySaleroom().longValue()) : "0");
            // Order counts are already strings and are shown as they are; a null or empty count
            // shows "0".
            tvTodayOrderCount.setText(
                    !TextUtils.isEmpty(profit.getTodayOrderCount()) ? profit.getTodayOrderCount() : "0");
            tvMouthOrderCount.setText(
                    !TextUtils.isEmpty(profit.getMonthOrderCount()) ? profit.getMonthOrderCount() : "0");
        }

        // This runs even when saleData is null, which clears the text instead of keeping the
        // previous value.
        tvSaleData.setText(saleData);

        if (shopInfo != null) {
            // An empty logo URL is swapped for a placeholder file URI so the loader is still
            // called with a non-empty address, and icon_default_avatar is passed as the fallback
            // image.
            ImageLoader2.loadAvatar(itemView.getContext(),
                    !TextUtils.isEmpty(shopInfo.getLogoUrl()) ? shopInfo.getLogoUrl() : "file://error", ivShopLogo,
                    R.drawable.icon_default_avatar);
            tvShopName.setText(shopInfo.getStoreName());
        }
        // Levels 1, 2 and 3 each get their own badge icon on the left of the role text. A missing
        // growth record, or any other level such as 0 or 4, hides the role view entirely.
        if (growthBean == null) {
            tvRole.setVisibility(View.GONE);
        } else {
            tvRole.setVisibility(View.VISIBLE);
            if (growthBean.getGrowthLevel() == 1) {
                tvRole.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mmz_icon_role_v1, 0, 0, 0);
            } else if (growthBean.getGrowthLevel() == 2) {
                tvRole.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mmz_icon_role_v2, 0, 0, 0);
            } else if (growthBean.getGrowthLevel() == 3) {
                tvRole.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mmz_icon_role_v3, 0, 0, 0);
            } else {
                tvRole.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like the other setters, this only stores the value; bindData must run afterwards for the
     * change to appear.
     */
    public void setProfit(ProfitNowModel.ProfitNow profit) {
        this.profit = profit;
    }

    public void setSaleData(String saleData) {
        this.saleData = saleData;
    }

    public void setShopInfo(ShopBarModel.ShopBar shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setGrowthBean(GrowthInfo growthBean) {
        this.growthBean = growthBean;
    }
}

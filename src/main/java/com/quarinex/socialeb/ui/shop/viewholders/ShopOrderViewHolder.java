/*
 * Order-status row of the shop page with four entries. Each records its own tracking event and
 * opens the sales page built from ApiUrls.mineSalesUrl with a different integer. It holds no data
 * and keeps the base class's empty bindData.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

public class ShopOrderViewHolder extends ShopMainBaseViewHolder {

    @BindView(R.id.ll_order_centre)
    LinearLayout llOrderCentre;
    @BindView(R.id.ll_order_arrival)
    LinearLayout llOrderArrival;
    @BindView(R.id.ll_order_not_arrival)
    LinearLayout llOrderNotArrival;
    @BindView(R.id.ll_order_invalid)
    LinearLayout llOrderInvalid;

    public ShopOrderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // These entries use plain openH5 rather than the interceptor route used by other rows on
        // this page.
        llOrderCentre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200011", null, null);
                // String.format puts the integer into the mineSalesUrl template; the four entries
                // pass 5, 3, 1 and 4. A template without a placeholder silently drops the number,
                // and one that cannot take an int throws.
                RouteNavigator.openH5(v.getContext(), String.format(ApiUrls.mineSalesUrl, 5));
            }
        });
        llOrderArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200012", null, null);
                RouteNavigator.openH5(v.getContext(), String.format(ApiUrls.mineSalesUrl, 3));
            }
        });
        llOrderNotArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200013", null, null);
                RouteNavigator.openH5(v.getContext(), String.format(ApiUrls.mineSalesUrl, 1));
            }
        });
        llOrderInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200014", null, null);
                RouteNavigator.openH5(v.getContext(), String.format(ApiUrls.mineSalesUrl, 4));
            }
        });
    }


}

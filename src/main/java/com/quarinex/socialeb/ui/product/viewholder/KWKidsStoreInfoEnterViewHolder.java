/*
 * Binds the store info row: store name, opening time through a format string, and address. An
 * enter control sends a statistics event and opens the store index page through the interceptor
 * route.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;

import app.constants.ApiUrls;

import app.product.model.KidsStoreInfo;
import app.product.model.ProductItemModel;

/**
 * 门店信息展示
 *
 */
public class KWKidsStoreInfoEnterViewHolder extends IProductDetailViewHolder {

    private Context context;
    /**
     * Kept in a field so the enter click reads the most recently bound store.
     */
    private KidsStoreInfo kidsStoreInfo;

    private TextView storeNameText;
    private TextView storeTimeText;
    private TextView storeAddressText;
    private View enterView;

    public KWKidsStoreInfoEnterViewHolder(final View itemView) {
        super(itemView);
        context = itemView.getContext();
        
        storeNameText = (TextView) itemView.findViewById(R.id.store_name);
        storeTimeText = (TextView) itemView.findViewById(R.id.store_time);
        storeAddressText = (TextView) itemView.findViewById(R.id.store_address);
        enterView = itemView.findViewById(R.id.into_store_text);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        // Any other model type is ignored and the row keeps its previous content.
        if (itemModel.getModelType() != 2308) {
            return;
        }
        kidsStoreInfo = (KidsStoreInfo) itemModel;

        storeNameText.setText(kidsStoreInfo.getKidsStoreName());
        // The store time is passed as the format argument of the store_open_time string.
        storeTimeText.setText(String.format(context.getString(R.string.store_open_time), kidsStoreInfo.getKidsStoreTime()));
        storeAddressText.setText(kidsStoreInfo.getKidsStoreAddress());

        // The listener is replaced on every bind. Because it reads the field, it uses the latest
        // bound model.
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.sendStatistics("090101",
                        "001",
                        "10008",
                        kidsStoreInfo.getProductId(),
                        "20126",
                        kidsStoreInfo.getProductId());
                // The store id fills the store index URL template. This route uses
                // openH5WithInterceptor rather than openH5.
                RouteNavigator.openH5WithInterceptor(context, String.format(ApiUrls.WebUrls.storeIndexUrl, kidsStoreInfo.getKidsStoreId()));
            }
        });
    }
}

/*
 * Shows a pickup store's address and opening time from a StoreInfoModel, for model type 2201. No
 * refresh flag is checked, so each bind rewrites the address.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.ProductItemModel;
import app.product.model.StoreInfoModel;

public class KWStoreAddressViewHolder extends IProductDetailViewHolder {

    private TextView storeAddressView;
    private TextView storeTimeView;

    public KWStoreAddressViewHolder(View itemView) {
        super(itemView);
        storeAddressView = itemView.findViewById(R.id.get_goods_self_text);
        storeTimeView = itemView.findViewById(R.id.store_time_tip);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2201) {
            return;
        }

        StoreInfoModel storeInfoModel = (StoreInfoModel) itemModel;

        storeAddressView.setText(storeInfoModel.getStoreAddress());

        // The time line is shown only for a non-empty opening time and is set to GONE otherwise,
        // so a recycled view never keeps an earlier store's time.
        if (!TextUtils.isEmpty(storeInfoModel.getOpenTime())) {
            storeTimeView.setVisibility(View.VISIBLE);
            storeTimeView.setText(storeInfoModel.getOpenTime());
        } else {
            storeTimeView.setVisibility(View.GONE);
        }
    }
}

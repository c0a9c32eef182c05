/*
 * Shows a product's freight text in the seller name label when bound with the matching model type;
 * other types are ignored.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.FreightModel;
import app.product.model.ProductItemModel;

public class KWFreightViewHolder extends IProductDetailViewHolder {

    private TextView sellerNameText;

    public KWFreightViewHolder(final View itemview) {
        super(itemview);
        sellerNameText = (TextView) itemview.findViewById(R.id.seller_name_text);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2204) {
            return;
        }
        FreightModel freightModel = (FreightModel)itemModel;
        // The freight string is set as it is, with no formatting.
        sellerNameText.setText(freightModel.getFreight());
    }
}

/*
 * Forwards taps on the share material layout to the listener given at construction; setData binds
 * no model data, so the view stays as inflated.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;

import com.quarinex.socialeb.R;

import app.product.model.ProductItemModel;

public class KWShareMaterialViewHolder extends IProductDetailViewHolder {

    public KWShareMaterialViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        itemView.findViewById(R.id.product_share_material_layout).setOnClickListener(listener);
    }

    @Override
    public void setData(ProductItemModel itemModel) {

    }
}

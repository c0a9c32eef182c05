/*
 * Wraps an item view in the product detail list and binds nothing; setData ignores every model.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;

import app.product.model.ProductItemModel;

public class KWVipBlackGoldViewHolder extends IProductDetailViewHolder {

    public KWVipBlackGoldViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ProductItemModel itemModel) {

    }
}

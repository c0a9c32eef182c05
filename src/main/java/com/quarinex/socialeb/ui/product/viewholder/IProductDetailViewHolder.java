/*
 * Defines the base row holder for the product detail list, where each subclass fills its own views
 * from one ProductItemModel through setData.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.product.model.ProductItemModel;

public abstract class IProductDetailViewHolder extends RecyclerView.ViewHolder {
    public IProductDetailViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setData(ProductItemModel model);
}

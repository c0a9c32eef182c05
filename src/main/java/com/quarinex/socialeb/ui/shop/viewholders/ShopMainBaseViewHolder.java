/*
 * Common base for the shop page's row holders; its bindData does nothing, so rows with fixed
 * content need not override it.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;

public class ShopMainBaseViewHolder extends RecyclerView.ViewHolder {

    public ShopMainBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(ItemMaterialPostBean item) {

    }
}

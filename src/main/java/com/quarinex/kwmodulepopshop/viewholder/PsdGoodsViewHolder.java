/*
 * RecyclerView holder for one product card that passes all setup and binding on to a
 * PsdProductBinder built over the item view. The setters only store values on that binder, and the
 * click listeners read them when a click happens.
 */
package com.quarinex.kwmodulepopshop.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.model.SearchResponseBean;

import app.brivalor.PsdAddCartHelper;

public class PsdGoodsViewHolder extends RecyclerView.ViewHolder {
    private final PsdProductBinder productHelper;

    public PsdGoodsViewHolder(View itemView) {
        super(itemView);
        productHelper = new PsdProductBinder(itemView);
    }

    public void setGrid(boolean isGrid) {
        // Grid mode only picks which tag width the binder uses, so it takes effect on the next
        // bind.
        productHelper.grid = isGrid;
    }

    public void setClickId(String clickId) {
        productHelper.setClickId(clickId);
    }

    public void setAddCartClickId(String clickId) {
        productHelper.addCartClickId = clickId;
    }

    public void setPsdAddCartHelper(PsdAddCartHelper helper) {
        productHelper.addCartHelper = helper;
    }

    public void bind(SearchResponseBean.ProductRow row) {
        productHelper.bind(row);
    }
}

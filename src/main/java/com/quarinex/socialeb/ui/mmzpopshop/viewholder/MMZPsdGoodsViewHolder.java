/*
 * RecyclerView holder for a product row that hands every setting and the bind call to a
 * PsdGoodsBinder created over the same item view.
 */
package com.quarinex.socialeb.ui.mmzpopshop.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.model.SearchResponseBean;

public class MMZPsdGoodsViewHolder extends RecyclerView.ViewHolder {

    private final PsdGoodsBinder binder;

    public MMZPsdGoodsViewHolder(View itemView) {
        super(itemView);
        binder = new PsdGoodsBinder(itemView);
    }

    /**
     * Each setter only stores a value on the binder. Grid changes the promotion width limit used
     * at the next bind, and the click ids are read when a click happens.
     */
    public void setGrid(boolean grid) {
        binder.grid = grid;
    }

    public void setClickId(String clickId) {
        binder.setClickId(clickId);
    }

    public void setAddCartClickId(String addCartClickId) {
        binder.addCartClickId = addCartClickId;
    }

    public void setShareClickId(String shareClickId) {
        binder.shareClickId = shareClickId;
    }

    public void bind(SearchResponseBean.ProductRow row) {
        binder.bind(row);
    }

}

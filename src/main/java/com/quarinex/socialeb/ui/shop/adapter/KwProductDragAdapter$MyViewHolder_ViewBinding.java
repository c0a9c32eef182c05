/*
 * ButterKnife binding for the drag adapter's row holder. The constructor fills the product image,
 * the remove button and the removed and sold-out labels from the row view, and unbind nulls all
 * four fields and the target.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class KwProductDragAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private KwProductDragAdapter.MyViewHolder target;

    public KwProductDragAdapter$MyViewHolder_ViewBinding(KwProductDragAdapter.MyViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the row layout lacks the id or the view has a different type, so
        // the holder can use these fields without null checks.
        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
        target.ivProductRemove = Utils.findRequiredViewAsType(source, R.id.iv_product_remove, "field 'ivProductRemove'", ImageView.class);
        target.tvProdRemoved = Utils.findRequiredViewAsType(source, R.id.tv_prod_removed, "field 'tvProdRemoved'", TextView.class);
        target.tvProdSoldout = Utils.findRequiredViewAsType(source, R.id.tv_prod_soldout, "field 'tvProdSoldout'", TextView.class);
    }

    @Override
    public void unbind() {
        KwProductDragAdapter.MyViewHolder target = this.target;
        if (target == null) {
            // A second unbind reaches this branch, because the first one already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivProductImg = null;
            target.ivProductRemove = null;
            target.tvProdRemoved = null;
            target.tvProdSoldout = null;
        }
    }
}

/*
 * Turns a bare row view into a spacer for a fixed set of model types, each carried as a
 * DividerModel. setData replaces the row's layout params with a full-width height and side margins
 * taken from the model. It can also tint the background, and any other model type leaves the row
 * unchanged.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.util.DensityUtil;

import app.product.model.DividerModel;
import app.product.model.ProductItemModel;

public class KWEmptyRowViewHolder extends IProductDetailViewHolder {
    private Context context;
    private View rowView;

    public KWEmptyRowViewHolder(View rowView) {
        super(rowView);
        context = rowView.getContext();
        this.rowView = rowView;
    }


    @Override
    public void setData(ProductItemModel model) {
        switch (model.getModelType()) {
            case 2011:
            case 2014:
            case 2015:
            case 2206:
            case 2208:
            case 2302:
            case 2210:
            case 2309:
            case 2027:
            case 2311:
            case 2304:
            case 2214:
            case 2005:
                DividerModel dividerModel = (DividerModel) model;
                // The height is given in dp and converted to pixels.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, dividerModel.getHeight()));
                // The margins are assigned as given, without the dp conversion that the height
                // receives.
                layoutParams.leftMargin = dividerModel.getMarginLeft();
                layoutParams.rightMargin = dividerModel.getMarginRight();
                // New params are built on every bind, so a recycled row takes the current model's
                // size and not an earlier one.
                rowView.setLayoutParams(layoutParams);
                // A color value of zero or less sets no background and leaves the previous one in
                // place.
                if (dividerModel.getColor() > 0) {
                    rowView.setBackgroundColor(ContextCompat.getColor(context, dividerModel.getColor()));
                }
                break;

        }
    }

}

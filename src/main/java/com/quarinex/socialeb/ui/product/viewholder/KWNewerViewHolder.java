/*
 * Fills one description line from a LimitInfo model and returns early for any other model type.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.LimitInfo;
import app.product.model.ProductItemModel;

public class KWNewerViewHolder extends IProductDetailViewHolder {
    private Context context;
    private TextView descriptionText;

    public KWNewerViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        descriptionText = itemView.findViewById(R.id.newer_description);
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2007) {
            return;
        }

        LimitInfo info = (LimitInfo) data;
        // The format receives the limit description twice, so the resource text can show it in two
        // places. String.format uses the default locale.
        descriptionText.setText(String.format(context.getString(R.string.newer_description_tips), info.getLimitDesc(), info.getLimitDesc()));
    }
}

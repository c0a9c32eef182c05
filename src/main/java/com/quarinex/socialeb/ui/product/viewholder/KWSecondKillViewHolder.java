/*
 * Shows a title and content pair from a TitleContentModel in two text views, for model type 2104.
 * No refresh flag is checked, so every bind rewrites both views; any other model type leaves them
 * unchanged.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.ProductItemModel;
import app.product.model.TitleContentModel;

public class KWSecondKillViewHolder extends IProductDetailViewHolder {
    private TextView groupBuyTitle, groupBuyContent;

    public KWSecondKillViewHolder(View itemView) {
        super(itemView);
        groupBuyTitle = itemView.findViewById(R.id.group_buy);
        groupBuyContent = itemView.findViewById(R.id.group_buy_content);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2104) {
            return;
        }
        TitleContentModel titleContentModel = (TitleContentModel) itemModel;
        groupBuyTitle.setText(titleContentModel.getTitle());
        groupBuyContent.setText(titleContentModel.getContent());
    }
}

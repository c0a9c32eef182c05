/*
 * Binds a title and promotion text from a TitlePromotionModel to two text views, for model type
 * 2106.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.ProductItemModel;
import app.product.model.TitlePromotionModel;

public class KWPromotionWordsOnlyViewHolder extends IProductDetailViewHolder {
    private TextView groupBuyTitle, groupBuyContent;

    public KWPromotionWordsOnlyViewHolder(View itemView) {
        super(itemView);
        groupBuyTitle = itemView.findViewById(R.id.group_buy);
        groupBuyContent = itemView.findViewById(R.id.group_buy_content);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2106) {
            return;
        }
        TitlePromotionModel titleModel = (TitlePromotionModel) itemModel;
        // The refresh flag is checked and then cleared, so a model fills the views once; later
        // binds with the flag false leave the old text in place.
        if (!titleModel.isRefreshData()) {
            return;
        }
        titleModel.setRefreshData(false);
        groupBuyTitle.setText(titleModel.getTitle());
        groupBuyContent.setText(titleModel.getPromotionWords());
    }
}

/*
 * Binds the recommendation block for model type 2310. It passes a UserLikeModel's product id and
 * entity id to a RecommendView, then its message id and liked-item list. Both calls run only while
 * the model's refresh flag is set, and the flag is cleared first so later binds of the same model
 * skip them.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.functionview.RecommendView;

import app.product.model.ProductItemModel;
import app.product.model.UserLikeModel;

public class KWRecommendDataViewHolder extends IProductDetailViewHolder {
    private RecommendView recommendView;

    public KWRecommendDataViewHolder(View itemView) {
        super(itemView);
        recommendView = itemView.findViewById(R.id.recommend_view);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2310) {
            return;
        }
        UserLikeModel userLikeModel = (UserLikeModel) itemModel;
        if (!userLikeModel.isRefreshData()) {
            return;
        }
        userLikeModel.setRefreshData(false);
        recommendView.setData(userLikeModel.getProductId(), userLikeModel.getEntityId());
        recommendView.setUserLikeView(userLikeModel.getMsgId(), userLikeModel.getUserLikeList());
    }
}

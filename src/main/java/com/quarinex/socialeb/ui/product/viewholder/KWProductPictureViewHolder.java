/*
 * Passes a ProductHeaderModel's product id, picture list and detail list, plus its certify logo
 * and corner mark, to the BannerView that is the item view itself. This runs only while the
 * model's refresh flag is set, and clears the flag.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;

import com.quarinex.socialeb.ui.product.functionview.BannerView;

import app.product.model.ProductHeaderModel;
import app.product.model.ProductItemModel;

public class KWProductPictureViewHolder extends IProductDetailViewHolder {
    private BannerView bannerView;

    public KWProductPictureViewHolder(View itemView) {
        super(itemView);
        // The item view must itself be a BannerView, or this cast throws ClassCastException.
        bannerView = (BannerView) itemView;
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2001) {
            return;
        }

        ProductHeaderModel model = (ProductHeaderModel) data;
        if (!model.isRefreshData()) {
            return;
        }

        model.setRefreshData(false);
        bannerView.setData(model.getmProductId(), model.getmPicList(), model.getmDetailList());
        bannerView.loadBottomLeftImage(model.getCertifyLogo());
        bannerView.loadTopRightImage(model.getCornerMark());
    }
}

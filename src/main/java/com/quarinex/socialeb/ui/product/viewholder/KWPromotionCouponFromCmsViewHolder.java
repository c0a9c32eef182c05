/*
 * Binds a coupon image in the product detail list from an ImageLinkModel of model type 2101, and a
 * tap on the image opens the model's link as an H5 page. Binding runs only while the model's
 * refresh flag is set. The flag is cleared first, so later binds of the same model leave the image
 * and listener as they were.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.util.ImageLoader2;

import com.quarinex.socialeb.util.StringUtils;

import app.product.model.ProductItemModel;
import app.product.model.ImageLinkModel;

public class KWPromotionCouponFromCmsViewHolder extends IProductDetailViewHolder {
    private Context context;
    private ImageView couponImage;

    public KWPromotionCouponFromCmsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        couponImage = itemView.findViewById(R.id.iv_coupon);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2101) {
            return;
        }
        final ImageLinkModel imageLink = (ImageLinkModel) itemModel;
        if (!imageLink.isRefreshData()) {
            return;
        }
        imageLink.setRefreshData(false);
        ImageLoader2.displayImage(imageLink.getImage(), couponImage);
        couponImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty link makes the tap do nothing, so the image can still show without a
                // target page.
                if (!StringUtils.isEmpty(imageLink.getLink())) {
                    RouteNavigator.openH5(context, imageLink.getLink());
                }
            }
        });
    }
}

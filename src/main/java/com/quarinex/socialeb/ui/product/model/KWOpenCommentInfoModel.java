/*
 * Event that bundles a product's id, name, image, int price and the clicked comment, all copied
 * into public fields by the single constructor.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.eventbus.BaseEvent;

public class KWOpenCommentInfoModel extends BaseEvent {

    /**
     * Public and non-final, so any holder of the event can overwrite these fields after
     * construction.
     */
    public String mProductId;
    public String mProductName;
    public String mProductImage;
    public int mProductPrice;
    public KWProductCommentInfo.CommentModel mClickCommentModel;

    public KWOpenCommentInfoModel(int type, String productId, String productName, String productImage, int productPrice, KWProductCommentInfo.CommentModel clickCommentModel) {
        super(type);
        mProductId = productId;
        mProductName = productName;
        mProductImage = productImage;
        mProductPrice = productPrice;
        mClickCommentModel = clickCommentModel;

    }
}

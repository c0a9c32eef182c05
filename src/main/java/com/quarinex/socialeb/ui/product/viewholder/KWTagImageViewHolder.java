/*
 * Shows a tag image from a ResUrlModel, for model type 2002. A remote URL is preferred, with a
 * drawable resource id as the fallback.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

import app.product.model.ProductItemModel;
import app.product.model.ResUrlModel;

public class KWTagImageViewHolder extends IProductDetailViewHolder {
    private Context context;
    private ImageView tagImage;

    public KWTagImageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tagImage = itemView.findViewById(R.id.img_tag);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2002) {
            return;
        }
        ResUrlModel resUrlModel = (ResUrlModel) itemModel;
        // A non-empty URL is loaded with icon_default_item_2 as the placeholder; otherwise a
        // resource id above 0 is set directly. With neither, the image view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(resUrlModel.getUrl())) {
            ImageLoader2.displayImageWithPlaceholder(context, resUrlModel.getUrl(), tagImage, R.drawable.icon_default_item_2);
        } else if (resUrlModel.getResId() > 0) {
            tagImage.setImageResource(resUrlModel.getResId());
        }
    }
}

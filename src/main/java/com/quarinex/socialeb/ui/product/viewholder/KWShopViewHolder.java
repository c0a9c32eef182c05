/*
 * Shows a shop's sign image, name and description from a TitleDescSignModel, for model type 2305.
 * The "go to shop" button is wired to the listener passed in. Binding runs only while the model's
 * refresh flag is set, and it clears the flag.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

import app.product.model.ProductItemModel;
import app.product.model.TitleDescSignModel;

public class KWShopViewHolder extends IProductDetailViewHolder {

    private Context context;
    private ImageView signImage;
    private TextView shopName, shopDesc;

    public KWShopViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        signImage = itemView.findViewById(R.id.iv_shop_sign);
        shopName = itemView.findViewById(R.id.shop_name);
        shopDesc = itemView.findViewById(R.id.shop_desc);
        itemView.findViewById(R.id.tv_go_shop).setOnClickListener(listener);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2305) {
            return;
        }
        TitleDescSignModel titleDescSignModel = (TitleDescSignModel) itemModel;
        if (!titleDescSignModel.isRefreshData()) {
            return;
        }
        titleDescSignModel.setRefreshData(false);
        ImageLoader2.displayAvatar(context, TextUtils.isEmpty(titleDescSignModel.getSign()) ? "file://error" :
                titleDescSignModel.getSign(), signImage, R.drawable.icon_default_avatar);
        shopName.setText(TextUtils.isEmpty(titleDescSignModel.getTitle()) ? "" : titleDescSignModel.getTitle());
        shopDesc.setText(TextUtils.isEmpty(titleDescSignModel.getDesc()) ? "" : titleDescSignModel.getDesc());
        // An empty description hides the description view with GONE, so it takes no space in the
        // layout.
        if (TextUtils.isEmpty(titleDescSignModel.getDesc())) {
            shopDesc.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the shop logo and name at the top of the shop page, and opens the shop management screen
 * when the whole item is tapped. The data comes from setShopInfo rather than the post argument,
 * and bindData does nothing until it has been set.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.ImageLoader2;

public class ShopUserHeaderViewHolder extends ShopMainBaseViewHolder {

    @BindView(R.id.img_header)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    private ShopBarModel.ShopBar shopInfo;

    public ShopUserHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().route("/kids/social/standard").putParam("target", (CharSequence) "/kids/social/shop/manage").open(itemView.getContext());
            }
        });

    }

    @Override
    public void bindData(ItemMaterialPostBean post) {
        if(shopInfo!=null) {
            ImageLoader2.loadAvatar(itemView.getContext(), !TextUtils.isEmpty(shopInfo.getLogoUrl())?shopInfo.getLogoUrl():"file://error", ivShopLogo, R.drawable.icon_default_avatar);
            tvShopName.setText(shopInfo.getStoreName());
        }
    }

    public void setShopInfo(ShopBarModel.ShopBar shopInfo) {
        this.shopInfo = shopInfo;
    }
}

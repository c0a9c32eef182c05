/*
 * Binds a PopInfo to a store entry row: a logo resized to 120 by 120, the store name, and an intro
 * line shown only when it has text. It has no refresh flag, so every call redraws the row, and it
 * returns quietly on a null model. The listener passed in handles taps on the row's root.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

import com.quarinex.socialeb.util.StringUtils;

import app.product.model.PopInfo;
import app.product.model.ProductItemModel;

public class KWPopInfoEnterViewHolder extends IProductDetailViewHolder {
    private Context context;
    private ImageView storeImage;
    private TextView storeName, storeDetail;
    private LinearLayout shopRootView;

    public KWPopInfoEnterViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        View enterRootView = itemView.findViewById(R.id.rl_pop_info_enter_root);
        storeImage = itemView.findViewById(R.id.store_img);
        storeName = itemView.findViewById(R.id.store_name);
        storeDetail = itemView.findViewById(R.id.store_detail);
        shopRootView = itemView.findViewById(R.id.shop_root_view);

        enterRootView.setOnClickListener(listener);
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data == null || data.getModelType() != 2306) {
            return;
        }

        PopInfo popInfo = (PopInfo) data;
        ImageLoader2.loadWithPlaceholder(context, ImageLoader2.resizeUrl(popInfo.getPopLogo(), 120, 120), storeImage, 0);
        storeName.setText(popInfo.getPopName());
        String intro = popInfo.getPopBriefIntroduction();

        // Both branches set visibility, so a recycled row never keeps the intro visibility from a
        // previous store.
        if (!StringUtils.isEmpty(intro)) {
            storeDetail.setVisibility(View.VISIBLE);
            storeDetail.setText(intro);
        } else {
            storeDetail.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds the cross-border delivery row: country flag, brand-country label, delivery place and way,
 * and the import tax line. The click listener passed to the constructor is attached only to the
 * delivery area, and binding never changes it.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.util.MoneyUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

import app.product.model.CrossBorderInfo;
import app.product.model.ProductItemModel;

/**
 * 全球配
 *
 */
public class KWGlobalDeliveryViewHolder extends IProductDetailViewHolder {
    private Context context;

    private ImageView countryImage;
    private TextView countryText;
    private TextView deliveryText;
    private TextView taxText;

    public KWGlobalDeliveryViewHolder(final View itemView, View.OnClickListener mClcikListener) {
        super(itemView);
        context = itemView.getContext();
        View deliveryView = itemView.findViewById(R.id.delivery_view);
        countryImage = (ImageView) itemView.findViewById(R.id.county_img);
        countryText = (TextView) itemView.findViewById(R.id.country_from);
        deliveryText = (TextView) itemView.findViewById(R.id.tv_delivery);
        taxText = (TextView) itemView.findViewById(R.id.tv_tax);

        deliveryView.setOnClickListener(mClcikListener);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2012) {
            return;
        }
        CrossBorderInfo crossBorderInfo = (CrossBorderInfo)itemModel;

        // The flag image URL is resized to 60 by 60 through resizeUrl before display.
        ImageLoader2.display(
                ImageLoader2.resizeUrl(crossBorderInfo.getCountryFlag(), 60, 60),
                countryImage,
                ImageLoader2.displayOptions(R.drawable.im_head_logo_circle));

        countryText.setText(crossBorderInfo.getCountryName() + "品牌");// 国家
        // Place and way are joined with no separator, so place "P" and way "W" give "PW".
        deliveryText.setText(crossBorderInfo.getDeliveryPlaceName() + crossBorderInfo.getDeliveryWay());// 发货地
        // 海关税
        if (crossBorderInfo.getGlobalTax() == 0) {
            // A tax of exactly zero shows the free-tax string. Any other value, including a
            // negative one, goes through the formatted money template.
            taxText.setText("进口税："+context.getString(R.string.free_tax));
        } else {
            // The template gets three arguments: the import prefix, an empty string, and the tax
            // formatted by MoneyUtils.
            taxText.setText(String.format(
                    context.getString(R.string.delivery_tax_money),
                    "进口", "", MoneyUtils
                            .formatMoney(crossBorderInfo.getGlobalTax())));
        }
    }
}

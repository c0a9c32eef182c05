/*
 * Binds the kids share-rent row. It colors the part of the rent description after a marker
 * character. On tap it sends a statistics event and opens an H5 page, chosen by how many store
 * city codes the model holds. setData stores the rent model that the click handler reads.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;

import java.util.List;

import app.constants.ApiUrls;

import app.product.model.ProductItemModel;
import app.product.model.RentInfo;

public class KWKidsShareRentViewHolder extends IProductDetailViewHolder {

    private RentInfo rentInfo;

    private Context context;
    private TextView descText;

    public KWKidsShareRentViewHolder(final View itemView) {
        super(itemView);
        context = itemView.getContext();
        descText = (TextView) itemView.findViewById(R.id.tv_share_desc);

        itemView.findViewById(R.id.ll_kids_share_rent_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps before any bind do nothing.
                if (rentInfo == null) {
                    return;
                }

                StatisticsUtils.sendStatistics("090101",
                        "001",
                        "10008",
                        rentInfo.getProductId(),
                        "200720",
                        rentInfo.getProductId());


                List<String> storeCityCodeList = rentInfo.getStoreCityCodeList();
                // Without city codes, the statistics event is still sent but no page opens.
                if (storeCityCodeList == null || storeCityCodeList.isEmpty()) {
                    return;
                }
                String url = null;
                if(storeCityCodeList.size() == 1) {
                    // With one code, the brackets are cut from the list's text form, so "[C]"
                    // becomes "C". The product URL then gets the product id, city code and erp
                    // code in that order.
                    String cityCode = storeCityCodeList.toString().substring(1, storeCityCodeList.toString().length() - 1);
                    url = String.format(ApiUrls.WebUrls.productsUrl,
                            rentInfo.getProductId(), cityCode, rentInfo.getErpCode());
                } else if(storeCityCodeList.size() > 1) {
                    // With several codes, the same cut turns "[C1, C2]" into "C1, C2". That joined
                    // text goes to the store result URL before the product id and erp code.
                    String cityCodeList = storeCityCodeList.toString().substring(1, storeCityCodeList.toString().length() - 1);
                    url = String.format(ApiUrls.WebUrls.storeResultUrl, cityCodeList,  rentInfo.getProductId(), rentInfo.getErpCode());
                }
                RouteNavigator.openH5(context, url);
            }
        });
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2028) {
            return;
        }
        rentInfo = (RentInfo) itemModel;

        String kidSharePriceDesc = rentInfo.getKidShareRentDesc();
        // A null or empty description leaves the previous text in place.
        if(kidSharePriceDesc != null && kidSharePriceDesc.length() > 0) {
            SpannableString spannableString = new SpannableString(kidSharePriceDesc);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff397e"));
            // The span starts just after the first 至, so "AB至CD" colors "CD". With no 至, indexOf
            // gives -1, the span starts at 0, and it covers the whole text.
            spannableString.setSpan(colorSpan, kidSharePriceDesc.indexOf("至") + 1, kidSharePriceDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(spannableString);
        }
    }
}

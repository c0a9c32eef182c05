/*
 * Binds a brand entry row for model type 2303. It shows the BrandModel logo through ImageHelper
 * and the brand name beside it. Taps on the brand root go to the listener supplied at
 * construction.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import imaging.ImageHelper;
import app.product.model.BrandModel;
import app.product.model.ProductItemModel;

public class KWBrandInfoEnterViewHolder extends IProductDetailViewHolder {


    private View brandRoot;
    private ImageView brandLogo;
    private TextView brandName;

    public KWBrandInfoEnterViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        brandRoot = itemView.findViewById(R.id.rl_brand_root);
        brandLogo = itemView.findViewById(R.id.tv_brand_logo);
        brandName = itemView.findViewById(R.id.tv_brand_name);
        brandRoot.setOnClickListener(clickListener);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2303) {
            BrandModel brandModel = (BrandModel) model;
            // The logo URL is passed through resizedUrl with 120 and 120 as its size arguments and
            // 100 as its last argument, and the result is handed to display for brandLogo.
            ImageHelper.display(ImageHelper.resizedUrl(brandModel.getBrandLogo(), 120, 120, 100), brandLogo);
            brandName.setText(brandModel.getBrandName());
        }
    }
}

/*
 * Shows up to three coupon names for model type 2102, carried as a CouponModel2, in three fixed
 * labels. The labels sit inside a coupon layout whose taps go to the given listener. A null or
 * empty coupon list returns without touching the labels.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.QueryProductCouponModel;

import java.util.List;

import app.product.model.CouponModel2;
import app.product.model.ProductItemModel;

public class KWCouponEnterViewHolder extends IProductDetailViewHolder {

    private TextView coupon1View;
    private TextView coupon2View;
    private TextView coupon3View;
    private View couponLayout;

    public KWCouponEnterViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        couponLayout = itemView.findViewById(R.id.coupon_layout);
        coupon1View = itemView.findViewById(R.id.coupon1);
        coupon2View = itemView.findViewById(R.id.coupon2);
        coupon3View = itemView.findViewById(R.id.coupon3);
        couponLayout.setOnClickListener(clickListener);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2102) {
            CouponModel2 couponModel = (CouponModel2) model;
            List<QueryProductCouponModel.CouponItem> queryProductCouponModel = couponModel.getCouponList();
            if (queryProductCouponModel == null || queryProductCouponModel.isEmpty()) {
                return;
            }
            // Index 0 shows the first label and hides the second and third, and indexes 1 and 2
            // each reveal their own label. So a two-coupon list ends with labels one and two shown
            // and label three hidden. Entries past index 2 match no case.
            for (int i = 0; i < queryProductCouponModel.size(); i++) {
                String content = queryProductCouponModel.get(i).getName();
                // An entry with an empty name is skipped entirely, so its label keeps whatever
                // visibility earlier steps left. For example, a blank first name leaves label one
                // as it was.
                if (!TextUtils.isEmpty(content)) {
                    switch (i) {
                        case 0:
                            coupon1View.setVisibility(View.VISIBLE);
                            coupon1View.setText(content);
                            coupon2View.setVisibility(View.GONE);
                            coupon3View.setVisibility(View.GONE);
                            break;
                        case 1:
                            coupon2View.setVisibility(View.VISIBLE);
                            coupon2View.setText(content);
                            coupon3View.setVisibility(View.GONE);
                            break;
                        case 2:
                            coupon3View.setVisibility(View.VISIBLE);
                            coupon3View.setText(content);
                            break;
                    }
                }
            }
        }
    }
}

/*
 * Wraps a list of coupon items as one entry of type code 2102; the list is stored by reference and
 * may be null.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.QueryProductCouponModel;

import java.util.List;

public class CouponModel2 implements ProductItemModel {
    private List<QueryProductCouponModel.CouponItem> couponList;

    public List<QueryProductCouponModel.CouponItem> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<QueryProductCouponModel.CouponItem> couponList) {
        this.couponList = couponList;
    }

    @Override
    public int getModelType() {
        return 2102;
    }
}

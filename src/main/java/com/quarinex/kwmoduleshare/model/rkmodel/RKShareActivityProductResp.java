/*
 * Product detail plus one companion reply, built by RKComSharePresenter's zip methods.
 * rkGetActivityProductData fills recommendDesc and rkGetProductDetailDataAndMaterial fills
 * hasMaterial. Whichever field the chosen method skips keeps its default of null or false.
 */
package com.quarinex.kwmoduleshare.model.rkmodel;

import com.quarinex.socialeb.ui.product.model.ProductDetailModel;

public class RKShareActivityProductResp {

    private ProductDetailModel rkProductDetailModel;
    private boolean hasMaterial;
    private String recommendDesc;

    public ProductDetailModel getRkProductDetailModel() {
        return rkProductDetailModel;
    }

    public void setRkProductDetailModel(ProductDetailModel rkProductDetailModel) {
        this.rkProductDetailModel = rkProductDetailModel;
    }

    public boolean isHasMaterial() {
        return hasMaterial;
    }

    public void setHasMaterial(boolean hasMaterial) {
        this.hasMaterial = hasMaterial;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }
}

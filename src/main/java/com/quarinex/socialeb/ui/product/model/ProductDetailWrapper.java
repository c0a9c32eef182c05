/*
 * Combines a ProductDetailModel with a FreePayModel so both can be passed as one object; each
 * starts null and is set independently through its own setter.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * 商品详情及活动信息数据
 */
public class ProductDetailWrapper {
    /**
     * Either field may still be null when read if its setter was never called.
     */
    private ProductDetailModel productDetailModel;
    private FreePayModel freePayModel;

    public ProductDetailModel getProductDetailModel() {
        return productDetailModel;
    }

    public void setProductDetailModel(ProductDetailModel productDetailModel) {
        this.productDetailModel = productDetailModel;
    }

    public FreePayModel getFreePayModel() {
        return freePayModel;
    }

    public void setFreePayModel(FreePayModel freePayModel) {
        this.freePayModel = freePayModel;
    }
}

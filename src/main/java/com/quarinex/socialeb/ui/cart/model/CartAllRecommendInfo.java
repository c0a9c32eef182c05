/*
 * Groups the often-shopped, shop-spec and general recommendation answers in one object, so a
 * single result can carry all three to the cart. Each field stays null until its setter is called,
 * and nothing here checks that all three are present.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;

/**
 * The three recommendation answers of the cart, zipped.
 */
public class CartAllRecommendInfo {

    private CartOftenShopInfo cartOftenShopInfo;
    private CartShopSpecInfo cartShopSpecInfo;
    private RecommendRespModel recommendRespModel;

    public CartOftenShopInfo getCartOftenShopInfo() {
        return cartOftenShopInfo;
    }

    public void setCartOftenShopInfo(CartOftenShopInfo cartOftenShopInfo) {
        this.cartOftenShopInfo = cartOftenShopInfo;
    }

    public CartShopSpecInfo getCartShopSpecInfo() {
        return cartShopSpecInfo;
    }

    public void setCartShopSpecInfo(CartShopSpecInfo cartShopSpecInfo) {
        this.cartShopSpecInfo = cartShopSpecInfo;
    }

    public RecommendRespModel getRecommendRespModel() {
        return recommendRespModel;
    }

    public void setRecommendRespModel(RecommendRespModel recommendRespModel) {
        this.recommendRespModel = recommendRespModel;
    }

}

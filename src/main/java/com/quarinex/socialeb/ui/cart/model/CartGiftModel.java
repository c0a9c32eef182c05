/*
 * Holds one promotion header for the cart list: ids, description, op text, type, link, limits,
 * promotion state flags and the gift lists. The gifts are kept both as CartGiftInfo and as
 * ProductGiftModel. Two helpers derive view state from those fields: showCouDan inverts
 * satisfyPromotion, and isClickable checks whether a url or a promotion id is present. Everything
 * else is stored and returned as is, with lists held by reference.
 */
package com.quarinex.socialeb.ui.cart.model;

import android.text.TextUtils;
import com.quarinex.socialeb.ui.product.model.ProductGiftModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Promotion header row (gifts, swap-buy type 7) above its products.
 */
public class CartGiftModel {

    private String id;
    private String mainSkuId;
    private String desc;
    private String op;
    private int type;
    private int BType;
    private String url;
    private int limit;
    private String sellerId;
    /**
     * Kept apart from limit; the two are set separately and nothing here relates them.
     */
    private int changeBuyLimit;
    private boolean satisfyPromotion;
    private boolean hasSelectChangBuyProduct;
    private List<CartGiftInfo> cartGiftInfos;
    /**
     * Declared as ArrayList rather than List, so callers of the setter must pass that concrete
     * type.
     */
    private ArrayList<ProductGiftModel> productGiftModels;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainSkuId() {
        return mainSkuId;
    }

    public void setMainSkuId(String mainSkuId) {
        this.mainSkuId = mainSkuId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBType() {
        return BType;
    }

    public void setBType(int BType) {
        this.BType = BType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getChangeBuyLimit() {
        return changeBuyLimit;
    }

    public void setChangeBuyLimit(int changeBuyLimit) {
        this.changeBuyLimit = changeBuyLimit;
    }

    public boolean isSatisfyPromotion() {
        return satisfyPromotion;
    }

    public void setSatisfyPromotion(boolean satisfyPromotion) {
        this.satisfyPromotion = satisfyPromotion;
    }

    public boolean isHasSelectChangBuyProduct() {
        return hasSelectChangBuyProduct;
    }

    public void setHasSelectChangBuyProduct(boolean hasSelectChangBuyProduct) {
        this.hasSelectChangBuyProduct = hasSelectChangBuyProduct;
    }

    public List<CartGiftInfo> getCartGiftInfos() {
        return cartGiftInfos;
    }

    public void setCartGiftInfos(List<CartGiftInfo> cartGiftInfos) {
        this.cartGiftInfos = cartGiftInfos;
    }

    public ArrayList<ProductGiftModel> getProductGiftModels() {
        return productGiftModels;
    }

    public void setProductGiftModels(ArrayList<ProductGiftModel> productGiftModels) {
        this.productGiftModels = productGiftModels;
    }

    /** An unmet promotion shows the "add more" hint. */
    public boolean showCouDan() {
        // For example satisfyPromotion false, the default, gives true, so a header whose flag was
        // never set shows the hint.
        return !satisfyPromotion;
    }

    /** Opens its page (url) or the search by promotion id. */
    public boolean isClickable() {
        // TextUtils.isEmpty counts null and zero-length text as empty. A header with only an id,
        // say "7", is clickable, while one with neither is not; whitespace-only text counts as
        // present.
        return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(id);
    }

}

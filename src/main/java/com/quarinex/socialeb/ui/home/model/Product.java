/*
 * Product from a CMS product pool that is both a CMS row and a grid item. Its module id serves as
 * the view type, while getType reads a separate type field, and isValid always returns true. toVO
 * converts it into the shop row type so the same product can be shown where shop rows are
 * expected. Prices and commission stay ints in cents on both sides.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.socialeb.cms4.cms4model.Cms4Model34001.ListStyle;
import com.quarinex.socialeb.ui.base.data.AbstractKwGridData;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.template.model.CmsModel;
import java.io.Serializable;

/**
 * A product of a CMS product pool (prices in cents); a CMS row of its module and a grid item.
 */
public class Product extends AbstractKwGridData implements CmsModel, Serializable {
    /**
     * Returned by getViewType, so it selects the view used for this row.
     */
    private int moduleId;
    /**
     * Returned by getType and kept apart from moduleId; setting one leaves the other unchanged.
     */
    private int type;
    private String skuid;
    private String name;
    private String picurl;
    /**
     * Price in cents; toVO copies it into skuPrice as it is, so 1990 stays 1990.
     */
    private int multiprice;
    private int market_price;
    private int commission;
    private int avail_stock;
    private int is_global;
    private int category_id;
    private String promoName_text;
    private String property1;
    private boolean soldout;
    private boolean joinStore;
    private ListStyle style;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getMultiprice() {
        return multiprice;
    }

    public void setMultiprice(int multiprice) {
        this.multiprice = multiprice;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public int getAvail_stock() {
        return avail_stock;
    }

    public void setAvail_stock(int avail_stock) {
        this.avail_stock = avail_stock;
    }

    public int getIs_global() {
        return is_global;
    }

    public void setIs_global(int is_global) {
        this.is_global = is_global;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getPromoName_text() {
        return promoName_text;
    }

    public void setPromoName_text(String promoName_text) {
        this.promoName_text = promoName_text;
    }

    public String getProperty1() {
        return property1;
    }

    public void setProperty1(String property1) {
        this.property1 = property1;
    }

    public boolean isSoldout() {
        return soldout;
    }

    public void setSoldout(boolean soldout) {
        this.soldout = soldout;
    }

    public boolean isJoinStore() {
        return joinStore;
    }

    public void setJoinStore(boolean joinStore) {
        this.joinStore = joinStore;
    }

    public ListStyle getStyle() {
        return style;
    }

    public void setStyle(ListStyle style) {
        this.style = style;
    }

    @Override
    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int getViewType() {
        return moduleId;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Always true, so a product with a null name or picture is not rejected here.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * The same product as a shop row, for the views that show shop products.
     */
    public ShopProdModel.ShopProd toVO() {
        // A new object is built on every call. Only the id, name, picture, price, commission,
        // market price, stock and joinStore are copied, so type, moduleId, is_global, category_id,
        // promoName_text, property1, soldout and style are absent from the result.
        ShopProdModel.ShopProd prod = new ShopProdModel.ShopProd();
        prod.setSkuId(skuid);
        prod.setSkuName(name);
        prod.setFirstPicUrl(picurl);
        prod.setSkuPrice(multiprice);
        prod.setCommission(commission);
        prod.setMarket_price(market_price);
        prod.setInventoryNum(avail_stock);
        prod.setJoinStore(joinStore);
        return prod;
    }
}

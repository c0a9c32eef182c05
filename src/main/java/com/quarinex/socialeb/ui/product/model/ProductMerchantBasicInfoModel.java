/*
 * Plain bean with a shop's name, icon and brief text, all strings that are null until set and
 * returned unchanged.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * Basic info of a pop merchant.
 */
public class ProductMerchantBasicInfoModel {

    private String shop_name;
    private String icon;
    private String brief;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}

/*
 * Holds one SKU's id, title, promotion text, picture url and an int pmprice, each read and written
 * through plain accessors with no checks. Serializable lets the whole object travel in an Intent
 * or a Bundle; the class also implements KidProguardBean.
 */
package com.quarinex.socialeb.ui.mmzpopshop.model;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class MMZBrivaLorShareParmasModel implements KidProguardBean, Serializable {
    private String skuId;
    private String skuTitle;
    private String promotion;
    /**
     * A url string, stored as given.
     */
    private String skuPicCdnUrl;
    /**
     * An int that is zero until set; nothing here fixes its unit.
     */
    private int pmprice;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getSkuPicCdnUrl() {
        return skuPicCdnUrl;
    }

    public void setSkuPicCdnUrl(String skuPicCdnUrl) {
        this.skuPicCdnUrl = skuPicCdnUrl;
    }

    public int getPmprice() {
        return pmprice;
    }

    public void setPmprice(int pmprice) {
        this.pmprice = pmprice;
    }
}

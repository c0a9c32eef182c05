package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Instalment promotion chooser row.
 */
public class BxhPromotionTypeModel implements AdapterItem {

    private String promotionType;

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    @Override
    public int getOrder() {
        return 6;
    }

}

package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * The choice of using no instalment promotion.
 */
public class BxhPromotionDoNotUseModel implements AdapterItem {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getOrder() {
        return 2;
    }

}

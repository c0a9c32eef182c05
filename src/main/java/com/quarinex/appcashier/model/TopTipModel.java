package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Tip row at the top of the cashier.
 */
public class TopTipModel implements AdapterItem {

    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int getOrder() {
        return 1;
    }

}

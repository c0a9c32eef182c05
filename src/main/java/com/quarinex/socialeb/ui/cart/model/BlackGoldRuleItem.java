/*
 * Adapter row that carries the black-gold rule text.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Black-gold rule text row.
 */
public class BlackGoldRuleItem implements AdapterItem {

    private String rule;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    public int getOrder() {
        // Order value 2, one above BlackGoldReturnItem's 1.
        return 2;
    }

}

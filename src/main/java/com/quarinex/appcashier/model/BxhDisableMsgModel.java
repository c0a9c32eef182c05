/*
 * Holds the message refresh() lists in place of the instalment plans when the order's instalment
 * info carries one; getOrder() is fixed at 7.
 */
package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Why instalments cannot be used.
 */
public class BxhDisableMsgModel implements AdapterItem {

    private String disableMsg;

    public String getDisableMsg() {
        return disableMsg;
    }

    public void setDisableMsg(String disableMsg) {
        this.disableMsg = disableMsg;
    }

    @Override
    public int getOrder() {
        return 7;
    }

}

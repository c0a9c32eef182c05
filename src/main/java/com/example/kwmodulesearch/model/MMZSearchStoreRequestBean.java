/*
 * Carries keyStr, the one search string of a store search request; it stays null until setKeyStr
 * is called.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class MMZSearchStoreRequestBean implements KidProguardBean, Serializable {
    private String keyStr;

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
}

/*
 * Wraps the single int code of a store query reply; it reads as 0 when the reply omits it.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwStoreQueryModel implements KidProguardBean, Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

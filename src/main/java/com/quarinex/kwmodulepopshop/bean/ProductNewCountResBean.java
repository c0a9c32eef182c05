/*
 * Reply of the new-product count request. PsdHomeFragment treats data as the count and shows the
 * new-arrivals page only when it is above zero.
 */
package com.quarinex.kwmodulepopshop.bean;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class ProductNewCountResBean implements KidProguardBean, Serializable {
    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}

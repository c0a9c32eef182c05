/*
 * Plain bean holding a desc string and a boolean flag, with getters and setters. Being
 * Serializable, it can be put into a Bundle or Intent.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class AllCartInfoModel implements KidProguardBean, Serializable {
    private String desc;
    private boolean flag;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

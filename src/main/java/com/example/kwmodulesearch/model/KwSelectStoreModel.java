package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwSelectStoreModel implements KidProguardBean, Serializable {
    private String code;
    private List<StoreModel> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<StoreModel> getData() {
        return data;
    }

    public void setData(List<StoreModel> data) {
        this.data = data;
    }
}

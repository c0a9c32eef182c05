/*
 * Carries the parameters of a detail search request: keyStr, a uniqId, page and request sources,
 * an int type, an entityId, and city and store codes. No constructor sets anything, so the Strings
 * start null and the ints 0 until their setters run.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class SearchDetailRequestBean implements KidProguardBean, Serializable {
    private String keyStr;
    private String uniqId;
    /**
     * pagesource is a String while reqsource is an int; both are stored as given.
     */
    private String pagesource;
    private int reqsource;
    /**
     * Stays 0 unless setType is called, so a caller that never sets it sends 0.
     */
    private int type;
    private String entityId;
    private String cityCode;
    private String storeCode;

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getUniqId() {
        return uniqId;
    }

    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }

    public String getPagesource() {
        return pagesource;
    }

    public void setPagesource(String pagesource) {
        this.pagesource = pagesource;
    }

    public int getReqsource() {
        return reqsource;
    }

    public void setReqsource(int reqsource) {
        this.reqsource = reqsource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}

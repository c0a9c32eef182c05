/*
 * Holds buyer details as plain strings, including is_consultant, so any flag it carries must be
 * compared as text, not as a number. Field names keep their underscores and mixed case, and each
 * getter and setter pair simply reads or writes one field.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

/**
 * 买家信息
 */
public class BuyerInfo implements
        CommonConstants {
    private String expertRecommend;
    private String areabuyer;
    private String buyer_uid;
    private String buyer_photo;
    private String is_consultant;
    private String referrer;

    public String getAreabuyer() {
        return areabuyer;
    }

    public void setAreabuyer(String areabuyer) {
        this.areabuyer = areabuyer;
    }

    public String getBuyer_photo() {
        return buyer_photo;
    }

    public void setBuyer_photo(String buyer_photo) {
        this.buyer_photo = buyer_photo;
    }

    public String getBuyer_uid() {
        return buyer_uid;
    }

    public void setBuyer_uid(String buyer_uid) {
        this.buyer_uid = buyer_uid;
    }

    public String getExpertRecommend() {
        return expertRecommend;
    }

    public void setExpertRecommend(String expertRecommend) {
        this.expertRecommend = expertRecommend;
    }

    public String getIs_consultant() {
        return is_consultant;
    }

    public void setIs_consultant(String is_consultant) {
        this.is_consultant = is_consultant;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}

/*
 * Extends the search-product request bean with one extra string, pmId, which the getter and setter
 * store and return unchanged.
 */
package com.quarinex.socialeb.ui.home.model;

import com.example.kwmodulesearch.model.KwSocialebSearchProductRequestBean;

import common.CommonConstants;

import java.io.Serializable;

public class SOSearchProductRequestBean extends KwSocialebSearchProductRequestBean implements CommonConstants, Serializable {

    String pmId;

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }
}

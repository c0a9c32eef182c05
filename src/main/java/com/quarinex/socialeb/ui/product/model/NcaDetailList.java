/*
 * Pairs an attribute name with an option string; both start null and change only through their
 * plain setters.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

public class NcaDetailList implements CommonConstants {

    private String option;
    private String attr_name;

    public String getOption() {
        return option;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }
}

/*
 * Represents one entry in a month picker: a raw month label, the value sent with a query, and a
 * selection flag. All three are set at construction and can be changed later through the setters.
 */
package com.quarinex.socialeb.ui.quataro.model;

import common.CommonConstants;

import java.io.Serializable;

public class MMZTotalQueryMonthModel implements CommonConstants,Serializable {
    private String monthStr;
    private String queryMonth;
    private boolean isSelected;

    public MMZTotalQueryMonthModel(String monthStr, String queryMonth, boolean isSelected) {
        this.monthStr = monthStr;
        this.queryMonth = queryMonth;
        this.isSelected = isSelected;
    }

    public String getMonthStr() {
        // The suffix is added on every read and is never stored, so "5" reads as "5月"; setMonthStr
        // must get the raw value, or the suffix is doubled.
        return monthStr+"月";
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getQueryMonth() {
        return queryMonth;
    }

    public void setQueryMonth(String queryMonth) {
        this.queryMonth = queryMonth;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

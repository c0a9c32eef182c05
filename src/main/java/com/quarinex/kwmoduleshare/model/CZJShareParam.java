/*
 * Reads the CZJ poster's settings out of a Bundle in one fromBundle call and then exposes them
 * read-only; nothing else sets the fields.
 */
package com.quarinex.kwmoduleshare.model;

import android.os.Bundle;

/**
 * The CZJ poster's parameters, read from the share extras under their own names.
 */
public class CZJShareParam {

    private String qrTitle;
    private String price;
    private String originPrice;
    private String style;
    private String qrImgUrl;
    private String schoolCategory;
    private float schoolScore;
    private String ruleType;
    private int activityNum;
    private boolean school;
    private boolean scenic;
    private boolean music;
    private String shareType;

    /**
     * Call fromBundle before any getter; until then every field holds its Java default. A null
     * bundle leaves the fields as they were, and returning this lets creation and reading chain in
     * one expression.
     */
    public CZJShareParam fromBundle(Bundle bundle) {
        if (bundle == null) {
            return this;
        }
        // A missing key gives null for the strings, 0 for the score and activity count, and false
        // for the three flags.
        qrTitle = bundle.getString("qrTitle");
        price = bundle.getString("price");
        originPrice = bundle.getString("originPrice");
        style = bundle.getString("style");
        qrImgUrl = bundle.getString("qrImgUrl");
        schoolCategory = bundle.getString("schoolCategory");
        schoolScore = bundle.getFloat("schoolScore");
        ruleType = bundle.getString("ruleType");
        activityNum = bundle.getInt("activityNum");
        // The boolean keys carry an "is" prefix that the field names drop, so "isSchool" fills
        // school.
        school = bundle.getBoolean("isSchool");
        scenic = bundle.getBoolean("isScenic");
        music = bundle.getBoolean("isMusic");
        shareType = bundle.getString("shareType");
        return this;
    }

    public String getQrTitle() {
        return qrTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getStyle() {
        return style;
    }

    public String getQrImgUrl() {
        return qrImgUrl;
    }

    public String getSchoolCategory() {
        return schoolCategory;
    }

    public float getSchoolScore() {
        return schoolScore;
    }

    public String getRuleType() {
        return ruleType;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public boolean isSchool() {
        return school;
    }

    public boolean isScenic() {
        return scenic;
    }

    public boolean isMusic() {
        return music;
    }

    public String getShareType() {
        return shareType;
    }
}

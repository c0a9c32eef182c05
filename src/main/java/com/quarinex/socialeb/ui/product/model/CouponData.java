/*
 * Four strings filled from the document. The start and end times are kept as text, and nothing
 * here parses or compares them.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * Coupon banner of the free-pay document, shown between its start and end time.
 */
public class CouponData {

    private String image;
    /**
     * The link string, stored as given.
     */
    private String link;
    /**
     * The format is whatever the document sends; a reader must parse it before comparing times.
     */
    private String startTime;
    private String endTime;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

/*
 * Holds display data for one cart tip: link, title, image, background and font colour strings, a
 * black-gold url and description, a priority flag and a float rate. isHighPriority is the only
 * derived value; it combines the stored flag with whether the tip has anything visible to show.
 */
package com.quarinex.socialeb.ui.cart.model;

import android.text.TextUtils;

public class CartTipDetail {

    private String link;
    private String title;
    private String image;
    private String bg;
    private String fontColor;
    private String blackGoldUrl;
    private String blackGoldDesc;
    private boolean highPriority;
    /**
     * Stored as given with a default of 0; nothing in this class bounds it.
     */
    private float rate;

    public String getBlackGoldUrl() {
        return blackGoldUrl;
    }

    public void setBlackGoldUrl(String blackGoldUrl) {
        this.blackGoldUrl = blackGoldUrl;
    }

    public String getBlackGoldDesc() {
        return blackGoldDesc;
    }

    public void setBlackGoldDesc(String blackGoldDesc) {
        this.blackGoldDesc = blackGoldDesc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    // only high priority when there is an image or a title to show
    public boolean isHighPriority() {
        // TextUtils.isEmpty treats null and "" alike. With the flag true, image null and title ""
        // give false, while title "A" gives true.
        return highPriority && (!TextUtils.isEmpty(image) || !TextUtils.isEmpty(title));
    }

    public void setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}

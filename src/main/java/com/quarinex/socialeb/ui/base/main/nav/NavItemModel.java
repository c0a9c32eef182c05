/*
 * Describes one navigation tab: its title, title colors, image URLs and drawables for the normal
 * and selected (on) states, and a link for each state. Each color lives in one field reached by
 * two accessor pairs, so setTitleColor and setTitle_color write the same title_color, and
 * setTitleColor_On and setOn_title_color write the same on_title_color.
 */
package com.quarinex.socialeb.ui.base.main.nav;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import common.CommonConstants;

public class NavItemModel implements CommonConstants {
    private String title;
    private String titleColor;
    private String titleColor_On;
    private String title_color;
    private String on_title_color;

    private String img;
    private String img_on;
    private String link;
    private String on_link;

    private Drawable drawable;
    private Drawable drawable_on;

    public String getOn_link() {
        return on_link;
    }

    public void setOn_link(String on_link) {
        this.on_link = on_link;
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

    public String getImg_on() {
        return img_on;
    }

    public void setImg_on(String img_on) {
        this.img_on = img_on;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable_on() {
        return drawable_on;
    }

    public void setDrawable_on(Drawable drawable_on) {
        this.drawable_on = drawable_on;
    }

    public String getTitleColor() {
        // Adds a missing # and stores the result back, so later calls, including getTitle_color,
        // see the prefixed form: "FF8800" becomes "#FF8800", while null or empty is returned as
        // is.
        if (!TextUtils.isEmpty(title_color) && !title_color.startsWith("#")) {
            title_color = "#" + title_color;
        }
        return title_color;
    }

    public void setTitleColor(String titleColor) {
        this.title_color = titleColor;
    }

    public String getTitleColor_On() {
        // Same normalization for the selected-state color, also written back into on_title_color.
        if (!TextUtils.isEmpty(on_title_color) && !on_title_color.startsWith("#")) {
            on_title_color = "#" + on_title_color;
        }
        return on_title_color;
    }

    public void setTitleColor_On(String titleColor_On) {
        this.on_title_color = titleColor_On;
    }

    /**
     * Returns the stored value untouched, which lacks the # until getTitleColor has run once.
     */
    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getOn_title_color() {
        return on_title_color;
    }

    public void setOn_title_color(String on_title_color) {
        this.on_title_color = on_title_color;
    }
}

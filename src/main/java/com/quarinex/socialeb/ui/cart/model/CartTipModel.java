/*
 * Wraps one CartTipInfo under data, and both classes are Serializable. CartTipInfo holds a similar
 * set of strings to CartTipDetail but names its colour fields title_BG and title_fontcolor. Its
 * isHighPriority returns the raw flag without checking image or title, unlike CartTipDetail.
 * Reading priority from this class can therefore give true for a tip with nothing to show.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.io.Serializable;

public class CartTipModel implements common.CommonConstants, Serializable {

    private CartTipInfo data;

    public CartTipInfo getData() {
        return data;
    }

    public void setData(CartTipInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a CartTipModel instance and serialized on
     * its own.
     */
    public static class CartTipInfo implements common.CommonConstants, Serializable {

        private String title;
        private String title_BG;
        private String title_fontcolor;
        private String link;
        private String image;//icon
        private String blackGoldUrl;
        private String blackGoldDesc;//黑金币的文字描述
        private boolean highPriority;
        /**
         * Float with a default of 0; no range is enforced here.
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

        public boolean isHighPriority() {
            return highPriority;
        }

        public void setHighPriority(boolean highPriority) {
            this.highPriority = highPriority;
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

        public String getTitle_BG() {
            return title_BG;
        }

        public void setTitle_BG(String title_BG) {
            this.title_BG = title_BG;
        }

        public String getTitle_fontcolor() {
            return title_fontcolor;
        }

        public void setTitle_fontcolor(String title_fontcolor) {
            this.title_fontcolor = title_fontcolor;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }
    }
}

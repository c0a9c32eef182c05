/*
 * Models the shop bar reply: the RespModel subclass holds data, a ShopBar with the numeric shop id
 * plus the name, brief, logo URL and bgImageUrl. All text fields are nullable Strings.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

/**
 * Reply of storeCtr/load.do: the shop's id, name, brief, logo and sign picture.
 */
public class ShopBarModel extends RespModel implements Serializable {
    private ShopBar data;

    public ShopBar getData() {
        return data;
    }

    public void setData(ShopBar data) {
        this.data = data;
    }

    public static class ShopBar implements Serializable {
        /**
         * Primitive int, so an absent id reads as 0 instead of null, and callers can't tell a
         * missing id from a real 0.
         */
        private int id;
        private String storeName;
        private String brief;
        private String logoUrl;
        /**
         * Background picture URL; when it is null, the caller has to choose a fallback image.
         */
        private String bgImageUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getBgImageUrl() {
            return bgImageUrl;
        }

        public void setBgImageUrl(String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
        }
    }
}


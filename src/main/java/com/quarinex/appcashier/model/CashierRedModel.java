package com.quarinex.appcashier.model;

import java.util.List;

/**
 * Red envelope of a paid order; code 1001 means there is one to share.
 */
public class CashierRedModel {

    private int code;
    private RedData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RedData getData() {
        return data;
    }

    public void setData(RedData data) {
        this.data = data;
    }

    public static class RedData {

        private String link;
        private String token;
        private RedInfo info;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public RedInfo getInfo() {
            return info;
        }

        public void setInfo(RedInfo info) {
            this.info = info;
        }

    }

    public static class RedInfo {

        private String cid;
        private String title;
        private String description;
        private boolean active;
        private List<RedImage> images;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public List<RedImage> getImages() {
            return images;
        }

        public void setImages(List<RedImage> images) {
            this.images = images;
        }

    }

    public static class RedImage {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}

/*
 * Maps the splash ad JSON into beans: data holds shan_image, a list of ShanImageBean, each with
 * the image URL, tap link, countdown and end time. All values, the countdown included, are
 * Strings, and unlike most models here it is not Serializable.
 */
package com.quarinex.socialeb.ui.splash.model;

import java.util.List;

/**
 * Splash ad JSON: {"data":{"shan_image":[{"shan_image","url","time","endTime"}]}}.
 */
public class SplashAdModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when never set and may be empty, so check it before reading the first entry.
         */
        private List<ShanImageBean> shan_image;

        public List<ShanImageBean> getShan_image() {
            return shan_image;
        }

        public void setShan_image(List<ShanImageBean> shan_image) {
            this.shan_image = shan_image;
        }

        public static class ShanImageBean {
            /**
             * image url
             */
            private String shan_image;
            /**
             * link opened on tap
             */
            private String url;
            /**
             * countdown in seconds
             */
            private String time;
            /**
             * End time kept as raw text; this class doesn't parse or compare it.
             */
            private String endTime;

            public String getShan_image() {
                return shan_image;
            }

            public void setShan_image(String shan_image) {
                this.shan_image = shan_image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}

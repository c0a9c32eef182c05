package com.quarinex.appcashier.model;

/**
 * The join-group button of the pay-success page.
 */
public class PaySucBtnModel {

    private RuQunInfo ruQunInfo;

    public RuQunInfo getRuQunInfo() {
        return ruQunInfo;
    }

    public void setRuQunInfo(RuQunInfo ruQunInfo) {
        this.ruQunInfo = ruQunInfo;
    }

    public static class RuQunInfo {

        private String title;
        private String desc;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}

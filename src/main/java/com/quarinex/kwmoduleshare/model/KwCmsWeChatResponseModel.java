/*
 * Data holder for the share-image reply: a numeric code and a nested Data that holds the title and
 * icon.
 */
package com.quarinex.kwmoduleshare.model;

/**
 * Reply of the share-image service: the title and icon to share with.
 */
public class KwCmsWeChatResponseModel {

    private int code;
    private Data data;

    /**
     * Static nested class, so it can be created without an outer instance; getData stays null
     * until setData is called or the reply fills it.
     */
    public static class Data {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}

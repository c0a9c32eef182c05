/*
 * Maps the marquee CMS document into data, which carries an icon image and one title/link pair.
 * Unlike the quataro reply models it does not extend RespModel, and data is its only field.
 */
package com.quarinex.socialeb.ui.quataro.model;

import java.io.Serializable;

/**
 * CMS document of the statistics marquee: one line of text with its link, and an icon.
 */
public class MMZTotalMarqueeModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String image;
        /**
         * Despite its name, list is one ListBean object, not a collection, so the document
         * provides a single title and link.
         */
        private ListBean list;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String title;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}


/*
 * Maps the stored toolbox list: the outer class has no members and only namespaces ToolboxModel,
 * whose data list holds one Toolbox per entry with title, image, link, page type and version.
 */
package com.quarinex.socialeb.ui.toolbox.model;

import java.util.List;

/**
 * The stored toolbox list: {"data":[{title, img, link, pageType, version}]}.
 */
public class ToolboxModelResp {

    /**
     * Not the outer class: parse the document into this nested type to get the data list.
     */
    public static class ToolboxModel {
        private List<Toolbox> data;

        public List<Toolbox> getData() {
            return data;
        }

        public void setData(List<Toolbox> data) {
            this.data = data;
        }
    }

    public static class Toolbox {
        private String title;
        private String img;
        private String link;
        /**
         * Primitive ints, so a missing pageType or version reads as 0, not null.
         */
        private int pageType;
        private int version;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}

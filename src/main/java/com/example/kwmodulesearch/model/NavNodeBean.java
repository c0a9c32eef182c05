/*
 * Models one navigation node reply: data carries a list of ads, each an image and a link, and a
 * list of subcategories. Each SubCategory has a title and a nodeList of SubCategoryNode entries,
 * each giving an id, a name, an image URL and a search URL. Divider has no fields, so its
 * instances differ only by type. Any list or nested object may be null when the reply omits it.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class NavNodeBean implements KidProguardBean, Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class AdObject implements KidProguardBean, Serializable {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class DataBean implements KidProguardBean, Serializable {
        /**
         * Held apart from subCategoryList; neither list is built from or checked against the
         * other.
         */
        private List<AdObject> ad;
        private List<SubCategory> subCategoryList;

        public List<AdObject> getAd() {
            return ad;
        }

        public void setAd(List<AdObject> ad) {
            this.ad = ad;
        }

        public List<SubCategory> getSubCategoryList() {
            return subCategoryList;
        }

        public void setSubCategoryList(List<SubCategory> subCategoryList) {
            this.subCategoryList = subCategoryList;
        }
    }

    /**
     * No fields and no methods, so every Divider is interchangeable and serializes to nothing
     * beyond its class.
     */
    public static class Divider implements KidProguardBean, Serializable {
    }

    public static class SubCategory implements KidProguardBean, Serializable {
        /**
         * Kept in the order received; nothing here sorts or removes duplicates.
         */
        private List<SubCategoryNode> nodeList;
        private String title;

        public List<SubCategoryNode> getNodeList() {
            return nodeList;
        }

        public void setNodeList(List<SubCategoryNode> nodeList) {
            this.nodeList = nodeList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SubCategoryNode implements KidProguardBean, Serializable {
        /**
         * Stored as raw text; nothing here checks that it forms a usable link.
         */
        private String searchUrl;
        /**
         * A String, unlike the int id of NavMainBean.Category.
         */
        private String id;
        private String name;
        private String imageUrl;

        public String getSearchUrl() {
            return searchUrl;
        }

        public void setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}

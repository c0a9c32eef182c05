/*
 * Plain data holder for the butler's settings list, nested as data, a list of category groups, and
 * in each group a list of entries. Getters return the stored objects as they are, null until set.
 * A reader must check each level for null before walking down.
 */
package com.quarinex.kwmoduleai.butler.model;

import java.util.List;

/**
 * The butler's settings list (IconSetting.json): categories of entries with icon, text and link.
 */
public class ButlerConfigResponse {
    private CategoryResult data;

    public CategoryResult getData() {
        return data;
    }

    public void setData(CategoryResult data) {
        this.data = data;
    }

    public static class CategoryResult {
        private List<CategoryGroup> categories;

        public List<CategoryGroup> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoryGroup> categories) {
            this.categories = categories;
        }

    }

    public static class CategoryGroup {
        private List<CategoryItem> content;

        public List<CategoryItem> getContent() {
            return content;
        }

        public void setContent(List<CategoryItem> content) {
            this.content = content;
        }

    }

    public static class CategoryItem {
        private String id;
        /**
         * An int, so it reads 0 when never set; nothing in this class sorts by it.
         */
        private int priority;
        private String icon;
        private String text;
        /**
         * The entry's target, kept as a plain string; nothing here checks or opens it.
         */
        private String link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

    }
}

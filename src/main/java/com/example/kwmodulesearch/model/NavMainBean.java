/*
 * Models the top level of a category navigation reply: data holds categoryList, and each Category
 * pairs an int id with a name. Either level may be null when the reply leaves it out.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class NavMainBean implements KidProguardBean, Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class Category implements KidProguardBean, Serializable {
        /**
         * An int here, while SubCategoryNode in NavNodeBean keeps its id as a String, so matching
         * the two needs a conversion.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class DataBean implements KidProguardBean, Serializable {
        private List<Category> categoryList;

        public List<Category> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
        }
    }
}

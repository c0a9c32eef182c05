/*
 * Response bean for a brand list. data.brands carries each Brand with letter, isHot, id, image and
 * name, all held as strings. BrandGroup takes the first Brand's letter as its index letter, so
 * that value decides where the group sorts, and "★" and "#" have special ranks there.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class CMSBrandBean implements KidProguardBean, Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One brand. Every field is a String, and a field stays null until set.
     */
    public static class Brand implements KidProguardBean, Serializable {
        private String letter;
        /**
         * isHot is kept as text. Nothing here checks or converts its value.
         */
        private String isHot;
        private String id;
        private String image;
        private String name;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getIsHot() {
            return isHot;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * brands stays null until set, so a reader checks it before iterating.
     */
    public static class DataBean implements KidProguardBean, Serializable {
        private List<Brand> brands;

        public List<Brand> getBrands() {
            return brands;
        }

        public void setBrands(List<Brand> brands) {
            this.brands = brands;
        }
    }
}

/*
 * Tab bar description. TabEntity holds a tab's title, link and _id, an image pair img_on/img and a
 * drawable pair drawable_on/drawable. Config and Navigation declare no fields.
 */
package com.quarinex.kwmodulepopshop.bean;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class TabModel implements KidProguardBean, Serializable {

    public static class Config implements KidProguardBean, Serializable {
    }

    public static class Navigation implements KidProguardBean, Serializable {
    }

    public static class TabEntity implements KidProguardBean, Serializable {
        /**
         * The accessor names keep the underscores of the fields, for example getImg_on and set_id.
         */
        private String title;
        private String link;
        /**
         * These are strings, while drawable_on and drawable below are ints.
         */
        private String img_on;
        private String img;
        /**
         * The int drawables stay 0 unless they are set.
         */
        private int drawable_on;
        private int drawable;
        private String _id;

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

        public String getImg_on() {
            return img_on;
        }

        public void setImg_on(String img_on) {
            this.img_on = img_on;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getDrawable_on() {
            return drawable_on;
        }

        public void setDrawable_on(int drawable_on) {
            this.drawable_on = drawable_on;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}

/*
 * The outer class has no members and only namespaces Sign, whose picture is fixed at construction.
 */
package com.quarinex.socialeb.ui.shop.model;

import java.io.Serializable;

/**
 * Shop sign choices; each Sign is one picture and carries its own checked flag.
 */
public class ShopSignListModel implements Serializable {

    public static class Sign implements Serializable {
        private String pic;
        /**
         * Starts false and only setChecked changes it, so the caller must keep single-choice
         * behavior.
         */
        private boolean checked;

        public Sign(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

/*
 * The dialog texts live in one data object with four strings, each null until set. Unlike the
 * consent reply, this class has no success flag and does not extend RespModel.
 */
package com.quarinex.socialeb.ui.mine.model;

import java.io.Serializable;

/**
 * CMS document of the privacy dialog: title, button texts and the policy HTML.
 */
public class MMZUserPrivateDialogModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String title;
        /**
         * Texts for the left and right buttons, as the document gives them.
         */
        private String leftBtn;
        private String rightBtn;
        /**
         * Held as one HTML string; nothing here parses it, so the view that shows it decides how
         * it is rendered.
         */
        private String policyContent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLeftBtn() {
            return leftBtn;
        }

        public void setLeftBtn(String leftBtn) {
            this.leftBtn = leftBtn;
        }

        public String getRightBtn() {
            return rightBtn;
        }

        public void setRightBtn(String rightBtn) {
            this.rightBtn = rightBtn;
        }

        public String getPolicyContent() {
            return policyContent;
        }

        public void setPolicyContent(String policyContent) {
            this.policyContent = policyContent;
        }
    }
}

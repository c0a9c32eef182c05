/*
 * Reply of the home popup task, extending RespModel with a content object that holds the task code
 * and a nested extendField with the popup's image and link. Each level is null until set, so
 * readers walk content, then extendField, checking each step for null.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * Home popup task: content.taskCode and the popup's image and link in content.extendField.
 */
public class HomeMsgDialogModel extends RespModel implements Serializable {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private String taskCode;
        private ExtendFieldBean extendField;

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public ExtendFieldBean getExtendField() {
            return extendField;
        }

        public void setExtendField(ExtendFieldBean extendField) {
            this.extendField = extendField;
        }

        /**
         * Nested two levels down and reached as getContent().getExtendField(); both strings are
         * null until set.
         */
        public static class ExtendFieldBean implements Serializable {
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
    }
}

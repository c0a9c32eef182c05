/*
 * Mirrors the tab's CMS document: a top data object holds the sale-task entry, a banner that
 * reuses ComponentModel10004, the list of shortcuts and a boolean switch. Every nested object and
 * the list start null, so a reader of one part must check data and that part first. The boolean
 * starts false, so a document without it reads as off.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10004;
import java.io.Serializable;
import java.util.List;

/**
 * CMS document of the mine tab: sale-task entry, banner, shortcut grid and the qrcode-upload switch.
 */
public class MMZMineCmsDataModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private SaleTaskBean saleTask;
        /**
         * Typed as ComponentModel10004, so the banner is parsed into the same model as that
         * template component.
         */
        private ComponentModel10004 banner;
        /**
         * The list keeps the order the shortcuts were given; nothing here filters them by
         * fansShow.
         */
        private List<ShortCutBean> shortCut;
        /**
         * False unless set, so an omitted value reads as off.
         */
        private boolean uploadQrcode;

        public SaleTaskBean getSaleTask() {
            return saleTask;
        }

        public void setSaleTask(SaleTaskBean saleTask) {
            this.saleTask = saleTask;
        }

        public ComponentModel10004 getBanner() {
            return banner;
        }

        public void setBanner(ComponentModel10004 banner) {
            this.banner = banner;
        }

        public List<ShortCutBean> getShortCut() {
            return shortCut;
        }

        public void setShortCut(List<ShortCutBean> shortCut) {
            this.shortCut = shortCut;
        }

        public boolean isUploadQrcode() {
            return uploadQrcode;
        }

        public void setUploadQrcode(boolean uploadQrcode) {
            this.uploadQrcode = uploadQrcode;
        }

        /**
         * The entry's image and link are separate strings, and either one may be null on its own.
         */
        public static class SaleTaskBean implements Serializable {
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

        /**
         * One grid cell whose title, image and link are kept as plain text.
         */
        public static class ShortCutBean implements Serializable {
            private String title;
            private String image;
            private String link;
            /**
             * A per-shortcut boolean that is false unless set; this class leaves its use to the
             * caller.
             */
            private boolean fansShow;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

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

            public boolean isFansShow() {
                return fansShow;
            }

            public void setFansShow(boolean fansShow) {
                this.fansShow = fansShow;
            }
        }
    }
}

/*
 * Banner module for the home page: the module id doubles as view type and type, isValid always
 * answers true, and the payload nests a config object beside the picture list under data. DataBean
 * meets the banner item contract by returning its image through getImageUrl.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.template.model.CmsModel;
import java.io.Serializable;
import java.util.List;

/**
 * Banner module: data.config (height rate, indicator place) and data.data (the pictures).
 */
public class CmsModel70001 implements Serializable, CmsModel {
    private int moduleId;
    private Data data;

    @Override
    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int getViewType() {
        // View type and type both return moduleId, so both change together with setModuleId.
        return moduleId;
    }

    @Override
    public int getType() {
        return moduleId;
    }

    @Override
    public boolean isValid() {
        // Always true, whatever data holds, so a module with null data or an empty picture list is
        // not rejected here.
        return true;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private ConfigBean config;
        private List<DataBean> data;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    public static class ConfigBean implements Serializable {
        /**
         * Read as a float; it is 0 until set.
         */
        private float rate;
        private String indicator;

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public String getIndicator() {
            return indicator;
        }

        public void setIndicator(String indicator) {
            this.indicator = indicator;
        }
    }

    public static class DataBean implements Serializable, BannerItemData {
        private String image;
        private String link;
        private String title;

        /**
         * Returns the same field as getImage, so the banner view and other readers see one image
         * string.
         */
        @Override
        public String getImageUrl() {
            return image;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

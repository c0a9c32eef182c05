/*
 * Data of a banner in the recycler template: a ConfigBean with layout settings and a list of
 * DataBean items. DataBean implements BannerItemData, so the items can go straight to code that
 * works on that interface, with getImageUrl supplying the image field.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.model;

import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.BaseModel;

import java.util.List;

/**
 * A banner: config (height rate to the screen width, indicator gravity index) and its items.
 */
public class ComponentModel10004 extends BaseModel {

    /**
     * Both stay null until set, because no defaults are filled in here.
     */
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

    public static class ConfigBean {
        /**
         * Height as a fraction of the screen width: for example, 0.5 on a 1080 px wide screen
         * gives 540 px.
         */
        private float rate;
        /**
         * The indicator gravity index is kept as a String; nothing here parses it into a number.
         */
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

    public static class DataBean implements BannerItemData {
        private String image;
        private String link;
        private String title;
        /**
         * False until set; only setFansShow and isFansShow touch it.
         */
        private boolean isFansShow;

        /**
         * Returns the same value as getImage, so the interface and the plain getter always agree.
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

        public boolean isFansShow() {
            return isFansShow;
        }

        public void setFansShow(boolean fansShow) {
            isFansShow = fansShow;
        }
    }
}

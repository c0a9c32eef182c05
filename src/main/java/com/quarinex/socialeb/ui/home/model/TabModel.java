/*
 * Tab setup reply for the brand home: a data object with one config of colours and background, and
 * a navigation list with one entry per tab page. Each level is null until set, so a reader checks
 * data, config and navigation before use.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;
import java.util.List;

/**
 * Tab document of the brand home: colours in data.config, one page per entry of data.navigation.
 */
public class TabModel extends RespModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private Config config;
        private List<Navigation> navigation;

        public Config getConfig() {
            return config;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public List<Navigation> getNavigation() {
            return navigation;
        }

        public void setNavigation(List<Navigation> navigation) {
            this.navigation = navigation;
        }
    }

    public static class Config implements Serializable {
        /**
         * Colour values are kept as strings and are not parsed here.
         */
        private String defaultColor;
        private String hoverColor;
        private String bg;

        public String getDefaultColor() {
            return defaultColor;
        }

        public void setDefaultColor(String defaultColor) {
            this.defaultColor = defaultColor;
        }

        public String getHoverColor() {
            return hoverColor;
        }

        public void setHoverColor(String hoverColor) {
            this.hoverColor = hoverColor;
        }

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }
    }

    public static class Navigation implements Serializable {
        private String title;
        /**
         * Each tab carries its own api string beside its title; both are null until set.
         */
        private String api;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }
    }
}

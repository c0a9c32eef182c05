/*
 * Plain holder for tab bar settings: a TabModel wraps one TabList, which pairs a TabColorBean of
 * background and start and end time strings with a list of NavItemModel entries, the same element
 * type NavTabLayout.setTabItems takes. The accessors only store and return references, so nothing
 * is copied, validated or defaulted, and unset fields stay null.
 */
package com.quarinex.socialeb.ui.base.main.model;

import com.quarinex.socialeb.ui.base.main.nav.NavItemModel;

import common.CommonConstants;

import java.util.List;

public class TabModel implements CommonConstants {
    private TabList data;

    public TabList getData() {
        return data;
    }

    public void setData(TabList TabList) {
        this.data = TabList;
    }

    public static class TabList implements CommonConstants{
        private TabColorBean tab_color;
        private List<NavItemModel> tab_set;

        public TabColorBean getTab_color() {
            return tab_color;
        }

        public void setTab_color(TabColorBean tab_color) {
            this.tab_color = tab_color;
        }

        public List<NavItemModel> getTab_set() {
            return tab_set;
        }

        public void setTab_set(List<NavItemModel> tab_set) {
            this.tab_set = tab_set;
        }
    }

    public static class TabColorBean implements CommonConstants{
        /**
         * Kept as raw strings; nothing here parses the color or the two time values.
         */
        private String tab_bg;
        private String startTime;
        private String endTime;

        public String getTab_bg() {
            return tab_bg;
        }

        public void setTab_bg(String tab_bg) {
            this.tab_bg = tab_bg;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }


    }
}

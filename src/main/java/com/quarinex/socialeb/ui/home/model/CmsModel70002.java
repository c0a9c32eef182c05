/*
 * News module for the home page: moduleId serves as module id, view type and type, isValid always
 * returns true, and the titles with their links sit in a list nested under data.data.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.template.model.CmsModel;
import java.io.Serializable;
import java.util.List;

/**
 * News module: the titles (and their links) that the marquee rolls through, in data.data.
 */
public class CmsModel70002 implements Serializable, CmsModel {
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
        return moduleId;
    }

    @Override
    public int getType() {
        return moduleId;
    }

    @Override
    public boolean isValid() {
        // Never false, so a module whose data or list is null still passes this check.
        return true;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * The list sits one level below data, so readers go through getData().getData() and must
         * check both levels for null.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    /**
     * One marquee entry: a title and the link that goes with it, both null until set.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String link;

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
    }
}

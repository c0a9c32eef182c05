/*
 * Holds one content-module entry whose data carries a splint colour string and a splint height
 * int, both filled through setters. The single moduleId field answers getModuleId, getViewType and
 * getType alike, so whatever id is set decides all three, and isValid accepts every instance.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.template.model.CmsModel;

public class CmsModel70000 implements CmsModel {

    int moduleId;

    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int getModuleId() {
        return moduleId;
    }

    /**
     * Returns moduleId itself, so two instances share a view type exactly when their ids match.
     */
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
        return true;
    }

    /**
     * Plain holder: neither value is checked or converted, and splintHeight reads 0 until set.
     */
    public static class DataBean {
        String splintColor;
        int splintHeight;

        public String getSplintColor() {
            return splintColor;
        }

        public void setSplintColor(String splintColor) {
            this.splintColor = splintColor;
        }

        public int getSplintHeight() {
            return splintHeight;
        }

        public void setSplintHeight(int splintHeight) {
            this.splintHeight = splintHeight;
        }
    }
}

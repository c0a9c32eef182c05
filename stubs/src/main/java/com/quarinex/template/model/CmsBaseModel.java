// Stand-in for the maker's CMS template engine: base of the CMS 4 module models (ids, position, setting).
package com.quarinex.template.model;

import java.io.Serializable;

public abstract class CmsBaseModel implements Cms4Model, Serializable, Cloneable {
    protected int moduleId;
    protected String _id;
    protected String originId;
    protected int index;
    protected int mode;
    protected Setting setting;

    public static class Setting implements Serializable, Cloneable {
        private String anchor;

        public String getAnchor() {
            return anchor;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        @Override
        public Setting clone() throws CloneNotSupportedException {
            return (Setting) super.clone();
        }
    }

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
        return 0;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isDecorateMode() {
        return mode == 1;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean isSplitFirstItem() {
        return true;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

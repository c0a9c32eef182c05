/*
 * Icon grid module: moduleId serves as module id, view type and type, isValid always returns true,
 * and data is a flat list of cells.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.template.model.CmsModel;
import java.io.Serializable;
import java.util.List;

/**
 * Icon grid module: one cell (title, icon, link) per entry of data.
 */
public class CmsModel70006 implements Serializable, CmsModel {
    private int moduleId;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<DataBean> data;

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
        // Always true, so a null or empty cell list is not rejected here.
        return true;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One grid cell: title, image string and link, each null until set.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String image;
        private String link;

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
    }
}

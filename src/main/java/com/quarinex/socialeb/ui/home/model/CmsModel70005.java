/*
 * Two-column product module: moduleId serves as module id, view type and type, isValid always
 * returns true, and data holds the products as one flat list. ProductsBeanWrapper is a separate
 * row type based on MMZCmsBaseModel that carries its own list style and product list; nothing in
 * this class fills it from data.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.socialeb.cms4.base.MMZCmsBaseModel;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34001.ListStyle;
import com.quarinex.template.model.CmsModel;
import java.io.Serializable;
import java.util.List;

/**
 * Two-column product module; each row is a ProductsBeanWrapper holding one or two products.
 */
public class CmsModel70005 implements Serializable, CmsModel {
    private int moduleId;
    private List<Product> data;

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
        // Always true, so an empty or null product list is not rejected here.
        return true;
    }

    public List<Product> getData() {
        return data;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }

    public static class ProductsBeanWrapper extends MMZCmsBaseModel implements Serializable {
        private ListStyle style;
        /**
         * The products of one row; nothing here enforces the limit of one or two.
         */
        private List<Product> productsList;

        public ListStyle getStyle() {
            return style;
        }

        public void setStyle(ListStyle style) {
            this.style = style;
        }

        public List<Product> getProductsList() {
            return productsList;
        }

        public void setProductsList(List<Product> productsList) {
            this.productsList = productsList;
        }
    }
}

/*
 * Wraps comment tag data in a RespModel. TagData holds the list of Tag entries plus a refresh
 * flag, and as a ProductItemModel it reports a fixed model type. Each Tag is a plain holder of a
 * comment count, a label id, label content and a category.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import common.CommonConstants;
import app.product.model.ProductItemModel;

import java.util.List;

/**
 * 商品评论标签
 */
public class KWCommentTagModel extends RespModel implements CommonConstants {

    private TagData data;

    public TagData getData() {
        return data;
    }

    public void setData(TagData data) {
        this.data = data;
    }

    public static class Tag implements CommonConstants {

        /**
         * The count is kept as given and is not checked against label_list or anything else in
         * this class.
         */
        private int comment_count;
        private String label_id;
        private String label_content;
        private String category;

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getLabel_id() {
            return label_id;
        }

        public void setLabel_id(String label_id) {
            this.label_id = label_id;
        }

        public String getLabel_content() {
            return label_content;
        }

        public void setLabel_content(String label_content) {
            this.label_content = label_content;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    public static class TagData implements CommonConstants, ProductItemModel {
        /**
         * Starts true for every new TagData, unlike the other fields, which start at 0 or null;
         * only setRefreshData changes it.
         */
        private boolean refreshData = true;
        private List<Tag> label_list;

        public boolean isRefreshData() {
            return refreshData;
        }

        public void setRefreshData(boolean refreshData) {
            this.refreshData = refreshData;
        }

        public List<Tag> getLabel_list() {
            return label_list;
        }

        public void setLabel_list(List<Tag> label_list) {
            this.label_list = label_list;
        }

        /**
         * Returns the literal 1998 for every instance, whatever label_list holds, so all TagData
         * objects report the same type.
         */
        @Override
        public int getModelType() {
            return 1998;
        }
    }
}

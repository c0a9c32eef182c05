/*
 * Wraps recipe search results as content holding a list of RowObj rows.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

/**
 * The recipes results: rows of the same shape as the shop results, drawn by their own holder.
 */
public class SearchRecipeResponseBean implements KidProguardBean, Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements KidProguardBean, Serializable {
        private List<RowObj> rows;

        public List<RowObj> getRows() {
            return rows;
        }

        public void setRows(List<RowObj> rows) {
            this.rows = rows;
        }
    }

    /**
     * Adds no fields; it inherits everything from SearchShopResponseBean.RowObj and replaces only
     * getOrder.
     */
    public static class RowObj extends SearchShopResponseBean.RowObj {

        @Override
        public int getOrder() {
            // Fixed at 11, unlike 5 for consultant rows and 7 for document rows.
            return 11;
        }
    }
}

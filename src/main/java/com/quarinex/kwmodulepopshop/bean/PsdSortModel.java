/*
 * Item types for the shop's category list, each an AdapterItem with a fixed order: all is 0,
 * top-10 title 2, more 3, top-10 product 6 and bottom 7. PsdSortListResultBean's first-level
 * category fills slot 1. Only the top-10 product item carries data, namely its ProductRow and a
 * position.
 */
package com.quarinex.kwmodulepopshop.bean;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class PsdSortModel implements KidProguardBean, Serializable {

    public static class PsdSortAllModel implements KidProguardBean, Serializable, AdapterItem {

        @Override
        public int getOrder() {
            return 0;
        }
    }

    public static class PsdSortBottomModel implements KidProguardBean, Serializable, AdapterItem {

        @Override
        public int getOrder() {
            return 7;
        }
    }

    public static class PsdSortMoreModel implements KidProguardBean, Serializable, AdapterItem {

        @Override
        public int getOrder() {
            return 3;
        }
    }

    public static class PsdSortTop10Model implements KidProguardBean, Serializable, AdapterItem {
        /**
         * Position is stored exactly as set and is not computed here.
         */
        private int position;
        private SearchResponseBean.ProductRow row;

        /**
         * All top-10 products share order 6, so the order alone does not tell them apart; position
         * does.
         */
        @Override
        public int getOrder() {
            return 6;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public SearchResponseBean.ProductRow getRow() {
            return row;
        }

        public void setRow(SearchResponseBean.ProductRow row) {
            this.row = row;
        }
    }

    public static class PsdSortTop10TitleModel implements KidProguardBean, Serializable, AdapterItem {

        @Override
        public int getOrder() {
            return 2;
        }
    }
}

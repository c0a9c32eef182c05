/*
 * Groups one page of product comment data: a count, the list of comment rows, aggregated tags in
 * aggs and a favorable_rate string. The fields are independent; count is stored separately and
 * never derived from the list size, so the two can differ.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;
import java.util.List;

public class ProductCommentsContent implements CommonConstants {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private List<ProductCommentsContentRows> list;

    public List<ProductCommentsContentRows> getList() {
        return list;
    }

    public void setList(List<ProductCommentsContentRows> list) {
        this.list = list;
    }

    //获得评价tag
    private CommentTagsModel aggs;

    public CommentTagsModel getAggs() {
        return aggs;
    }

    public void setAggs(CommentTagsModel aggs) {
        this.aggs = aggs;
    }

    /**
     * Kept as a String, so any percent sign or rounding comes as supplied.
     */
    private String favorable_rate;

    public String getFavorable_rate() {
        return favorable_rate;
    }

    public void setFavorable_rate(String favorable_rate) {
        this.favorable_rate = favorable_rate;
    }
}

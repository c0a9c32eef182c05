/*
 * Carries a recipe search request made of start, rows and keyword.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class SearchRecipeRequestBean implements KidProguardBean, Serializable {
    private int start;
    private int rows;
    private String keyword;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Leaves rows at 0, unlike the keyword constructor, so callers of this one set rows
     * themselves.
     */
    public SearchRecipeRequestBean() {
    }

    public SearchRecipeRequestBean(String keyword) {
        this.keyword = keyword;
        // rows defaults to 10 and start stays 0, so new SearchRecipeRequestBean(k) asks for start
        // 0 and rows 10.
        this.rows = 10;
    }
}

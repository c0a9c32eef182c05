/*
 * Carries a document search request made of a start offset and a keyword.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class SearchDocumentRequestBean implements KidProguardBean, Serializable {
    private int start;
    private String keyword;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Leaves keyword null and start 0.
     */
    public SearchDocumentRequestBean() {
    }

    /**
     * Sets only keyword; start stays 0 unless setStart is called.
     */
    public SearchDocumentRequestBean(String keyword) {
        this.keyword = keyword;
    }
}

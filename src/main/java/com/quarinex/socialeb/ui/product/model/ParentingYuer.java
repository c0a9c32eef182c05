/*
 * Plain bean pairing a title with a link; both are null until set, and nothing here checks the
 * link.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * Parenting advice block of the free-pay document.
 */
public class ParentingYuer {

    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

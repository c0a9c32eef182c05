/*
 * Plain bean pairing a title with a link, both null until set and returned unchanged, with no
 * check on the link.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * Title of a prompt block, with the page it links to.
 */
public class PromptTitle {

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

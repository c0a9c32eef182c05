/*
 * Plain bean wrapping one content string, null until set and returned unchanged.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * One question or answer row of the Q&A block.
 */
public class ProductCommentsContentRows {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Plain bean wrapping one text string, null until set.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * One line of a prompt block.
 */
public class PromptText {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

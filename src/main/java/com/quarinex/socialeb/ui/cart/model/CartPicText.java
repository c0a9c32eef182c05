/*
 * Pairs a picture string with a text string; both stay null until their setters assign them.
 */
package com.quarinex.socialeb.ui.cart.model;

public class CartPicText {

    private String pic;
    
    private String text;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

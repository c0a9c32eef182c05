/*
 * Holds the height and the four corner radii of a spacer row, set through the constructor and
 * changeable later through setters.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Empty row of a given height (dp) with rounded corners (dp).
 */
public class CartCornerModel {

    /**
     * A float, so fractional heights such as 0.5f are kept, while the radii are whole ints.
     */
    private float height;
    private int leftTop;
    private int rightTop;
    private int leftBottom;
    private int rightBottom;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getLeftTop() {
        return leftTop;
    }

    public void setLeftTop(int leftTop) {
        this.leftTop = leftTop;
    }

    public int getRightTop() {
        return rightTop;
    }

    public void setRightTop(int rightTop) {
        this.rightTop = rightTop;
    }

    public int getLeftBottom() {
        return leftBottom;
    }

    public void setLeftBottom(int leftBottom) {
        this.leftBottom = leftBottom;
    }

    public int getRightBottom() {
        return rightBottom;
    }

    public void setRightBottom(int rightBottom) {
        this.rightBottom = rightBottom;
    }

    /**
     * Corners come as the top pair first, then the bottom pair, each left then right; for example
     * (12f, 8, 8, 0, 0) rounds only the top of a 12 dp row.
     */
    public CartCornerModel(float height, int leftTop, int rightTop, int leftBottom, int rightBottom) {
        this.height = height;
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

}

/*
 * Describes a divider row by height, color and left and right margins, and unlike the other models
 * takes its type code from a settable field instead of a constant.
 */
package app.product.model;

public class DividerModel implements ProductItemModel {

    private float height;
    private int color;
    private int marginLeft;
    private int marginRight;
    /**
     * Defaults to 0 until setModelType runs, which is the same code EmptyModel returns.
     */
    private int modelType;

    @Override
    public int getModelType() {
        return modelType;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }
}

// Stand-in for the maker's CMS template engine: a module item's style (design px at 750 wide).
package com.quarinex.template.model.style;

import java.io.Serializable;

public class ItemStyleEntity implements Serializable, Cloneable {
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public int getPaddingLeft() { return paddingLeft; }
    public void setPaddingLeft(int v) { paddingLeft = v; }
    public int getPaddingTop() { return paddingTop; }
    public void setPaddingTop(int v) { paddingTop = v; }
    public int getPaddingRight() { return paddingRight; }
    public void setPaddingRight(int v) { paddingRight = v; }
    public int getPaddingBottom() { return paddingBottom; }
    public void setPaddingBottom(int v) { paddingBottom = v; }

    @Override
    public ItemStyleEntity clone() throws CloneNotSupportedException {
        return (ItemStyleEntity) super.clone();
    }
}

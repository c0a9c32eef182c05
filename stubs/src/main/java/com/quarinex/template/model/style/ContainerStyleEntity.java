// Stand-in for the maker's CMS template engine: a module container's style (design px at 750 wide).
package com.quarinex.template.model.style;

import java.io.Serializable;

public class ContainerStyleEntity implements Serializable, Cloneable {
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private int paddingTop;
    private int paddingBottom;
    private int height;
    private String backgroundColor;
    private String backgroundImage;

    public int getMarginTop() { return marginTop; }
    public void setMarginTop(int v) { marginTop = v; }
    public int getMarginBottom() { return marginBottom; }
    public void setMarginBottom(int v) { marginBottom = v; }
    public int getMarginLeft() { return marginLeft; }
    public void setMarginLeft(int v) { marginLeft = v; }
    public int getMarginRight() { return marginRight; }
    public void setMarginRight(int v) { marginRight = v; }
    public int getPaddingTop() { return paddingTop; }
    public void setPaddingTop(int v) { paddingTop = v; }
    public int getPaddingBottom() { return paddingBottom; }
    public void setPaddingBottom(int v) { paddingBottom = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { height = v; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String v) { backgroundColor = v; }
    public String getBackgroundImage() { return backgroundImage; }
    public void setBackgroundImage(String v) { backgroundImage = v; }

    @Override
    public ContainerStyleEntity clone() throws CloneNotSupportedException {
        return (ContainerStyleEntity) super.clone();
    }
}

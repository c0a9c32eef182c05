/*
 * Plain skin record, filled either by the no-argument constructor and setters for server data or
 * by the three-argument constructor for built-in skins.
 */
package com.quarinex.kwmoduleshare.model;

/**
 * One poster skin of the CZJ share: server images or local drawables, and its colour type.
 */
public class CZJShareSkinBean {

    private String colors_type;
    private String img;
    private String thumb;
    private int localImg;
    private String id;
    private int localThumb;

    public CZJShareSkinBean() {
    }

    /** A built-in skin drawn from local drawables. */
    public CZJShareSkinBean(String id, int localImg, int localThumb) {
        this.id = id;
        this.localImg = localImg;
        this.localThumb = localThumb;
    }

    public String getColors_type() {
        return colors_type;
    }

    public void setColors_type(String colors_type) {
        this.colors_type = colors_type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getLocalImg() {
        return localImg;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }
}

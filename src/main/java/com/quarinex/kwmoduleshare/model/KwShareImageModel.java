/*
 * Carries one prepared image in three forms at once: thumbnail bytes, a file path and a bitmap.
 * Each setter stores the reference as given, and nothing keeps the three in step.
 */
package com.quarinex.kwmoduleshare.model;

import android.graphics.Bitmap;

/**
 * An image ready to hand to a host: thumbnail bytes, file path and bitmap.
 */
public class KwShareImageModel {

    private byte[] thumb;
    private String path;
    private Bitmap bitmap;

    public byte[] getThumb() {
        return thumb;
    }

    public void setThumb(byte[] thumb) {
        this.thumb = thumb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

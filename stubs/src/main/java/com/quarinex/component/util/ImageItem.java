// Stand-in for the maker's component library: an image an H5 page asks to save, with the QR code to draw on it.
package com.quarinex.component.util;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private String imageurl;
    private String qr;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}

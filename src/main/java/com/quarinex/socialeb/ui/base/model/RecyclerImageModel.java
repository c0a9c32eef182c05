/*
 * Image row data for the grid list: an id, an image url and a percent, all set once in the
 * constructor; only the url has a getter.
 */
package com.quarinex.socialeb.ui.base.model;

import com.quarinex.socialeb.ui.base.data.AbstractKwGridData;

/**
 * An image row; the url ends in "_WIDTHxHEIGHT", which RecyclerImageView scales to the screen width.
 */
public class RecyclerImageModel extends AbstractKwGridData {

    /**
     * id and percent are package-private and reachable only from this package.
     */
    int id;
    String url;
    int percent;

    public RecyclerImageModel(int id, String url, int percent) {
        this.id = id;
        this.url = url;
        this.percent = percent;
    }

    public String getUrl() {
        return url;
    }
}

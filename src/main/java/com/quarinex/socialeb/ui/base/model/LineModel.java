/*
 * Describes a spacer row for the grid data list; its color and px height are fixed at
 * construction, since only getters exist.
 */
package com.quarinex.socialeb.ui.base.model;

import com.quarinex.socialeb.ui.base.data.AbstractKwGridData;

/**
 * A spacer line of the given color and height (px).
 */
public class LineModel extends AbstractKwGridData {

    /**
     * Package-private, so classes in this package can read these directly, without the getters.
     */
    int color;
    int height;

    public LineModel(int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }
}

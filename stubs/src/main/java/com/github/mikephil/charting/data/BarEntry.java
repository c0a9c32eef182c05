// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

/** A single (not stacked) bar value. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public boolean isStacked() {
        return false;
    }

    public float getPositiveSum() {
        return Math.max(0, getY());
    }

    public float getNegativeSum() {
        return Math.min(0, getY());
    }

    public Range[] getRanges() {
        // The library gives null here for an unstacked entry; this gives one range from 0 to y.
        return new Range[]{new Range(Math.min(0, getY()), Math.max(0, getY()))};
    }
}

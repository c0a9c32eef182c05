// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> mValues;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean mDrawIcons = true;
    private Integer mGradientStart;
    private Integer mGradientEnd;

    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values == null ? new ArrayList<BarEntry>() : values;
        mLabel = label;
    }

    public void setValues(List<BarEntry> values) {
        mValues = values == null ? new ArrayList<BarEntry>() : values;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setGradientColor(int startColor, int endColor) {
        mGradientStart = startColor;
        mGradientEnd = endColor;
    }

    @Override
    public boolean isGradientSet() {
        return mGradientStart != null;
    }

    @Override
    public int getGradientStartColor() {
        return mGradientStart;
    }

    @Override
    public int getGradientEndColor() {
        return mGradientEnd;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        // Always LEFT with no setter; the library's data set keeps a settable dependency whose
        // default is LEFT.
        return YAxis.AxisDependency.LEFT;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /** The entry whose x is nearest to xValue (ties: the one nearest to closestToY). */
    @Override
    public BarEntry getEntryForXValue(float xValue, float closestToY) {
        // Scans every entry, while the library binary-searches entries it expects sorted by x.
        BarEntry best = null;
        for (BarEntry e : mValues) {
            if (best == null) {
                best = e;
                continue;
            }
            float d = Math.abs(e.getX() - xValue), bd = Math.abs(best.getX() - xValue);
            if (d < bd || (d == bd && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : mValues) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : mValues) max = Math.max(max, e.getY());
        return max;
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : mValues) min = Math.min(min, e.getX());
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : mValues) max = Math.max(max, e.getX());
        return max;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /**
     * Border color, border width, highlight enabling, highlight color and highlight alpha are
     * fixed here at the library's defaults, which the library lets callers change.
     */
    @Override
    public int getBarBorderColor() {
        return Color.BLACK;
    }

    @Override
    public float getBarBorderWidth() {
        return 0f;
    }

    @Override
    public boolean isHighlightEnabled() {
        return true;
    }

    @Override
    public int getHighLightColor() {
        return Color.BLACK;
    }

    @Override
    public int getHighLightAlpha() {
        return 120;
    }
}

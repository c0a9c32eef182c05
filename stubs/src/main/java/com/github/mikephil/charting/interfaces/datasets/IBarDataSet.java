// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Stands alone here, whereas MPAndroidChart's IBarDataSet extends its generic data-set interfaces.
 */
public interface IBarDataSet {
    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    BarEntry getEntryForXValue(float xValue, float closestToY);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    int getGradientStartColor();

    int getGradientEndColor();

    boolean isGradientSet();

    int getBarBorderColor();

    float getBarBorderWidth();

    boolean isHighlightEnabled();

    int getHighLightColor();

    int getHighLightAlpha();
}

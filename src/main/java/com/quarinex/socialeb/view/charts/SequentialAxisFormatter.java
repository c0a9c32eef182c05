/*
 * Hands out axis labels from a list in the order the chart asks for them, ignoring the value being
 * labeled. A shared counter advances on each getAxisLabel call and resets when the axis minimum is
 * labeled, so labels line up only if the chart labels from the minimum upward.
 */
package com.quarinex.socialeb.view.charts;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SequentialAxisFormatter extends ValueFormatter {
    private final DecimalFormat decimalFormat;
    /**
     * The formatter owns this list. setAxisLabels copies into it, so later changes to the caller's
     * list have no effect.
     */
    private List<String> axisLabels;
    /**
     * This is position state carried between getAxisLabel calls, so one formatter instance belongs
     * to a single axis.
     */
    private int index = 0;

    public SequentialAxisFormatter() {
        axisLabels = new ArrayList<>();
        decimalFormat = new DecimalFormat("#0");
    }

    public void setAxisLabels(List<String> axisLabels) {
        this.axisLabels.clear();
        this.axisLabels.addAll(axisLabels);
    }

    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The counter resets only when the value exactly equals the axis minimum. With minimum 0
        // and labels a, b, c, calls for 0, 1, 2, 3 return a, b, c and then an empty string.
        if (axis.getAxisMinimum() == value) {
            index = 0;
        }

        String label = "";

        if (index < axisLabels.size()) {
            label = axisLabels.get(index);
        }

        index ++;

        return label;
    }
}

/*
 * Formats chart values and axis labels as numbers with two decimal places, using one DecimalFormat
 * instance for every call.
 */
package com.quarinex.socialeb.view.charts;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

import java.text.DecimalFormat;

public class DecimalAxisFormatter extends ValueFormatter {
    private final DecimalFormat decimalFormat;

    public DecimalAxisFormatter() {
        // The pattern keeps at least one integer digit and exactly two decimals, so 3.456 becomes
        // "3.46" and 0.5 becomes "0.50".
        decimalFormat = new DecimalFormat("##0.00");
    }

    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Every branch below formats with the same pattern, so X labels, positive Y labels and
        // other Y labels all look alike.
        String result = "";

        if (axis instanceof XAxis) {
            result = decimalFormat.format(value);
        } else {
            if (value > 0) {
                result = decimalFormat.format(value);
            } else {
                result = decimalFormat.format(value);
            }
        }

        return result;
    }
}

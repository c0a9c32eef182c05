/*
 * Formats chart values and axis labels as whole numbers, with the same pattern for both.
 */
package com.quarinex.socialeb.view.charts;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class IntegerAxisFormatter extends ValueFormatter {
    private final DecimalFormat decimalFormat;

    public IntegerAxisFormatter() {
        // "#0" drops the fraction by rounding half to even, so 7.4 gives "7", 2.5 gives "2" and
        // 3.5 gives "4".
        decimalFormat = new DecimalFormat("#0");
    }

    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return decimalFormat.format(value);
    }
}

/*
 * Turns an X-axis position into a label from a list, where position 1 maps to the first label. The
 * list is kept by reference, so later changes to it by its owner show up in the labels.
 */
package com.quarinex.socialeb.view.charts;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class ListAxisFormatter extends ValueFormatter {

    private final List<String> labels;

    public ListAxisFormatter(List<String> labels) {
        this.labels = labels;

    }

    @Override
    public String getFormattedValue(float value) {
        int number = 0;

        String str = String.valueOf(value);

        // The float is split on its decimal point as text. A nonzero fraction on a positive whole
        // part rounds up, so 2.5 gives 3 and 3.0 stays 3. 0.5 has a zero whole part and stays 0.
        if (str.contains(".")) {
            int first = Integer.parseInt(str.split("\\.")[0]);
            int second = Integer.parseInt(str.split("\\.")[1]);

            number = Integer.parseInt(str.split("\\.")[0]);

            if (first > 0 && second > 0) {
                number += 1;
            }
        } else {
            number = (int) value;
        }

        // Positions below 1 or past the list's size, including negatives, give an empty label.
        if (number >= 1 && number <= labels.size()) {
            return labels.get(number - 1);
        } else {
            return "";
        }
    }
}

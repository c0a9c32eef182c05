/*
 * Pairs an axis label with the float value of one bar.
 */
package com.quarinex.socialeb.view.charts;

public class LabeledValue {
    public final String label;
    public final float value;

    public LabeledValue(String label, float value) {
        this.label = label;
        this.value = value;
    }
}

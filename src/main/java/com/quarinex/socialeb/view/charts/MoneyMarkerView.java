/*
 * Marker shown above a highlighted chart point that displays its Y value as money. The chart calls
 * refreshContent with the highlighted entry before drawing, and getOffset places the inflated
 * layout over that point.
 */
package com.quarinex.socialeb.view.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.utils.MPPointF;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.MoneyFormatUtil;

/**
 * Custom implementation of the MarkerView.
 */
public class MoneyMarkerView extends MarkerView {

    private final TextView contentView;

    public MoneyMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);

        contentView = findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
        // The Y value is turned into a string and passed to MoneyFormatUtil.formatTenThousand, and
        // the result is prefixed with "¥". The base call must follow the text update so the view
        // is measured and laid out with the new text.
        contentView.setText(String.format("¥%s", MoneyFormatUtil.formatTenThousand(String.valueOf(e.getY()))));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset centers the marker horizontally and puts its bottom edge on the point. A 120
        // by 40 pixel view gives (-60, -40), with odd widths halved by integer division.
        return MPPointF.getInstance(-(getWidth() / 2), -getHeight());
    }
}

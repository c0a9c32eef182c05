/*
 * Marker shown above a highlighted chart point, with its text built by a caller-supplied
 * ValueFormatter. The chart calls refreshContent with the entry before drawing, and getOffset
 * places the view over the point.
 */
package com.quarinex.socialeb.view.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.utils.MPPointF;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.quarinex.socialeb.R;

/**
 * Custom implementation of the MarkerView.
 */
public class XYMarkerView extends MarkerView {

    /**
     * Only getFormattedValue is used, so the formatter's axis-label behavior has no effect here.
     */
    private final ValueFormatter valueFormatter;
    private final TextView contentView;

    public XYMarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.custom_marker_view);

        this.valueFormatter = formatter;
        contentView = findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
        // The text is set before calling the base method, so the marker is measured and laid out
        // with the new content.
        contentView.setText(valueFormatter.getFormattedValue(e.getY()));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset centers the view horizontally and puts its bottom edge on the point. A
        // 101-pixel width gives -50 through integer division.
        return MPPointF.getInstance(-(getWidth() / 2), -getHeight());
    }
}

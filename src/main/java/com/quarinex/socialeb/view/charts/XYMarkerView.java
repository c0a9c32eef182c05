package com.quarinex.socialeb.view.charts;

import android.content.Context;
import android.widget.TextView;

import bp.l_2;

import by.g_2;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.quarinex.socialeb.R;

/**
 * Custom implementation of the MarkerView.
 */
public class XYMarkerView extends MarkerView {

    private final l_2 valueFormatter;
    private final TextView contentView;

    public XYMarkerView(Context context, l_2 formatter) {
        super(context, R.layout.custom_marker_view);

        this.valueFormatter = formatter;
        contentView = findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, bq.d_2 highlight) {
        contentView.setText(valueFormatter.a(e.getY()));

        super.refreshContent(e, highlight);
    }

    @Override
    public g_2 getOffset() {
        return g_2.a(-(getWidth() / 2), -getHeight());
    }
}

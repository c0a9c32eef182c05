/*
 * Bar chart that shows up to seven labeled bars at a time, draws each bar with a drawable through
 * IconBarRenderer, and scrolls horizontally when there are more. setValueEntries turns
 * LabeledValue items into entries at X = 1, 2, 3, …, and fills axisLabels in the same order. The
 * X-axis ListAxisFormatter reads that same list, so entry k is labeled with item k. Settings such
 * as gradient colors and the bar width in pixels must be set before setValueEntries, which applies
 * them.
 */
package com.quarinex.socialeb.view.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TotalToolBarChart extends BarChart {

    /**
     * The X-axis formatter holds this exact list. It must only be cleared and refilled, never
     * reassigned, or the labels stop following the data.
     */
    private List<String> axisLabels;
    /**
     * This is the wanted on-screen width of one bar. It starts at 0 until set, and is turned into
     * X-axis units in setValueEntries.
     */
    private float barWidthInPixel;
    private int gradientStartColor = Color.BLACK;
    private int gradientEndColor = Color.BLACK;

    public TotalToolBarChart(Context context) {
        super(context);
    }

    public TotalToolBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library calls init from the superclass constructor. axisLabels is therefore created here
     * and has no field initializer, which would run afterwards and replace the list the formatter
     * was given.
     */
    @Override
    protected void init() {
        super.init();

        axisLabels = new ArrayList<>();

        setDrawBarShadow(false);
        setDrawValueAboveBar(true);
        getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        setPinchZoom(false);
        setScaleEnabled(false);

        setDrawGridBackground(false);

        ListAxisFormatter axisFormatter = new ListAxisFormatter(axisLabels);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color._9398AB));
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(axisFormatter);
        xAxis.setGranularityEnabled(false);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color._333333));
        // Forcing six labels spreads them evenly over the axis range, which starts at 0 and has
        // 15% headroom above the tallest bar.
        leftAxis.setLabelCount(6, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        leftAxis.enableGridDashedLine(4f, 8f, 0f);

        getAxisRight().setEnabled(false);
        getLegend().setEnabled(false);

        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.shape_bar_chart);
        // Replacing the renderer makes bars draw as the shape_bar_chart drawable, stretched to
        // each bar's rectangle.
        setRenderer(new IconBarRenderer(this, getAnimator(), getViewPortHandler(), icon));
        setDrawMarkers(true);

    }

    public void setAxisYValueFormatter(ValueFormatter formatter) {
        YAxis leftAxis = getAxisLeft();
        leftAxis.setValueFormatter(formatter);
    }

    /**
     * The marker is tied to this chart before it is installed, so it can read the chart's size
     * when positioned.
     */
    public void setMarkerView(MarkerView markerView) {
        markerView.setChartView(this);

        setMarker(markerView);
    }

    /**
     * Colors are read only when the data set is first created in setValueEntries, so a change
     * after that does not reach existing data.
     */
    public void setBarGradientColor(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
    }

    public void setBarWidthInPixel(float pixel) {
        this.barWidthInPixel = pixel;
    }

    /**
     * Data is reused when a data set already exists: only its values are swapped and both the data
     * and the chart are notified. Otherwise a gradient set with value drawing off is created.
     */
    public void setValueEntries(List<LabeledValue> entries) {
        setScaleEnabled(false);
        setDragXEnabled(true);
        setDragYEnabled(false);

        ArrayList<BarEntry> values = new ArrayList<>();
        fillEntries(entries, values);

        BarData data;
        if (getData() != null && getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) getData().getDataSetByIndex(0);
            set1.setValues(values);
            getData().notifyDataChanged();

            notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(values, "");

            set1.setDrawIcons(false);

            set1.setGradientColor(gradientStartColor, gradientEndColor);

            ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            data = new BarData(dataSets);

            data.setDrawValues(false);

            setData(data);
        }

        // X positions start at 1, so values.size() is the X of the last bar. That bar is
        // highlighted in data set 0, which shows the marker on it.
        highlightValue(values.size(), 0);

        // With seven or fewer entries all of them fit. More entries fix the window at seven X
        // units and leave the rest to horizontal dragging.
        if (values.size() <= 7) {
            getXAxis().setLabelCount(values.size());
            setVisibleXRange(values.size(), values.size());
        } else {
            getXAxis().setLabelCount(7);
            setVisibleXRange(7f, 7f);
        }

        if (entries.size() > 0) {
            ScreenUtil.getScreenWidth();

            // The pixel width is turned into X units, treating the min(7, n) visible units as
            // spanning the screen width. For 40 px, 5 entries and a 1080 px screen that is 200 /
            // 1080, about 0.185.
            float expectWidth = barWidthInPixel * Math.min(7, entries.size())
                    / (float) ScreenUtil.getScreenWidth();

            getData().setBarWidth(expectWidth);
        }

        invalidate();

    }

    /**
     * Labels are cleared before the loop, so the label list always matches the new entries one to
     * one, and entry i is placed at X = i + 1.
     */
    private void fillEntries(List<LabeledValue> valueSet, ArrayList<BarEntry> entries) {

        axisLabels.clear();

        for (int i = 0; i < valueSet.size(); i++) {

            float val = valueSet.get(i).value;
            entries.add(new BarEntry(i + 1, val));

            axisLabels.add(valueSet.get(i).label);

        }
    }
}

/*
 * Draws each bar of a bar chart as a stretched Drawable instead of a filled rectangle. drawDataSet
 * fills the library's bar buffer, converts it to pixels and sets the icon's bounds to each visible
 * bar. drawHighlighted works out the rectangle of each highlighted bar and records where a marker
 * is drawn.
 */
package com.quarinex.socialeb.view.charts;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.highlight.Range;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class IconBarRenderer extends com.github.mikephil.charting.renderer.BarChartRenderer {

    /**
     * The same Drawable instance is re-bounded and drawn once for every bar, so its bounds always
     * describe the last bar drawn.
     */
    private final Drawable barIcon;

    public IconBarRenderer(com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider chart, com.github.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler, Drawable barIcon) {
        super(chart, animator, viewPortHandler);

        this.barIcon = barIcon;
    }

    @Override
    protected void drawDataSet(Canvas canvas, com.github.mikephil.charting.interfaces.datasets.IBarDataSet dataSet, int index) {
        // The transformer belongs to the axis this data set depends on, so left- and right-axis
        // sets map their values to pixels differently.
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // The border pass at the end of the loop runs only when the set has a positive border
        // width.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // Each data set has its own buffer, selected by index. The phases, inversion and bar width
        // must be set before feed, because feed uses them to compute the bar corners in value
        // space.
        com.github.mikephil.charting.buffer.BarBuffer buffer = mBarBuffers[index];

        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);

        // From here on the buffer holds pixel coordinates, four floats per bar: left, top, right,
        // bottom.
        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        // j advances by 4, so j / 4 is the index of the bar.
        for (int j = 0; j < buffer.size(); j += 4) {

            // A bar whose right edge is left of the viewport is skipped.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            // The loop stops at the first bar whose left edge is right of the viewport, so no
            // later bar in the buffer is drawn.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // Corners are truncated to ints, so a bar from 10.7 to 30.2 gets bounds from 10 to 30.
            barIcon.setBounds((int) buffer.buffer[j], (int) buffer.buffer[j + 1], (int) buffer.buffer[j + 2], (int) buffer.buffer[j + 3]);
            barIcon.draw(canvas);

            // The border is stroked over the icon with the same corners, so it sits on top of the
            // drawable.
            if (drawBorder) {
                canvas.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }

    /**
     * Each highlight is processed independently. Highlights whose data set is missing, has
     * highlighting disabled, or whose entry lies outside the visible X range are skipped.
     */
    @Override
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.highlight.Highlight[] indices) {
        BarData barData = mChart.getBarData();

        for (com.github.mikephil.charting.highlight.Highlight high : indices) {

            com.github.mikephil.charting.interfaces.datasets.IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            // The entry is found by both the X and Y stored in the highlight, which picks the
            // matching entry when several share an X.
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set)) {
                continue;
            }

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());

            // Stack handling applies only when the highlight names a stack segment and the entry
            // really holds stacked values.
            boolean isStack = (high.getStackIndex() >= 0 && e.isStacked()) ? true
                    : false;

            final float y1;
            final float y2;

            if (isStack) {

                // With full-bar highlighting the rectangle covers the whole stack. For values {3,
                // -2, 4} the positive sum is 7 and the negative sum is 2, so it spans from 7 down
                // to -2.
                if (mChart.isHighlightFullBarEnabled()) {

                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();

                } else {

                    // Otherwise only the chosen segment's range is used, from its lower to its
                    // upper stacked value.
                    Range range = e.getRanges()[high.getStackIndex()];

                    y1 = range.from;
                    y2 = range.to;
                }

            } else {
                // A plain bar is highlighted from its value down to zero.
                y1 = e.getY();
                y2 = 0f;
            }

            // The bar's X is the center, so half the data's bar width is passed to place the left
            // and right edges, and the rectangle is written into mBarRect.
            prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            // mBarRect is in pixels at this point, and the highlight records the draw position
            // taken from it, which a marker view uses.
            setHighlightDrawPos(high, mBarRect);
        }

    }
}

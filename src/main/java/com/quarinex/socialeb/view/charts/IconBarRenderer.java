package com.quarinex.socialeb.view.charts;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import bq.j_2;

import by.i_2;
import by.k_2;
import by.l_2;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class IconBarRenderer extends bw.b_2 {

    private final Drawable barIcon;

    /**
     * Draws each bar by stretching the given Drawable over the bar's rectangle instead of filling
     * a plain rect.
     */
    public IconBarRenderer(br.a_2 chart, bm.a_2 animator, l_2 viewPortHandler, Drawable barIcon) {
        super(chart, animator, viewPortHandler);

        this.barIcon = barIcon;
    }

    @Override
    protected void a(Canvas canvas, bs.a_2 dataSet, int index) {
        i_2 trans = a.a(dataSet.getAxisDependency());

        e.setColor(dataSet.getBarBorderColor());
        e.setStrokeWidth(k_2.a(dataSet.getBarBorderWidth()));

        // A border is drawn only for a positive border width.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0f;

        float phaseX = g.getPhaseX();
        float phaseY = g.getPhaseY();

        bn.b_2 buffer = c[index];

        buffer.a(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(a.d(dataSet.getAxisDependency()));
        buffer.setBarWidth(a.getBarData().getBarWidth());
        buffer.a(dataSet);

        trans.a(buffer.b);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            h.setColor(dataSet.getColor());
        }

        // The buffer holds four floats per bar: left, top, right and bottom. That is why the loop
        // steps by 4 and j / 4 is the entry index.
        for (int j = 0; j < buffer.b(); j += 4) {

            if (!o.c(buffer.b[j + 2]))
                continue;

            if (!o.d(buffer.b[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                h.setColor(dataSet.a(j / 4));
            }

            // One Drawable is re-bounded for every bar, so after the loop its bounds are those of
            // the last bar drawn.
            barIcon.setBounds((int) buffer.b[j], (int) buffer.b[j + 1], (int) buffer.b[j + 2], (int) buffer.b[j + 3]);
            barIcon.draw(canvas);

            if (drawBorder) {
                canvas.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2],
                        buffer.b[j + 3], e);
            }
        }
    }

    @Override
    public void a(Canvas c, bq.d_2[] indices) {
        BarData barData = a.getBarData();

        for (bq.d_2 high : indices) {

            bs.a_2 set = barData.a(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            BarEntry e = set.b(high.getX(), high.getY());

            if (!a(e, set)) {
                continue;
            }

            i_2 trans = a.a(set.getAxisDependency());

            i.setColor(set.getHighLightColor());
            i.setAlpha(set.getHighLightAlpha());

            // Stacked handling applies only when the highlight names a stack index and the entry
            // is actually stacked.
            boolean isStack = (high.getStackIndex() >= 0 && e.isStacked()) ? true
                    : false;

            final float y1;
            final float y2;

            if (isStack) {

                // A full-bar highlight spans from the positive sum down to the negated negative
                // sum. Otherwise only the chosen stack segment is covered.
                if (a.isHighlightFullBarEnabled()) {

                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();

                } else {

                    j_2 range = e.getRanges()[high.getStackIndex()];

                    y1 = range.a;
                    y2 = range.b;
                }

            } else {
                // A plain bar is highlighted from its value down to zero.
                y1 = e.getY();
                y2 = 0f;
            }

            // Half the bar width is passed, so the highlight is as wide as the bar.
            a(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            a(high, b);
        }

    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Fills each bar's rectangle (with the data set's gradient when one is set). */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers;
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void initBuffers() {
        BarData data = mChart.getBarData();
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            // Four floats per entry; the library multiplies this by the stack size for stacked
            // sets.
            mBarBuffers[i] = new BarBuffer(data.getDataSetByIndex(i).getEntryCount() * 4);
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (mBarBuffers == null || mBarBuffers.length != data.getDataSetCount()) {
            initBuffers();
        }
        // Every set with entries is drawn; the library also skips sets that are not visible.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected BarBuffer fillBuffer(IBarDataSet dataSet, int index) {
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(buffer.buffer);
        return buffer;
    }

    /**
     * Only bar fills are drawn. The library also draws bar shadows and borders when they are
     * enabled, and neither paint is used here.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        BarBuffer buffer = fillBuffer(dataSet, index);
        boolean single = dataSet.getColors().size() == 1;
        if (single) {
            mRenderPaint.setColor(dataSet.getColor());
        }
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue;
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break;
            if (!single) {
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }
            if (dataSet.isGradientSet()) {
                mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1],
                        dataSet.getGradientStartColor(), dataSet.getGradientEndColor(), Shader.TileMode.MIRROR));
            }
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
            mRenderPaint.setShader(null);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            prepareBarHighlight(e.getX(), e.getY(), 0f, barData.getBarWidth() / 2f, mChart.getTransformer(set.getAxisDependency()));
            setHighlightDrawPos(high, mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /**
     * Only a null entry or an empty set is rejected; the library also rejects an entry whose index
     * reaches the entry count times the animator's x phase.
     */
    protected boolean isInBoundsX(Entry e, IBarDataSet set) {
        return e != null && set.getEntryCount() > 0;
    }

    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
    }

    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
}

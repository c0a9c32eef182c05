// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
// A bar chart view: left value axis with grid lines and labels, bottom x labels, the bars drawn by
// its renderer, a horizontally draggable window of visible x values, tap-to-highlight and a marker
// at the highlighted bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View implements BarDataProvider {
    protected BarData mData;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Description mDescription;
    protected Legend mLegend;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Transformer mLeftAxisTransformer;
    protected DataRenderer mRenderer;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mDrawBarShadow;
    protected boolean mDrawValueAboveBar = true;
    protected int mMaxVisibleCount = 100;
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground;
    protected boolean mDragXEnabled = true;
    protected boolean mDragYEnabled = true;
    private float mVisibleXRange = Float.NaN;
    private float mWindowMin;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mLastX;
    private boolean mDragging;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mDescription = new Description();
        mLegend = new Legend();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mGridPaint.setColor(Color.rgb(220, 220, 220));
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public BarData getData() {
        return mData;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        mIndicesToHighlight = null;
        mWindowMin = Float.NaN;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            if (mRenderer instanceof BarChartRenderer) {
                ((BarChartRenderer) mRenderer).initBuffers();
            }
        }
        invalidate();
    }

    /** Highlights the entry of the given data set nearest to x (an index out of range clears it). */
    public void highlightValue(float x, int dataSetIndex) {
        IBarDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        BarEntry e = set == null ? null : set.getEntryForXValue(x, Float.NaN);
        mIndicesToHighlight = e == null ? null : new Highlight[]{new Highlight(e.getX(), e.getY(), dataSetIndex)};
        invalidate();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored, and only the maximum width limits the visible window. The library
        // also applies the minimum.
        mVisibleXRange = maxXRange;
        invalidate();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        // Every axis gets the left transformer, so right-axis data is placed on the left axis's
        // scale. The library keeps one transformer per axis.
        return mLeftAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        // This is fixed at false for both axes. The library returns the axis's own inverted
        // setting.
        return false;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return false;
    }

    /**
     * The x range is always padded by half a unit on each side, whatever the bar width. The
     * library pads by half the bar width, and only when fitBars is set.
     */
    private float fullXMin() {
        return mData.getXMin() - 0.5f;
    }

    private float fullXMax() {
        return mData.getXMax() + 0.5f;
    }

    private float visibleWidth() {
        float full = fullXMax() - fullXMin();
        return Float.isNaN(mVisibleXRange) || mVisibleXRange <= 0 ? full : Math.min(full, mVisibleXRange);
    }

    private void clampWindow() {
        if (Float.isNaN(mWindowMin)) mWindowMin = fullXMin();
        mWindowMin = Math.max(fullXMin(), Math.min(mWindowMin, fullXMax() - visibleWidth()));
    }

    private String[] yLabels(float[] values) {
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = mAxisLeft.getValueFormatter().getAxisLabel(values[i], mAxisLeft);
        }
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = Utils.convertDpToPixel(8f);
        if (mData == null || mData.getDataSetCount() == 0) {
            mLabelPaint.setColor(Color.rgb(247, 189, 51));
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mLabelPaint);
            return;
        }
        float yMin = Math.min(0, mData.getYMin());
        mAxisLeft.calculate(yMin, mData.getYMax(), mAxisLeft.getSpaceTop() / 100f);
        float yAxisMin = mAxisLeft.getAxisMinimum(), yAxisMax = mAxisLeft.getAxisMaximum();

        int count = mAxisLeft.isEnabled() ? mAxisLeft.getLabelCount() : 0;
        float[] yValues = new float[count];
        // Labels are spread evenly from the axis minimum to the maximum, even when the count is
        // not forced. The library rounds the step unless the count is forced. For example, 0..11
        // with 6 labels gives 0, 2.2, 4.4, 6.6, 8.8 and 11.
        for (int i = 0; i < count; i++) {
            yValues[i] = yAxisMin + (yAxisMax - yAxisMin) * i / (count - 1);
        }
        String[] yText = yLabels(yValues);
        float labelWidth = 0;
        for (String s : yText) labelWidth = Math.max(labelWidth, mLabelPaint.measureText(s == null ? "" : s));
        float textHeight = mLabelPaint.getFontSpacing();
        float left = getPaddingLeft() + pad + (count > 0 ? labelWidth + pad : 0);
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? textHeight + pad : pad);
        mViewPortHandler.restrainViewPort(left, getPaddingTop() + pad + textHeight / 2, getWidth() - getPaddingRight() - pad, bottom);
        RectF content = mViewPortHandler.getContentRect();

        clampWindow();
        float width = visibleWidth();
        mLeftAxisTransformer.prepareMatrixValuePx(mWindowMin, width, yAxisMax - yAxisMin, yAxisMin);

        // value axis: grid lines and labels
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        // The right axis is never drawn here, even though it is enabled by default, as it is in
        // the library.
        mLabelPaint.setColor(mAxisLeft.getTextColor());
        mGridPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
        for (int i = 0; i < count; i++) {
            float py = mLeftAxisTransformer.yToPixel(yValues[i]);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                Path p = new Path();
                p.moveTo(content.left, py);
                p.lineTo(content.right, py);
                canvas.drawPath(p, mGridPaint);
            }
            canvas.drawText(yText[i] == null ? "" : yText[i], content.left - pad, py + textHeight / 3, mLabelPaint);
        }
        mGridPaint.setPathEffect(null);

        // x axis: labels under the visible values, at most labelCount of them
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            mLabelPaint.setColor(mXAxis.getTextColor());
            // X labels always go below the content, whatever XAxis position is set, and
            // granularity is ignored. For example, a visible width of 12 with 6 labels gives a
            // step of 2, at whole x values from ceil(mWindowMin).
            int step = Math.max(1, (int) Math.ceil(width / mXAxis.getLabelCount()));
            float first = (float) Math.ceil(mWindowMin);
            for (float x = first; x <= mWindowMin + width; x += step) {
                String label = mXAxis.getValueFormatter().getAxisLabel(x, mXAxis);
                canvas.drawText(label == null ? "" : label, mLeftAxisTransformer.xToPixel(x), content.bottom + pad + textHeight / 2, mLabelPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mGridPaint);
            }
        }

        int save = canvas.save();
        canvas.clipRect(content);
        mRenderer.drawData(canvas);
        boolean valid = mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
        if (valid) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(save);

        if (valid && mDrawMarkers && mMarker != null) {
            for (Highlight h : mIndicesToHighlight) {
                IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
                BarEntry e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
                if (e == null || e.getX() < mWindowMin || e.getX() > mWindowMin + width) continue;
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
            }
        }
    }

    /**
     * The pinch-zoom, scale and vertical-drag flags are stored but never read, and no grid
     * background is drawn. The library zooms, and drags on both axes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > Utils.convertDpToPixel(8f)) mDragging = true;
                if (mDragging && mDragXEnabled) {
                    RectF content = mViewPortHandler.getContentRect();
                    mWindowMin -= (event.getX() - mLastX) / content.width() * visibleWidth();
                    clampWindow();
                    invalidate();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    float x = mLeftAxisTransformer.pixelToX(event.getX());
                    Highlight current = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
                    // A tap only searches the first data set. The library picks the nearest entry
                    // across all sets.
                    BarEntry e = mData.getDataSetCount() == 0 ? null : mData.getDataSetByIndex(0).getEntryForXValue(x, Float.NaN);
                    if (e != null && current != null && current.getX() == e.getX()) {
                        mIndicesToHighlight = null;
                        invalidate();
                    } else if (e != null) {
                        highlightValue(e.getX(), 0);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

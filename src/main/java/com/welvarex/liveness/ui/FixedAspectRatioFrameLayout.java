/*
 * Frame layout that keeps a 480:640 width-to-height ratio by enlarging whichever measured
 * dimension is short, so it covers the space it is offered and may overflow it.
 */
package com.welvarex.liveness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int aspectWidth = 480;
    private int aspectHeight = 640;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, offered 1080x1920: 640*1080/480 = 1440 is less than 1920, so width becomes
     * 480*1920/640 = 1440, giving 1440x1920. Offered 1080x1000: 1440 is at least 1000, so height
     * becomes 1440.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int newHeight = aspectHeight * width / aspectWidth;
        if (newHeight < height) {
            width = aspectWidth * height / aspectHeight;
        } else {
            height = newHeight;
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

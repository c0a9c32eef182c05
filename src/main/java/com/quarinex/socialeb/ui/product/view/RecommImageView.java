/*
 * An ImageView always measured as a square sized from the screen width, whatever size the parent
 * offers.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quarinex.socialeb.util.DensityUtil;

public class RecommImageView extends ImageView{
    public RecommImageView(Context context) {
        super(context);
    }

    public RecommImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Side = screen width / 3 - 20dp - 3 px; at 1080 px and density 3 this is 360 - 60 - 3 =
        // 297 px.
        int width = getResources().getDisplayMetrics().widthPixels / 3 - DensityUtil.dp2px(getContext(), 20)-3;
        int height = width;
        setMeasuredDimension(width, height);
    }
}

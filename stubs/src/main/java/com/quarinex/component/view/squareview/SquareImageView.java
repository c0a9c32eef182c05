// Stand-in for the maker's component library: an ImageView whose height follows its width by a factor (or the other way).
package com.quarinex.component.view.squareview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    /** 0: the height is the width times the factor; 1: the width is the height times the factor. */
    private int base;
    private float factor = 1f;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScale(int base, float factor) {
        setScale(base, factor, false);
    }

    public void setScale(int base, float factor, boolean relayout) {
        this.base = base;
        this.factor = factor;
        if (relayout) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (base == 0) {
            int w = getMeasuredWidth();
            setMeasuredDimension(w, (int) (w * factor));
        } else {
            int h = getMeasuredHeight();
            setMeasuredDimension((int) (h * factor), h);
        }
    }
}

/*
 * A ScrollView that reports every change in scroll position to one listener, passing the new and
 * the previous vertical offsets.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ProductScrollView extends ScrollView {

    private boolean isBack=true;

    public ProductScrollView(Context context) {
        super(context);
    }

    public ProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TouchChangeListener touchChangeListener;

    public interface TouchChangeListener{
        void onScrolled(int t,int oldt);
    }

    public void setTouchChange(TouchChangeListener touchChangeListener){
        this.touchChangeListener=touchChangeListener;
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after the base handling, with t as the new scrollY and oldt as
        // the previous one; with no listener set, nothing is reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (touchChangeListener!=null){
            touchChangeListener.onScrolled(t,oldt);
        }
    }

    public void setIsBack(boolean isBack){
        this.isBack=isBack;
    }
}

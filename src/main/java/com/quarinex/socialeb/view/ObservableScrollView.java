/*
 * ScrollView that reports each scroll position change, with the new and old offsets, to one
 * listener. Setting a new listener replaces the old one, and null stops reporting.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the single listener; the method keeps the name setOnScollChangedListener.
     */
    public void setOnScollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView's own handling runs before the listener is notified.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrolled(this, x, y, oldx, oldy);
        }
    }
}

/*
 * A view that adds no behaviour of its own: each constructor forwards to the matching constructor
 * of its vertical parent, and the layout override only calls the inherited layout.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.util.AttributeSet;

public class Cms4View20013 extends Cms4ViewVertical20013 {

    public Cms4View20013(Context context) {
        super(context);
    }

    public Cms4View20013(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cms4View20013(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}

/*
 * A LinearLayout subclass with no behavior of its own; each of its three constructors only passes
 * its arguments to the matching LinearLayout constructor.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeadLinearLayout extends LinearLayout {


    public HeadLinearLayout(Context context) {
        super(context);

    }

    public HeadLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HeadLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

/*
 * Same state switching as EmptyStateLayout, passing through only the one-argument and two-argument
 * constructors.
 */
package com.quarinex.socialeb.view.empty;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 购物车使用的状态布局，即 EmptyStateLayout
 */
public class StateLayout extends EmptyStateLayout {

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

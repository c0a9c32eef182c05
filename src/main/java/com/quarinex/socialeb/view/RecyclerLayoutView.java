/*
 * A full-width container that grows by one inflated layout each time addLayout is called with a
 * model naming a layout resource. Null models are ignored, and the view returns itself for
 * chaining.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarinex.socialeb.ui.base.model.RecyclerLayoutViewModel;

public class RecyclerLayoutView extends RelativeLayout {
    ImageView imageView;

    public RecyclerLayoutView(Context context) {
        this(context, null);
    }

    public RecyclerLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerLayoutView(context);
    }

    private void initRecyclerLayoutView(Context context) {
        if(context == null) {
            return;
        }
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RecyclerLayoutView addLayout(RecyclerLayoutViewModel model) {
        if(model != null) {
            int id = model.getLayoutId();
            // Inflating with a null root discards the layout's own root params, which are replaced
            // below. With no RelativeLayout rules, every added child is placed at the top-left, on
            // top of the earlier ones.
            View view = LayoutInflater.from(getContext()).inflate(id, null);
            addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }
}

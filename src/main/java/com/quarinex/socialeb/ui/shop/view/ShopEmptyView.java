/*
 * Fills a RecyclerView row with the empty-shop layout, sized to the list's height minus the status
 * bar height and a fixed 146dp.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;

public class ShopEmptyView extends FrameLayout {

    /**
     * Only the two-argument constructor feeds this value into layout params; setHeight merely
     * stores it.
     */
    int height = 1;

    public ShopEmptyView(Context context) {
        super(context);
    }

    /**
     * RecyclerView.LayoutParams let the view be used directly as a list item. The one-argument
     * constructor sets no params and inflates nothing.
     */
    public ShopEmptyView(Context context, int height) {
        super(context);
        this.height = height;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.height));
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_main_empty, this, false), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getParent() instanceof RecyclerView) {
            int realH = ((RecyclerView) getParent()).getHeight() - DensityUtil.getStatusBarHeight(getContext()) - DensityUtil.dip2px(getContext(), 146.0F);
            getLayoutParams().height = realH;
        }
    }
}

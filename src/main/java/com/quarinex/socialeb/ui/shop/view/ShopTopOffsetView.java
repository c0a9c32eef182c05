/*
 * A transparent one-pixel row for a RecyclerView that gives StickyHeaderLayout a separate mirror
 * layout. The mirror has top padding equal to DensityUtil.getTopOffset, so the sticky area shows
 * the real offset while this row takes almost no space in the list.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.view.StickyHeaderLayout;

public class ShopTopOffsetView extends FrameLayout implements StickyHeaderLayout.MirrorProvider {

    View mirrorView;

    public ShopTopOffsetView(Context context) {
        this(context, null);
    }

    public ShopTopOffsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // setBackgroundResource below sets the background again, and the later call is the one
        // that stays.
        setBackgroundColor(ContextCompat.getColor(context, R.color.cmbkb_transparent));
        // Inflated against this view for its layout params but not attached, so the mirror is
        // never a child of this view.
        mirrorView = LayoutInflater.from(context).inflate(R.layout.layout_shop_main_offset_view, this, false);
        mirrorView.setPadding(0, DensityUtil.getTopOffset(context), 0, 0);
        // RecyclerView.LayoutParams with a height of 1 px, so the row counts as a list item while
        // its visible height stays minimal.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1);
        setBackgroundResource(R.color.transparent);
        setLayoutParams(params);
    }


    @Override
    public View getMirrView() {
        return mirrorView;
    }

}

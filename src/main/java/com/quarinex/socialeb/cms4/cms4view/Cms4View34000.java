/*
 * A nearly invisible placeholder row that inflates a separate mirror view and exposes it through
 * the mirror-provider interface instead of adding it as a child. The mirror view gets top padding
 * equal to the status bar height. This view itself is transparent and one pixel tall, and it
 * ignores CMS data and listeners.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

/**
 * 头部占位视图，镜像视图顶部留出状态栏高度
 */
public class Cms4View34000 extends RelativeLayout implements StickyHeaderLayout.MirrorProvider, CmsView {

    /**
     * Inflated with attachToRoot set to false, so it is never a child of this layout; getMirrView
     * is the only way to reach it.
     */
    View mirrView;

    public Cms4View34000(Context context) {
        this(context, null);
    }

    public Cms4View34000(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.cmbkb_transparent));
        mirrView = LayoutInflater.from(context).inflate(R.layout.cms4_view_34000, this, false);
        mirrView.setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0);
        // Full width with a fixed height of one pixel, so this row takes almost no vertical space.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1);
        setBackgroundResource(R.color.cmbkb_transparent);
        setLayoutParams(params);
    }


    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {

    }

    @Override
    public void setData(CmsModel data, CmsAdapter popDelegate) {

    }

    @Override
    public View getMirrView() {
        return mirrView;
    }
}

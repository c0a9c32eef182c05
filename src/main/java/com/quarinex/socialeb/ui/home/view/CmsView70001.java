/*
 * Banner carousel driven by a CmsModel70001. setData sizes it from the screen width and the
 * configured aspect rate, places the page indicator from the config, and hands the banner list to
 * BannerLayout with itself as click listener. Taps come back through onItemClick and go out to the
 * CmsViewListener with the tapped item's link.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.view.banner.BannerLayout;
import com.quarinex.component.view.banner.CircleIndicator;
import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.socialeb.ui.home.model.CmsModel70001;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

/**
 * 轮播图
 */

public class CmsView70001 extends BannerLayout implements BannerItemClickListener<CmsModel70001.DataBean>, CmsView {
    /**
     * Last applied banner height; it starts at 0, so the first setData with a nonzero rate always
     * applies it.
     */
    private float height;
    private CmsViewListener listener;
    private CmsModel cmsModel;

    public CmsView70001(Context context) {
        this(context, null);
    }

    public CmsView70001(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsView70001(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(CmsModel cmsModel, CmsAdapter adapter) {
        this.cmsModel = cmsModel;
        CmsModel70001 data = (CmsModel70001) cmsModel;
        CmsModel70001.ConfigBean configBean = data.getData().getConfig();
        // Without a config the banner's children are removed and nothing else is updated.
        if (configBean == null) {
            removeAllViews();
            return;
        }

        // Example: a screen width of 1080 and a rate of 0.5 give 540, which is truncated to int
        // when applied.
        float bannerHeight = CmsUtil.getScreenWidth(getContext()) * configBean.getRate();
        if (height != bannerHeight) {
            setContentHeight((int) bannerHeight);
            this.height = bannerHeight;
        }
        setIndicatorLayoutGravity(getGravity(configBean.getIndicator()));
        setBannerList(data.getData().getData(), this);
    }

    /**
     * Reads the config as an index into CircleIndicator.Gravity.values(): "1" selects the constant
     * at index 1. An empty, non-numeric, negative or too-large value falls back to RIGHT, the last
     * three through the catch.
     */
    private CircleIndicator.Gravity getGravity(String indicatorConfig) {
        CircleIndicator.Gravity gravity = CircleIndicator.Gravity.RIGHT;
        if (TextUtils.isEmpty(indicatorConfig)) {
            gravity = CircleIndicator.Gravity.RIGHT;
        } else {
            try {
                int type = Integer.parseInt(indicatorConfig);
                gravity = CircleIndicator.Gravity.values()[type];
            } catch (Exception e) {
                gravity = CircleIndicator.Gravity.RIGHT;
            }
        }

        return gravity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, int position, CmsModel70001.DataBean bean) {
        if (listener != null && bean != null) {
            listener.onCmsViewClickListener(cmsModel, bean.getLink(), false);
        }
    }
}

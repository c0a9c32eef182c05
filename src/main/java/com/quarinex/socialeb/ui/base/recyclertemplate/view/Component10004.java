/*
 * Shows an image banner built from a ComponentModel10004. setData sizes the banner from the screen
 * width and the config's rate, then picks the indicator position from the config. It hands the
 * item list and the stored click listener to the banner layout, so setListener must be called
 * before setData for clicks to be reported.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quarinex.component.view.banner.CircleIndicator;
import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentItem;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentView;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10004;
import com.quarinex.socialeb.view.MMZDefaultBannerLayout;
import com.quarinex.template.CmsUtil;

public class Component10004 extends MMZDefaultBannerLayout implements ComponentView {

    ComponentModel10004 model;

    BannerItemClickListener<ComponentModel10004.DataBean> bannerListener;

    /**
     * Starts at 0, so the first non-zero height is always applied.
     */
    private float lastContentHeight;

    public Component10004(Context context) {
        this(context, null);
    }

    public Component10004(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(BannerItemClickListener<ComponentModel10004.DataBean> listener) {
        this.bannerListener = listener;
    }

    @Override
    public void setData(ComponentItem data) {
        model = (ComponentModel10004) data;
        ComponentModel10004.ConfigBean config = model.getConfig();
        // Without a config the banner's children are removed and nothing else is updated.
        if (config == null) {
            removeAllViews();
            return;
        }
        // Example: a 1080-pixel-wide screen with rate 0.5 gives 540 pixels. The int cast below
        // drops any fraction.
        float height = CmsUtil.getScreenWidth(getContext()) * config.getRate();
        // Skips setContentHeight when the height is unchanged, as it is when the same config is
        // bound again.
        if (lastContentHeight != height) {
            setContentHeight((int) height);
            lastContentHeight = height;
        }
        setIndicatorLayoutGravity(parseGravity(config.getIndicator()));
        setBannerList(model.getData(), bannerListener);
    }

    /**
     * The indicator string is an index into Gravity.values(). Empty or non-numeric strings, and
     * any index past the last constant, all fall back to RIGHT.
     */
    private CircleIndicator.Gravity parseGravity(String indicator) {
        if (TextUtils.isEmpty(indicator)) {
            return CircleIndicator.Gravity.RIGHT;
        }
        try {
            return CircleIndicator.Gravity.values()[Integer.parseInt(indicator)];
        } catch (Exception e) {
            return CircleIndicator.Gravity.RIGHT;
        }
    }
}

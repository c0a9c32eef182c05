/*
 * Divider block whose height and color come from a CmsModel70000. setData converts the model's
 * splintHeight from dp to pixels and sets it on the layout params that init installs.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.socialeb.ui.home.model.CmsModel70000;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

/**
 * 分割线组件
 */

public class CmsView70000 extends View implements CmsView {

    CmsModel70000 data;

    public CmsView70000(Context context) {
        this(context, null);
    }

    public CmsView70000(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsView70000(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
    }


    /**
     * The listener is not stored, so this view raises no CMS events.
     */
    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        // do nothing
    }

    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
        // The model must be a CmsModel70000; otherwise the cast throws ClassCastException.
        this.data = (CmsModel70000) model;
        getLayoutParams().height = DensityUtil.dp2px(getContext(), data.getData().getSplintHeight());
        // An empty color leaves the background as it was; a non-empty string that Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(data.getData().getSplintColor())) {
            setBackgroundColor(Color.parseColor(data.getData().getSplintColor()));
        }

    }


}

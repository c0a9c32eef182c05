/*
 * Shows up to two products side by side from a CmsModel70005.ProductsBeanWrapper, passing each
 * product to a CmsItemView70005. setData hands the current listener to the items, so
 * setCmsViewListener must be called first. When container style is present, it sets the background
 * and the vertical padding.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.CmsModel70005;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

public class CmsView70005 extends RelativeLayout implements CmsView {

    @BindView(R.id.view_left)
    CmsItemView70005 leftView;

    @BindView(R.id.view_right)
    CmsItemView70005 rightView;

    private CmsViewListener listener;

    public CmsView70005(Context context) {
        this(context, null);
    }

    public CmsView70005(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsView70005(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Binding must follow inflation, because the view_left and view_right ids exist only once
        // the layout is inflated into this view.
        LayoutInflater.from(context).inflate(R.layout.layout_item_style_3, this);

        ButterKnife.bind(this);
    }

    @Override
    public void setCmsViewListener(CmsViewListener viewListener) {
        this.listener = viewListener;
    }

    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
        // Any other model type is ignored, and the view keeps what it showed before.
        if (!(model instanceof CmsModel70005.ProductsBeanWrapper)) return;

        CmsModel70005.ProductsBeanWrapper modelWrapper = (CmsModel70005.ProductsBeanWrapper) model;

        if (modelWrapper.getStyle() != null && modelWrapper.getStyle().getContainer() != null) {

            // The background is replaced only when a color string is given, with Color.TRANSPARENT
            // passed as the fallback.
            if (!TextUtils.isEmpty(modelWrapper.getStyle().getContainer().getBackgroundColor())) {
                setBackgroundColor(CmsUtil.convertColor(modelWrapper.getStyle().getContainer().getBackgroundColor(), Color.TRANSPARENT));
            }

            // Horizontal padding is forced to 0. Top and bottom come from the style, converted by
            // CmsUtil.convertPx.
            setPadding(
                    0,
                    CmsUtil.convertPx(getContext(), modelWrapper.getStyle().getContainer().getPaddingTop()),
                  0,
                    CmsUtil.convertPx(getContext(), modelWrapper.getStyle().getContainer().getPaddingBottom())
            );
        }

        // The product list must hold at least one entry, or get(0) throws.
        leftView.setData(modelWrapper.getProductsList().get(0), listener);

        if (modelWrapper.getProductsList().size() > 1) {
            rightView.setData(modelWrapper.getProductsList().get(1), listener);
            rightView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the right slot in the layout.
            rightView.setVisibility(INVISIBLE);
        }
    }

}

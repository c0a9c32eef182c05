/*
 * Vertical CMS block that adds one full-width ImageView per image entry of a Cms4Model20013. Taps
 * go to the CmsViewListener with the model and that entry's link. setData rebuilds the children on
 * every call, so it can be called again when the view is reused.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.model.Cms4Model20013;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.Cms4View;
import com.quarinex.template.view.CmsViewListener;

/**
 * 20013 图片模块：图片纵向排列，宽度撑满，点击打开图片的链接
 */
public class Cms4ViewVertical20013 extends LinearLayout implements Cms4View {

    private CmsViewListener listener;
    private Cms4Model20013 model;

    public Cms4ViewVertical20013(Context context) {
        this(context, null);
    }

    public Cms4ViewVertical20013(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cms4ViewVertical20013(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(CmsModel data, CmsAdapter adapter) {
        // Children are cleared before the type and validity check, so an invalid or foreign model
        // leaves the view empty instead of showing old images.
        removeAllViews();
        if (!(data instanceof Cms4Model20013) || !data.isValid()) {
            return;
        }
        model = (Cms4Model20013) data;
        for (final Cms4Model20013.DataEntity.ImageEntity item : model.getData().getList()) {
            ImageView imageView = new ImageView(getContext());
            // With adjustViewBounds, MATCH_PARENT width and WRAP_CONTENT height, each image's
            // height follows its aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader2.loadImage(getContext(), item.getImage(), imageView, R.drawable.icon_default_item_2);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so a listener set after setData still gets
                    // taps; the model field is read at that moment too.
                    if (listener != null) {
                        listener.onCmsViewClickListener(model, item.getLink(), false);
                    }
                }
            });
        }
    }

    @Override
    public boolean isSplitFirstItem() {
        return false;
    }
}

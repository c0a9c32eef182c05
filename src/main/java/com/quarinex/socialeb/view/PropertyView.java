/*
 * A settings-style row that inflates item_property at a fixed 50dp height and lets callers fill a
 * name, an optional icon, a text value and a circular or rectangular image through setters that
 * each return the row for chaining. ButterKnife fills the annotated view fields in the constructor
 * path. Every setter and getter first checks its field for null, so calls made when binding did
 * not happen, or after the bindings are cleared, change nothing, and the getters then return an
 * empty string. The last image URL passed to either URL setter is kept for getUrl.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.util.DensityUtil;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;

public class PropertyView extends LinearLayout {
    @BindView(R.id.tv_property_name)
    TypeFaceTextView tvPropertyName;
    @BindView(R.id.tv_property_name_second)
    TypeFaceTextView tvPropertyNameSecond;
    @BindView(R.id.tv_property_value)
    TypeFaceTextView tvPropertyValue;
    @BindView(R.id.iv_property_value_circle)
    ImageViewPlus ivPropertyValueCircle;
    @BindView(R.id.iv_property_value_rectangle)
    ImageView ivPropertyValueRectangle;
    @BindView(R.id.iv_property_name_icon)
    ImageView ivPropertyNameIcon;
    @BindView(R.id.bottom_line)
    View bottomLine;
    /**
     * Shared by both URL setters, so whichever ran last wins; it is stored even when null, in
     * which case no image is loaded.
     */
    private String url;

    public PropertyView(Context context) {
        super(context);
        initPropertyView(context);

    }

    /**
     * The layout is inflated without a parent, so its root params are dropped and replaced by
     * MATCH_PARENT width and 50dp converted to pixels. Binding must come after addView because
     * ButterKnife looks the ids up among this view's children.
     */
    private void initPropertyView(Context context) {
        if (context == null) {
            return;
        }
        View view = inflate(context, R.layout.item_property, null);
        addView(view, LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50.0F));
        ButterKnife.bind(this);
    }

    public PropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPropertyView(context);
    }

    public PropertyView setNameIconResource(int res) {
        if (ivPropertyNameIcon != null) {
            ivPropertyNameIcon.setVisibility(VISIBLE);
            ivPropertyNameIcon.setImageResource(res);
        }
        return this;
    }

    /**
     * Names that StringUtils.isEmpty reports empty are ignored and the old text stays, while
     * setNameResource always overwrites.
     */
    public PropertyView setName(String name) {
        if (tvPropertyName != null && !StringUtils.isEmpty(name)) {
            tvPropertyName.setText(name);
        }
        return this;
    }

    public PropertyView setNameResource(int res) {
        if (tvPropertyName != null) {
            tvPropertyName.setText(res);
        }
        return this;
    }

    public String getName() {
        return tvPropertyName != null ? tvPropertyName.getText().toString().trim() : "";
    }

    /**
     * A value is shown only when it is non-empty; an empty one leaves the previous text and
     * visibility untouched, so hiding the value needs setValueVisibility.
     */
    public PropertyView setValue(String value) {
        if (tvPropertyValue != null && !StringUtils.isEmpty(value)) {
            tvPropertyValue.setText(value);
            tvPropertyValue.setVisibility(VISIBLE);
        }
        return this;
    }

    public PropertyView setValueResource(int res) {
        if (tvPropertyValue != null) {
            tvPropertyValue.setText(res);
            tvPropertyValue.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Returns the value text trimmed, or an empty string when the value view is not bound.
     */
    public String getTxt() {
        return tvPropertyValue != null ? tvPropertyValue.getText().toString().trim() : "";
    }

    public PropertyView setValueVisibility(int isVisibility) {
        if (tvPropertyValue != null) {
            tvPropertyValue.setVisibility(isVisibility);
        }
        return this;
    }

    /**
     * Unlike the drawable and resource setters, this leaves the circle view's visibility as it is,
     * and it passes the default avatar drawable to ImageLoader2.
     */
    public PropertyView setCircleImageUrl(String url) {
        this.url = url;
        if (ivPropertyValueCircle != null && url != null) {
            ImageLoader2.loadCircleImage(getContext(), url, ivPropertyValueCircle, R.drawable.icon_default_avatar);
        }
        return this;
    }

    public PropertyView setCircleImageDrawable(Drawable drawable) {
        if (ivPropertyValueCircle != null && drawable != null) {
            ivPropertyValueCircle.setImageDrawable(drawable);
            ivPropertyValueCircle.setVisibility(VISIBLE);
        }
        return this;
    }

    public PropertyView setCircleImageResource(int res) {
        if (ivPropertyValueCircle != null) {
            ivPropertyValueCircle.setImageResource(res);
            ivPropertyValueCircle.setVisibility(VISIBLE);
        }
        return this;
    }

    public PropertyView setCircleImageVisibility(int visibility) {
        if (ivPropertyValueCircle != null) {
            ivPropertyValueCircle.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Loads through ImageLoader2 with a default item drawable; like the circle URL setter it
     * leaves visibility unchanged and overwrites the shared url.
     */
    public PropertyView setRectangleImageUrl(String url) {
        this.url = url;
        if (ivPropertyValueRectangle != null && url != null) {
            ImageLoader2.loadImage(getContext(), url, ivPropertyValueRectangle, R.drawable.icon_default_item_1);
        }
        return this;
    }

    public PropertyView setRectangleImageDrawable(Drawable drawable) {
        if (ivPropertyValueRectangle != null && drawable != null) {
            ivPropertyValueRectangle.setImageDrawable(drawable);
            ivPropertyValueRectangle.setVisibility(VISIBLE);
        }
        return this;
    }

    public PropertyView setRectangleImageResource(int res) {
        if (ivPropertyValueRectangle != null) {
            ivPropertyValueRectangle.setImageResource(res);
            ivPropertyValueRectangle.setVisibility(VISIBLE);
        }
        return this;
    }

    public PropertyView setRectangleImageVisibility(int visibility) {
        if (ivPropertyValueRectangle != null) {
            ivPropertyValueRectangle.setVisibility(visibility);
        }
        return this;
    }

    public PropertyView setBottomLineVisibility(int isVisibility) {
        if (bottomLine != null) {
            bottomLine.setVisibility(isVisibility);
        }
        return this;
    }

    public String getUrl() {
        return url;
    }

}

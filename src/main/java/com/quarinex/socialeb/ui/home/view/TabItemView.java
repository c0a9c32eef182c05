/*
 * Shows a tab entry as a vertical LinearLayout that inflates an icon and a label into itself and
 * binds them with ButterKnife. Callers then set the icon, the text and the text color.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.socialeb.R;

/**
 * @description: 自定义tabitem
 */
public class TabItemView extends LinearLayout {
    @BindView(R.id.iv_tab_icon)
    ImageView ivTabIcon;
    @BindView(R.id.tv_tab_text)
    TextView tvTabText;


    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        // Inflated into this view before bind, because bind looks the ids up among this view's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, this);
        ButterKnife.bind(this);
    }

    public void setTabRes(Drawable icon, String text) {
        if (null != ivTabIcon){
            ivTabIcon.setImageDrawable(icon);
        }

        if(null != tvTabText) {
            tvTabText.setText(text);
        }
    }

    /**
     * Both arguments are resource ids, not a drawable or a string.
     */
    public void setTabRes(int icon, int text) {
        if (null != ivTabIcon){
            ivTabIcon.setImageResource(icon);
        }

        if(null != tvTabText) {
            tvTabText.setText(text);
        }
    }

    public void setTextColor(int textColor) {
        if(null != tvTabText) {
            // textColor is a color resource id, resolved through the context, not a color value.
            tvTabText.setTextColor(ContextCompat.getColor(getContext(),textColor));
        }
    }
}

/*
 * Renders one navigation tab as a vertical, centered column holding an icon and a text label from
 * base_layout_tab_item. The NavItemModel given to setTab drives what is shown, and every
 * setSelected call redraws icon, text and color for that state, so setTab has to come first. The
 * height from the latest measure pass is kept in measuredHeight.
 */
package com.quarinex.socialeb.ui.base.main.nav;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import com.quarinex.socialeb.util.ImageLoader2;

public class NavTabItem extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private NavItemModel tab;
    public NavTabItem(Context context) {
        super(context);
        init();
    }

    public NavTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public NavTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NavTabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here; inflating with this as root attaches the layout's children
     * directly to this view before the two lookups.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.base_layout_tab_item, this);
        icon = (ImageView) findViewById(R.id.iv_tab_icon);
        label = (TextView) findViewById(R.id.tv_tab_text);

    }

    public void setTab(NavItemModel tab) {
        this.tab = tab;
    }


    private int measuredHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyState(selected);
    }

    private void applyState(boolean selected) {
        // Remote images are used only when both URLs are present; otherwise the preloaded
        // drawables are set, and a null drawable leaves the icon empty.
        if (!TextUtils.isEmpty(tab.getImg_on())&&!TextUtils.isEmpty(tab.getImg())) {
            String url = selected ? tab.getImg_on() : tab.getImg();
            Drawable drawable =selected?tab.getDrawable_on():tab.getDrawable();
            ImageLoader2.load(url,icon);
        } else {
            icon.setImageDrawable(selected ? tab.getDrawable_on() : tab.getDrawable());
        }

        // An empty title collapses the label entirely.
        if (TextUtils.isEmpty(tab.getTitle())) {
            label.setVisibility(GONE);
        } else {
            label.setText(tab.getTitle());
            label.setVisibility(VISIBLE);
            // With both colors set the state picks one; with only one set it applies in both
            // states; with none the label falls back to #333333. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(tab.getTitleColor()) && !TextUtils.isEmpty(tab.getTitleColor_On())) {
                label.setTextColor(Color.parseColor(selected ? tab.getTitleColor_On() : tab.getTitleColor()));
            } else {
                if (!TextUtils.isEmpty(tab.getTitleColor())) {
                    label.setTextColor(Color.parseColor(tab.getTitleColor()));
                } else if (!TextUtils.isEmpty(tab.getTitleColor_On())) {
                    label.setTextColor(Color.parseColor(tab.getTitleColor_On()));
                }else {
                    label.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }
}

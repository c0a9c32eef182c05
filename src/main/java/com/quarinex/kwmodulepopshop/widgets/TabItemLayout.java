/*
 * Bottom-tab item holding a Lottie icon view that switches between normal and selected images. It
 * uses URLs when both are set and drawable resources otherwise. Only the two-argument constructor
 * inflates the layout, and setTab must run before any selection change or wrapped click, since
 * updateIcon reads currentTab without a null check. Selecting plays a short scale pulse, and the
 * wrapped click listener shows the selected icon again when an already selected tab is tapped.
 */
package com.quarinex.kwmodulepopshop.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.TabModel;

import com.quarinex.socialeb.util.ImageLoader2;

public class TabItemLayout extends FrameLayout {

    private LottieAnimationView iconView;
    private TabModel.TabEntity tab;
    private TabModel.TabEntity currentTab;

    public TabItemLayout(Context context) {
        super(context);
    }

    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_main_tab, this);
        iconView = findViewById(R.id.iv_tab_icon);
    }

    /**
     * Points both tab and currentTab at the entry and shows the unselected icon, resetting any
     * earlier selected image. Returns this for chaining.
     */
    public TabItemLayout setTab(TabModel.TabEntity tab) {
        this.tab = tab;
        this.currentTab = tab;
        updateIcon(false);
        return this;
    }

    public String getLink() {
        // currentTab is preferred over tab, and null is returned when neither is set.
        TabModel.TabEntity tab = this.currentTab != null ? this.currentTab : this.tab;
        return tab != null ? tab.getLink() : null;
    }

    public String getTitle() {
        TabModel.TabEntity tab = this.currentTab != null ? this.currentTab : this.tab;
        return tab != null ? tab.getTitle() : null;
    }

    public String getEventId() {
        TabModel.TabEntity tab = this.currentTab != null ? this.currentTab : this.tab;
        return tab != null ? tab.get_id() : null;
    }

    private void updateIcon(boolean selected) {
        // Remote images are used only when both URLs are non-empty, so a tab with one URL falls
        // back to its drawables for both states. The drawables also serve as loading placeholders.
        if (TextUtils.isEmpty(currentTab.getImg_on()) || TextUtils.isEmpty(currentTab.getImg())) {
            iconView.setImageResource(selected ? currentTab.getDrawable_on() : currentTab.getDrawable());
        } else {
            String url = selected ? currentTab.getImg_on() : currentTab.getImg();
            int placeholder = selected ? currentTab.getDrawable_on() : currentTab.getDrawable();
            ImageLoader2.load(getContext(), url, iconView, placeholder);
        }
    }

    public void showSelectedIcon() {
        updateIcon(true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selecting swaps the icon and plays the pulse; deselecting only swaps the icon.
        if (selected) {
            updateIcon(true);
            playScaleAnimation();
        } else {
            updateIcon(false);
        }
    }

    /**
     * 播放点击缩放动画
     */
    private void playScaleAnimation() {
        // The icon shrinks to 80% and back on both axes together over 300 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 1f, 0.8f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener clickListener) {
        // The given listener is wrapped, and a null listener still gets the wrapper. Selection is
        // read before the listener runs, and if the tab was already selected, the selected icon is
        // set again afterwards.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean preSelectStatus = v.isSelected();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (preSelectStatus) {
                    updateIcon(true);
                }
            }
        });
    }
}

// Stand-in for the maker's component library: a banner, a (looping) ViewPager with a dot indicator over or under it.
package com.quarinex.component.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BannerLayout extends RelativeLayout {

    /** Where the indicator goes: over the pages, or in a row below them. */
    public enum Layout {
        OVERLAY, BOTTOM
    }

    private final KidsLoopViewPager viewPager;
    private final CircleIndicator indicator;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new KidsLoopViewPager(context);
        viewPager.setAutoScroll(true);
        indicator = new CircleIndicator(context);
        float density = getResources().getDisplayMetrics().density;
        indicator.setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, lp);
        indicator.setIndicatorLayoutGravity(CircleIndicator.Gravity.RIGHT);
    }

    public <T extends BannerItemData> void setBannerList(List<T> data, final BannerItemClickListener<T> listener) {
        setBannerAdapter(new BaseBannerAdapter<T>(data, listener) {
            @Override
            public android.view.View getView(final ViewGroup container, final int position, final T item) {
                final android.widget.ImageView image = new android.widget.ImageView(container.getContext());
                image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
                    com.bumptech.glide.Glide.with(container.getContext()).load(item.getImageUrl()).into(image);
                }
                image.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(container, image, position, item);
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }
        });
    }

    public <T extends BannerItemData> void setBannerAdapter(BaseBannerAdapter<T> adapter) {
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    public void setIndicatorLayoutGravity(CircleIndicator.Gravity gravity) {
        indicator.setIndicatorLayoutGravity(gravity);
    }

    /** Sets this banner's height in pixels. */
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public CircleIndicator getIndicator() {
        return indicator;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}

/*
 * Builds a banner entirely in code: a page pager plus a circle indicator inside this
 * RelativeLayout, configured from the BannerLayout styleable attributes. The constructor reads the
 * attributes first, then creates the child views, so the loop, auto-scroll and layout choices are
 * fixed at construction. In BOTTOM layout the indicator sits under the pager in a vertical
 * LinearLayout; otherwise it overlays the pager's bottom edge. Pages arrive later through
 * setBannerList or setBannerAdapter, which also bind the indicator to the pager.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.component.view.banner.BannerLayout;
import com.quarinex.component.view.banner.BaseBannerAdapter;
import com.quarinex.component.view.banner.CircleIndicator;
import com.quarinex.component.view.banner.KidsLoopViewPager;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.adapter.MMZDefaultBannerAdapter;

import java.util.List;

public class MMZDefaultBannerLayout extends RelativeLayout {

    private Context context;
    private CircleIndicator indicator;
    private ViewPager viewPager;
    /**
     * Only read while building the children, and only applied when loop is true.
     */
    private boolean autoScroll = true;
    /**
     * Set once the children exist; the height and padding setters do nothing until then.
     */
    private boolean initialized;
    /**
     * Converts dp to pixels; at density 2.0, 10dp becomes 20 px.
     */
    private float density;

    private boolean loop = true;// 是否循环

    public enum Layout {
        OVERLAY,
        BOTTOM,
    }
    private boolean indicatorVisible = true;// 指示器是否可见
    private final BannerLayout.Layout defaultLayout = BannerLayout.Layout.OVERLAY;


    /**
     * Stays OVERLAY when the view is created without attributes.
     */
    private BannerLayout.Layout layout = defaultLayout;

    public MMZDefaultBannerLayout(Context context) {
        this(context, null);
    }

    public MMZDefaultBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMZDefaultBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Must run before setupChildViews, because loop, autoScroll and layout decide which views
        // get built.
        readAttributes(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setupChildViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Views created from code keep the field defaults: looping, auto-scrolling, indicator
        // visible, OVERLAY.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerLayout);
        // 属性按 BannerLayout styleable 中的下标读取
        int layoutType = typedArray.getInt(1, defaultLayout.ordinal());
        layout = BannerLayout.Layout.values()[layoutType];
        autoScroll = typedArray.getBoolean(0, true);
        loop = typedArray.getBoolean(3, true);
        indicatorVisible = typedArray.getBoolean(2, true);
        typedArray.recycle();
    }

    private void setupChildViews() {
        // Looping uses KidsLoopViewPager with auto-scroll; a plain ViewPager gets no auto-scroll
        // setting.
        if (loop) {
            KidsLoopViewPager kidsLoopViewPager = new KidsLoopViewPager(context);
            kidsLoopViewPager.setAutoScroll(autoScroll);
            viewPager = kidsLoopViewPager;
        } else {
            viewPager = new ViewPager(context);
        }
        indicator = new CircleIndicator(context);

        LayoutParams indicatorlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorlp.addRule(ALIGN_PARENT_BOTTOM);
        // Default padding is 10dp left and right and 5dp top and bottom; at density 3.0 that is 30
        // px and 15 px.
        indicator.setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        if (layout == BannerLayout.Layout.BOTTOM) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            LinearLayout llayout = new LinearLayout(context);
            llayout.setOrientation(LinearLayout.VERTICAL);
            // A zero height with weight 1 gives the pager whatever height the indicator leaves.
            LinearLayout.LayoutParams pagerlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            pagerlp.weight = 1;
            llayout.addView(viewPager, pagerlp);
            llayout.addView(indicator, indicatorlp);
            indicator.setIndicatorLayoutGravity(CircleIndicator.Gravity.CENTER);
            addView(llayout, lp);

        } else {
            // The indicator is added after the pager, so it draws on top of it and is pinned to
            // the bottom.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(viewPager, lp);
            addView(indicator, indicatorlp);
            indicator.setIndicatorLayoutGravity(CircleIndicator.Gravity.RIGHT);
        }
        initialized = true;
    }

    /**
     * Wraps the list in MMZDefaultBannerAdapter. The indicator is bound after the adapter is
     * attached, and indicatorVisible is applied only here and in setBannerAdapter.
     */
    public <T extends BannerItemData> void setBannerList(List<T> dataList, BannerItemClickListener<T> listener) {
        MMZDefaultBannerAdapter adapter = new MMZDefaultBannerAdapter(dataList, listener);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setVisibility(indicatorVisible ? VISIBLE : GONE);
    }

    public <T extends BannerItemData> void setBannerAdapter(BaseBannerAdapter<T> adapter) {
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setVisibility(indicatorVisible ? VISIBLE : GONE);
    }

    public void setIndicatorLayoutGravity(CircleIndicator.Gravity gravity) {//设置指示符位置
        indicator.setIndicatorLayoutGravity(gravity);
    }

    public CircleIndicator getIndicator() {
        return indicator;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * In BOTTOM layout only the pager's height changes, so the indicator adds to the total height.
     * In overlay layout the whole view takes the height. Existing params are changed in place
     * rather than passed back through setLayoutParams.
     */
    public void setContentHeight(int height) {
        if (!initialized) {
            return;
        }
        if (layout == BannerLayout.Layout.BOTTOM) {
            if (viewPager.getLayoutParams() == null) {

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height);
                viewPager.setLayoutParams(lp);
            }
            viewPager.getLayoutParams().height = height;
        } else {
            if (getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height);
                setLayoutParams(lp);
            }
            getLayoutParams().height = height;
        }
    }

    /**
     * Takes raw pixels and replaces the dp-based default padding.
     */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        if (!initialized) {
            return;
        }
        indicator.setPadding(left, top, right, bottom);
    }

    public int getCurrentItem() {
        // Returns 0 when there is no pager.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public void setCurrentItem(int position) {
        // Page changes through this method are always animated.
        boolean smoothScroll = true;
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }
}

/*
 * Shows a banner carousel as a RelativeLayout with a ViewPager that fills it and a page-counter
 * indicator pinned to its bottom-left corner. XML attributes read during construction choose the
 * indicator layout, auto scroll, looping and indicator visibility; looping builds a
 * KidsLoopViewPager, otherwise a plain ViewPager. Callers supply data through setBannerList or an
 * adapter through setBannerAdapter, which sets the pager's adapter, passes the interval to a
 * looping pager, shows the current page number and keeps the current and total texts updated as
 * pages change. getCurrentItem maps a looping pager's raw position back to a data index.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.component.view.banner.BannerLayout;
import com.quarinex.component.view.banner.BaseBannerAdapter;
import com.quarinex.component.view.banner.KidsLoopViewPager;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.view.CornerConstraintLayout;

import java.util.List;

/**
 * @description: 首页 banner
 */
public class HomeBanner extends RelativeLayout {
    private Context mContext;
    private float density;
    /**
     * OVERLAY unless an XML attribute says otherwise; only BOTTOM changes behaviour, in
     * setContentHeight.
     */
    private final BannerLayout.Layout DEFAULT_LAYOUT = BannerLayout.Layout.OVERLAY;
    private BannerLayout.Layout indicatorLocation = DEFAULT_LAYOUT;

    private boolean isAutoScroll = true;
    private boolean isCircle = true;
    private boolean isIndicatorVisible = true;
    /**
     * Becomes true at the end of initViews; setContentHeight and setIndicatorPadding do nothing
     * until then.
     */
    private boolean isInitialized ;
    /**
     * Only sent to the pager inside setBannerAdapter, so setInterval must be called before the
     * adapter is set to take effect.
     */
    private int DEFAULT_INTERVAL = 4000;

    private ViewPager mViewPager;
    ViewGroup mIndicator;
    TextView tvIndicatorCurrent;
    TextView tvIndicatorTotal;



    public HomeBanner(Context context) {
        this(context, null);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Attributes and density must be ready before initViews, because isCircle and isAutoScroll
        // choose the pager and density scales the indicator margins.
        handleTypedArray(context, attrs);
        density = getResources().getDisplayMetrics().density;
        initViews();
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (null == attrs) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerLayout);
        // Attributes are read by index in the BannerLayout styleable; the int at index 1 is used
        // as a position in BannerLayout.Layout.values().
        int layoutIndex = ta.getInt(1, DEFAULT_LAYOUT.ordinal());
        indicatorLocation = BannerLayout.Layout.values()[layoutIndex];
        isAutoScroll = ta.getBoolean(0, true);
        isCircle = ta.getBoolean(3, true);
        isIndicatorVisible = ta.getBoolean(2, true);
        ta.recycle();

    }

    private void initViews() {
        // With looping off, a plain ViewPager is used and isAutoScroll has no effect.
        if (isCircle) {
            mViewPager = new KidsLoopViewPager(mContext);
            ((KidsLoopViewPager) mViewPager).setAutoScroll(isAutoScroll);
        } else {
            mViewPager = new ViewPager(mContext);
        }
        // Inflated without attaching, so it can be added below with its own bottom-aligned params.
        mIndicator = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.homebanner_indicator, this, false);
        tvIndicatorCurrent = mIndicator.findViewById(R.id.tv_current);
        tvIndicatorTotal = mIndicator.findViewById(R.id.tv_total);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // dp values converted to pixels: at density 2.0 the left margin is 40 px and the bottom
        // margin 20 px.
        params.setMargins((int) (20 * density), 0,0, (int) (10 * density));
        params.addRule(ALIGN_PARENT_BOTTOM);

        LayoutParams vpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pager is added first so the indicator, added after it, draws on top.
        addView(mViewPager, vpParams);
        addView(mIndicator, params);
        isInitialized = true;

    }

    public void setInterval(int interval) {
        DEFAULT_INTERVAL = interval;
    }

    public int getInterval() {
        return DEFAULT_INTERVAL;
    }

    /**
     * Supplies one page per item: it inflates layout_home_banner, rounds its corners by 5, loads
     * the item's image with a default drawable, and forwards taps to the listener with the
     * container, image view, position and item.
     */
    public static class HomeBannerAdapter<T extends BannerItemData> extends BaseBannerAdapter<T> {

        public HomeBannerAdapter(BannerItemClickListener<T> listener) {
            super(listener);
        }

        public HomeBannerAdapter(List<T> mData, BannerItemClickListener<T> listener) {
            super(mData, listener);
        }

        @Override
        public View getView(ViewGroup container, int position, T item) {
            ViewGroup view;
            view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_home_banner, container, false);
            CornerConstraintLayout layout = view.findViewById(R.id.corner_layout);
            layout.setCorner(5, 5, 5, 5);
            ImageView imageView = view.findViewById(R.id.img);
            // An empty URL is replaced with a fixed non-empty path, and
            // R.drawable.icon_default_item_1 is passed to the loader as the fallback drawable.
            ImageLoader2.load(container.getContext(), TextUtils.isEmpty(item.getImageUrl()) ? "file://error" : item.getImageUrl(),
                    imageView, 0, 0, R.drawable.icon_default_item_1);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itemClickListener comes from the base adapter; when it is null, taps on the
                    // image are ignored.
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(container, imageView, position, item);
                    }
                }
            });
            // getView both adds the page to the container and returns it.
            container.addView(view, new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }
    }

    public <T extends BannerItemData> void setBannerList(List<T> bannners, BannerItemClickListener<T> listener) {
        HomeBannerAdapter<T> adapter = new HomeBannerAdapter<T>(bannners,listener);
        setBannerAdapter(adapter);
    }

    public <T extends BannerItemData> void setBannerAdapter(final BaseBannerAdapter<T> adapter) {
        mViewPager.setAdapter(adapter);
        if (mViewPager instanceof KidsLoopViewPager) {
            ((KidsLoopViewPager) mViewPager).setInterval(DEFAULT_INTERVAL);
        }
        // getCurrentItem is zero-based, so one is added for display; on a fresh pager with 3 items
        // the texts read 1 and 3.
        setCurPage(getCurrentItem() + 1, adapter.getCount());
        mIndicator.setVisibility(isIndicatorVisible ? VISIBLE : GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Shows the selected position plus one against the adapter's item count.
                setCurPage(position + 1, adapter.getCount());
            }
        });
    }

    private void setCurPage(int cur, int total) {
        tvIndicatorCurrent.setText(String.valueOf(cur));
        tvIndicatorTotal.setText(String.valueOf(total));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }


    public void setContentHeight(int height) {
        if (!isInitialized) return;
        // With the BOTTOM layout only the pager's height is set; otherwise the banner's own height
        // is set.
        if (indicatorLocation == BannerLayout.Layout.BOTTOM) {
            // Params are created only when absent; in both cases the height is then overwritten.
            if (null == mViewPager.getLayoutParams()) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                mViewPager.setLayoutParams(params);
            }
            mViewPager.getLayoutParams().height = height;
        } else {
            if (null == getLayoutParams()) {
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            getLayoutParams().height = height;
        }

    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        if (!isInitialized) return;
        mIndicator.setPadding(left, top, right, bottom);
    }

    public int getCurrentItem() {
        if (mViewPager != null) {
            if (mViewPager instanceof KidsLoopViewPager) {
                // A looping pager's raw index is converted to a data index; this needs an adapter
                // already set.
                return getRealPosition(mViewPager.getCurrentItem());
            } else {
                return mViewPager.getCurrentItem();
            }
        }
        return 0;
    }

    private int getRealPosition(int position) {
        int count = mViewPager.getAdapter().getCount();
        // With zero or one item the data index is always 0.
        if (count <= 1) {
            return 0;
        }
        // Shifted down by one and wrapped into 0..count-1: with 3 items, raw 0 gives -1, corrected
        // to 2; raw 1 gives 0; raw 4 gives 0.
        int realPosition = (position - 1) % count;
        if (realPosition < 0) {
            realPosition += count;
        }
        return realPosition;
    }

    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            // The index goes to the pager unchanged, with smooth scrolling, so for a looping pager
            // it is a raw index rather than the data index getCurrentItem returns.
            mViewPager.setCurrentItem(item, true);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }


    public enum Layout {
        OVERLAY, BOTTOM
    }
}

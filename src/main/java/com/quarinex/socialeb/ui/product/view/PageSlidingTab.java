/*
 * Draws a two-tab header for a ViewPager, with a sliding underline and a count badge, all as
 * children of one custom ViewGroup. setViewPager registers the page listener and appends four
 * children in a fixed order: tab 0, tab 1, the underline frame, then the badge. The listener,
 * onLayout and setCouponNum all find these children by those indexes. Page scrolls move the
 * underline by scrolling its frame, page selection updates which tab is selected, and tab clicks
 * drive the pager, so the pager decides the current page.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.FirstTabSelectedEvent;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ScreenUtil;

public class PageSlidingTab extends ViewGroup {

    /**
     * Last page position recorded by onPageScrolled; each callback is compared with it to tell an
     * ongoing drag from a page change.
     */
    private int currentPage = 0;

    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(currentPage == position && positionOffsetPixels != 0){
                getChildAt(2).scrollTo(-positionOffsetPixels / 2, 0);
            }else{
                // Any other callback snaps the line to its rest position for that page (0 for the
                // first tab, minus half the screen for the second) and records the new position.
                if(position == 0){
                    getChildAt(2).scrollTo(0, 0);
                }else{
                    getChildAt(2).scrollTo(- ScreenUtil.getScreenWidth()/2, 0);
                }
                currentPage = position;
            }
        }

        @Override
        public void onPageSelected(int position) {
            TextView tabUnused = (TextView)getChildAt(0);
            TextView tabUsed = (TextView)getChildAt(1);

            // Only pages 0 and 1 are mapped; the selected state drives each tab's text color
            // selector.
            tabUnused.setSelected(position == 0);
            tabUsed.setSelected(position == 1);

            // Other components learn through the event bus that the first tab has become current.
            if(position == 0) {
                EventBus.post(new FirstTabSelectedEvent());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Initial frame scroll for the underline, set in setupTabs from the pager's current item
     * before addIndicatorLine applies it.
     */
    private int indicatorOffset;
    private int screenWidth = ScreenUtil.getScreenWidth();
    /**
     * 40dp total height; each tab takes all but 1dp, which leaves the bottom row for the
     * underline.
     */
    private int tabHeight;

    public PageSlidingTab(Context context) {
        this(context, null);
    }

    public PageSlidingTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageSlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabHeight = DensityUtil.dp2px(context, 40);
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                // Children are measured to exactly the sizes in their layout params, so the tabs
                // and the underline frame get the pixel sizes given when they were added.
                measureChild(child, MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
        }

        // The strip is always the full screen width by 40dp, whatever the parent offers.
        setMeasuredDimension(screenWidth, tabHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int left = 0;
        int top = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();

                // The badge, the last child, is placed at the right end of the second tab's label.
                // With T the measured width of a 16sp sample label and W the screen width, x = W/2
                // + T + (W - 2T)/4 = 3W/4 + T/2, the right end of T-wide text centred in the right
                // half. It is shifted 10 px left and 10 px down, and the return ends layout there.
                if(i == childCount - 1){
                    TextPaint paint=new TextPaint();
                    paint.setTextSize(DensityUtil.sp2px(getContext(), 16));
                    float textSize=paint.measureText("可用优惠券");
                    float space = (ScreenUtil.getScreenWidth() - 2 * textSize) / 4;
                    int xPosition = (int)(ScreenUtil.getScreenWidth()/2 + textSize + space);
                    child.layout(xPosition - 10, 10, xPosition + width - 10, 10 + height);
                    return;
                }

                // Children flow left to right, and a child wider than the remaining width starts a
                // new row below. Both half-width tabs fill row 0, so the full-width underline
                // frame wraps to sit under them at the tabs' height.
                if(width > ScreenUtil.getScreenWidth() - left){
                    child.layout(0, top, width, top + height);
                    left = width;
                    top += height;
                }else{
                    // Pulls top back to the current row, since top was advanced past the previous
                    // child; the clamp keeps the first child at 0.
                    top = Math.max(0, top - height);
                    child.layout(left, top, left + width, top + height);
                    left += width;
                    top += height;
                }
            }
        }
    }

    /**
     * Needs a pager whose adapter gives titles for pages 0 and 1. Children are appended here, and
     * the fixed indexes assume these are the strip's only children.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        setupTabs();
    }

    public void setCouponNum(int num){
        View v = getChildAt(getChildCount() - 1);
        if(v instanceof TextView){
            TextView numBadge = (TextView) v;
            // Zero or a negative count hides the badge with INVISIBLE, so it keeps its layout.
            // Counts above 99 show as "99+", so 150 shows "99+" and 7 shows "7".
            if(num <= 0){
                numBadge.setVisibility(INVISIBLE);
            }else{
                numBadge.setVisibility(VISIBLE);
                numBadge.setText(num > 99 ? "99+" : Integer.toString(num));
            }
        }
    }

    private void setupTabs(){
        // Titles come from the adapter for pages 0 and 1 only. A pager already on page 1 starts
        // with the line under the second tab.
        for(int i=0;i<2;i++){
            addTab(viewPager.getAdapter().getPageTitle(i), i == 0);
            indicatorOffset = viewPager.getCurrentItem() == 0 ? 0 : -ScreenUtil.getScreenWidth()/2;
        }

        // The order of these two calls fixes child indexes 2 and 3, which the rest of the class
        // reads.
        addIndicatorLine();

        addCouponBadge();
    }

    private void addTab(CharSequence tabName, boolean isFirst){
        final TypeFaceTextView tab = new TypeFaceTextView(getContext());
        tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_color_selector));
        tab.setText(tabName);
        tab.setTextSize(16);
        tab.setSelected(isFirst);
        tab.setGravity(Gravity.CENTER);
        tab.setLayoutParams(new LayoutParams(ScreenUtil.getScreenWidth() / 2, tabHeight - DensityUtil.dp2px(getContext(), 1)));
        addView(tab);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing. Otherwise the pager
                // smooth-scrolls to the other page, and onPageSelected then corrects the selected
                // state of both tabs.
                if(!tab.isSelected()){
                    tab.setSelected(true);
                    int current = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(current == 0 ? 1 : 0, true);
                }
            }
        });
    }

    private void addCouponBadge(){
        TextView couponNum = new TypeFaceTextView(getContext());
        couponNum.setBackgroundResource(R.drawable.red_solid_oval);
        couponNum.setTextSize(12);
        couponNum.setTextColor(Color.WHITE);
        couponNum.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(getContext(), 16));
        // A minimum width equal to the 16dp height keeps one-digit counts from being narrower than
        // tall; the 4dp side padding widens the badge for longer text.
        couponNum.setMinWidth(DensityUtil.dp2px(getContext(), 16));
        couponNum.setPadding(DensityUtil.dp2px(getContext(), 4), 0, DensityUtil.dp2px(getContext(), 4), 0);
        addView(couponNum, lp);
    }

    private void addIndicatorLine(){
        // A full-width white 1dp frame holds a half-width colored line. Scrolling the frame
        // sideways moves the line; e.g. scrollTo(-W/2) shows it in the right half.
        FrameLayout fl = new FrameLayout(getContext());
        fl.setBackgroundColor(Color.WHITE);
        fl.setLayoutParams(new LayoutParams(ScreenUtil.getScreenWidth(), DensityUtil.dp2px(getContext(), 1)));

        TextView indicatorLine = new TextView(getContext());
        indicatorLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color._FE0200));
        indicatorLine.setLayoutParams(new LayoutParams(ScreenUtil.getScreenWidth()/2, DensityUtil.dp2px(getContext(), 1)));
        fl.addView(indicatorLine);

        fl.scrollTo(indicatorOffset, 0);
        addView(fl);
    }
}

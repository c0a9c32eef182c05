/*
 * Draws a row of page-indicator dots for a ViewPager and can advance the pager on a timer.
 * setPageCount builds one ImageView per page. setViewPager attaches a page listener that calls
 * setPageScroll, so the highlighted dot follows the selected page. With the auto-scroll attribute
 * set, a five-second timer moves the pager one page forward, wrapping to the first, but only when
 * the page has not changed since the previous tick. setPageCount must run before any page
 * selection, because setPageScroll casts each of the first pageCount children.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quarinex.component.util.DensityUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class DotLinearLayout extends LinearLayout {

    /**
     * Index of the highlighted dot. It is kept across setPageCount rebuilds, so an index at or
     * beyond the new count leaves every dot unselected.
     */
    private int selectedIndex = 0;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    /**
     * Compared with ALIGN_START and ALIGN_END in setPageCount. The default Gravity.CENTER matches
     * neither, so it centres the dots.
     */
    private int gravityMode;
    private boolean autoScroll;

    private static final int ALIGN_START = 1;
    private static final int ALIGN_END = 2;

    private ViewPager viewPager;
    private int pageCount;
    private int lastPage;

    public DotLinearLayout(Context context) {
        super(context);
    }

    public DotLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by styleable index. The auto-scroll flag defaults to false and the
        // drawables to null when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotLinearLayout);
        selectedDrawable = ta.getDrawable(3);
        unselectedDrawable = ta.getDrawable(1);
        gravityMode = ta.getInt(2, Gravity.CENTER);
        autoScroll = ta.getBoolean(0, false);
        ta.recycle();
    }

    /**
     * Each call adds another page listener and, with auto scroll on, another timer. A null pager
     * adds neither.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        addPageListener();
        if (viewPager != null && autoScroll) {
            startAutoScroll();
        }
    }

    private void addPageListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setPageScroll(position);
                }
            });
        }
    }

    /**
     * 设置自动滚动，只有当viewpager不是通过手势滑动时，才允许自动滚动一页
     */
    private void startAutoScroll() {
        // The cast in compose requires the context to be a BaseActivity. The subscription ends
        // when that activity is destroyed.
        Observable.interval(5, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0;
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // A tick passes only if the pager still shows lastPage. After a swipe, the
                        // first tick just records the new page, so auto advance waits a further
                        // interval. For example, a swipe to page 2 at 3 s is recorded by the tick
                        // at 5 s, and the tick at 10 s moves to page 3.
                        boolean isStop = lastPage == viewPager.getCurrentItem();
                        if (!isStop) {
                            lastPage = viewPager.getCurrentItem();
                        }
                        return isStop;
                    }
                })
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // Wraps to the first page: with 4 pages and current item 3, (3 + 1) % 4
                        // gives 0. The max with 1 keeps the divisor positive.
                        int pageCount = Math.max(1, viewPager.getAdapter().getCount());
                        return (viewPager.getCurrentItem() + 1) % pageCount;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) getContext()).<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Recording the target page lets the next tick pass the second filter, so
                        // pages keep advancing while nobody swipes.
                        viewPager.setCurrentItem(integer, true);
                        lastPage = integer;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Rebuilds the dots from scratch. Each dot gets 3 dp margins on both sides and the
        // selected or unselected drawable, chosen by selectedIndex.
        removeAllViews();
        for (int i = 0; i < this.pageCount; i++) {
            ImageView child = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 3);
            layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 3);
            child.setLayoutParams(layoutParams);
            if (i == selectedIndex) {
                child.setImageDrawable(selectedDrawable);
            } else {
                child.setImageDrawable(unselectedDrawable);
            }
            addView(child);
        }
        setOrientation(HORIZONTAL);

        if (gravityMode == ALIGN_START) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (gravityMode == ALIGN_END) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER);
        }
    }

    public void setPageScroll(int selectedIndex) {
        // The page listener calls this with the pager's position. Only the first pageCount dots
        // are repainted, so an index outside that range highlights none.
        this.selectedIndex = selectedIndex;
        for (int i = 0; i < pageCount; i++) {
            ImageView child = (ImageView) getChildAt(i);
            if (i == selectedIndex) {
                child.setImageDrawable(selectedDrawable);
            } else {
                child.setImageDrawable(unselectedDrawable);
            }
        }
    }
}

// Stand-in for the maker's component library: a ViewPager that loops (one extra page at each end) and can turn pages by itself.
package com.quarinex.component.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class KidsLoopViewPager extends ViewPager {

    private PagerAdapter realAdapter;
    private boolean jumping;
    private final java.util.Map<OnPageChangeListener, OnPageChangeListener> listeners = new java.util.HashMap<>();
    private boolean autoScroll;
    private int interval = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter loop = KidsLoopViewPager.super.getAdapter();
            if (autoScroll && loop != null && loop.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            schedule();
        }
    };

    public KidsLoopViewPager(@NonNull Context context) {
        this(context, null);
    }

    public KidsLoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || realAdapter == null) {
                    return;
                }
                int n = realAdapter.getCount();
                // the jump to the twin page shows the same real page: listeners are not told again
                jumping = true;
                if (n > 1 && getCurrentItem() == 0) {
                    setCurrentItem(n, false);
                } else if (n > 1 && getCurrentItem() == n + 1) {
                    setCurrentItem(1, false);
                }
                jumping = false;
            }
        });
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        schedule();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        schedule();
    }

    /** The item of the real adapter now shown. */
    public int getRealItem() {
        int n = realAdapter == null ? 0 : realAdapter.getCount();
        return n <= 1 ? 0 : toReal(getCurrentItem());
    }

    /** Listeners are handed real positions (0..n-1), not the loop's 0..n+1. */
    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        RealPositions wrapper = new RealPositions(listener);
        listeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        OnPageChangeListener wrapper = listeners.remove(listener);
        super.removeOnPageChangeListener(wrapper == null ? listener : wrapper);
    }

    private int toReal(int position) {
        int n = realAdapter == null ? 0 : realAdapter.getCount();
        return n <= 1 ? position : ((position - 1) % n + n) % n;
    }

    private final class RealPositions implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        RealPositions(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            if (!jumping) {
                listener.onPageSelected(toReal(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        realAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        if (adapter != null && adapter.getCount() > 1) {
            setCurrentItem(1, false);
        }
        schedule();
    }

    /** The adapter given to setAdapter (not the looping wrapper). */
    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (autoScroll && interval > 0 && isAttachedToWindow()) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the user's hand pauses the auto turning until it is lifted
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    private static final class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int toReal(int position) {
            int n = real.getCount();
            return n <= 1 ? position : ((position - 1) % n + n) % n;
        }

        @Override
        public int getCount() {
            int n = real.getCount();
            return n > 1 ? n + 2 : n;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return real.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            real.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}

/*
 * Shows a horizontal strip of flash-sale time slots and reports the chosen slot to a tracking
 * listener. setData takes a Cms4Model34003, expands or trims its slot list to term_num entries
 * dated today onward, writes that list back into the model and hands it to CmsViewTabAdapter. The
 * adapter marks each slot past, running or upcoming and picks the tab to select. A tab click, or a
 * freshly expanded data load, calls onTrackPosition with the pool id, the slot start in seconds,
 * the page and the page size. Selection changes also travel over EventBus so other registered
 * instances follow the same tab.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34003;
import com.quarinex.socialeb.cms4.event.Event34003;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.socialeb.util.DateUtils;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

import app.cms.listener.TrackingCmsListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Cms4View34003 extends RelativeLayout implements StickyHeaderLayout.MirrorProvider, CmsView {

    public static final String INIT = "CmsView70007_init";

    /**
     * Tab strip layout that init inflates without attaching it here. rvTab lives inside it, and
     * getMirrView returns it.
     */
    View mirrView;
    RecyclerView rvTab;
    CmsViewTabAdapter tabAdapter;

    /**
     * Set by setCmsViewListener. While it is null, every tracking call is skipped.
     */
    TrackingCmsListener cmsViewListene;
    Cms4Model34003 mData;

    /**
     * Static, so all instances share it. It holds the parent of whichever instance last changed
     * size while inside a RecyclerView.
     */
    static RecyclerView mParentRecyclerView;


    private PublishSubject<List<CullkillProduct>> mPublishSubject = PublishSubject.create();

    SmoothScrollLayoutManager rvTabManager;
    /**
     * Page size and page number sent with each onTrackPosition call. curPage returns to 1 whenever
     * a new slot or new data is chosen.
     */
    final int PAGE_SIZE = 100;
    int curPage = 1;


    public Cms4View34003(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Cms4View34003(Context context) {
        this(context, null);
    }

    /**
     * Measures the strip with unspecified specs to learn its natural height and fixes this view's
     * height to it. It then gives rvTab a horizontal smooth-scrolling layout manager and the tab
     * adapter.
     */
    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        mirrView = LayoutInflater.from(context).inflate(R.layout.cms_view_70007, this, false);
        rvTab = (RecyclerView) mirrView.findViewById(R.id.rv_tab);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mirrView.measure(widthMeasureSpec, heightMeasureSpec);


        int height = mirrView.getMeasuredHeight();

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        ButterKnife.bind(this, mirrView);

        rvTabManager = new SmoothScrollLayoutManager(getContext());
        rvTabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(rvTabManager);
        tabAdapter = new CmsViewTabAdapter(getContext(), new CmsViewTabAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelected(View view, int oldIndex, int newIndex) {
                // Refreshes every slot's past, running or upcoming state against the current
                // clock. The returned index is not used, so the clicked tab stays selected.
                tabAdapter.computeSelectedIndex();
                curPage = 1;
                // Scrolls two tabs past the new one in the direction of travel, clamped to the
                // list ends, so its neighbours stay visible. Example: with 10 tabs, moving from 3
                // to 5 targets 7, and moving from 5 to 1 targets max(0, -1) = 0.
                if (oldIndex < newIndex) {
                    rvTab.smoothScrollToPosition(Math.min(tabAdapter.getItemCount() - 1, newIndex + 2));
                } else
                    rvTab.smoothScrollToPosition(Math.max(0, newIndex - 2));

                if (cmsViewListene != null) {
                    // Reports the new slot: pool id, start time in whole seconds, page 1,
                    // PAGE_SIZE and its state. getSelectedIndex already returns the clicked index
                    // because the adapter sets it before calling this listener.
                    cmsViewListene.onTrackPosition(mData.getData().getSeckill().getPool_id(), String.valueOf(mData.getData().getSeckill().getSeckill_time().get(tabAdapter.getSelectedIndex()).getSTimeMillis() / 1000), curPage, PAGE_SIZE, mData.getData().getSeckill().getSeckill_time().get(tabAdapter.getSelectedIndex()).getState());
                }
            }
        });
        rvTab.setAdapter(tabAdapter);
    }

    /**
     * Layout manager whose smooth scrolls run at a fixed pace that is slower than the
     * LinearSmoothScroller default.
     */
    public class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                    // Milliseconds per pixel, i.e. 240 ms per inch against the library default of
                    // 25. Example: at 480 dpi this is 0.5 ms per pixel, so a 216-pixel tab scrolls
                    // in about 108 ms.
                    return 240f / (float) displayMetrics.densityDpi;
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Smooth scroller that lines the target item up with the start edge when scrolling vertically.
     */
    public class TopLinearSmoothScroller extends LinearSmoothScroller {

        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }


    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        // The cast throws ClassCastException for any listener that is not a TrackingCmsListener.
        this.cmsViewListene = (TrackingCmsListener) listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, so onEventMainThread gets selection
        // events only in that window. onDetachedFromWindow removes it again.
        EventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    public void onEventMainThread(Event34003 event) {
        // Keeps the selection in step with tabs clicked elsewhere. An event whose id equals this
        // view's adapter hash code (the sender) is ignored.
        if (event.getEventid() != tabAdapter.hashCode()) {
            tabAdapter.setSelectedIndex(event.getPosition());
        }
    }

    /**
     * Adapter for the time-slot tabs. It owns the slot list and the selected index, and bindTab
     * draws each tab and handles its clicks from that state.
     */
    public static class CmsViewTabAdapter extends RecyclerView.Adapter {


        final String timePattern = "HH:mm";
        /**
         * Parses HH:mm only, so all parsed times fall on the same epoch day and compare purely as
         * times of day.
         */
        final DateFormat timeFormat = new SimpleDateFormat(timePattern);

        private List<Cms4Model34003.SeckillTime> seckillTimes;
        Context context;
        /**
         * -1 means nothing is selected. setTimes, setSelectedIndex and tab clicks change it.
         */
        int selectedIndex = -1;

        public CmsViewTabAdapter(Context context, OnTabSelectListener l) {
            this.context = context;
            this.seckillTimes = new ArrayList<>();
            this.listener = l;
        }

        private OnTabSelectListener listener;

        public interface OnTabSelectListener {
            void onTabSelected(View view, int oldIndex, int newIndex);
        }

        /**
         * Copies the given slots into the adapter's own list rather than keeping the caller's
         * list. It then recomputes states and selection and redraws every tab.
         */
        public void setTimes(List<Cms4Model34003.SeckillTime> data) {

            seckillTimes.clear();
            seckillTimes.addAll(data);
            selectedIndex = computeSelectedIndex();
            notifyDataSetChanged();
        }

        // Marks each slot as past (-1), running (0) or upcoming (1) and returns the index to select.
        public int computeSelectedIndex() {

            int selectedIndex = -1;
            try {
                // The current time is formatted to HH:mm and parsed back, so it compares with slot
                // start and end on the same footing.
                Date timeNow = timeFormat.parse(DateUtils.formatCalendar(Calendar.getInstance(), timePattern));
                final String todayDate = DateUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
                for (int i = 0; i < seckillTimes.size(); i++) {
                    Cms4Model34003.SeckillTime item = seckillTimes.get(i);
                    Date timeEnd = timeFormat.parse(item.getE_time());
                    Date timeStart = timeFormat.parse(item.getS_time());
                    final String itemDate = DateUtils.formatCalendar(item.getDate(), "yyyy-MM-dd");
                    // A string comparison is enough because yyyy-MM-dd is zero-padded and runs
                    // from year down to day. A negative diff is an earlier day, a positive one a
                    // later day.
                    int diff = itemDate.compareTo(todayDate);

                    if (diff == 0) {
                        if (timeNow.getTime() > timeEnd.getTime()) {
                            item.setState(-1);
                        } else if (timeNow.getTime() >= timeStart.getTime() && timeNow.getTime() < timeEnd.getTime()) {
                            item.setState(0);
                            selectedIndex = i;

                        } else {
                            // Only the first upcoming slot is taken, and only if nothing was
                            // chosen yet. Example: today's slots 10:00-12:00, 14:00-16:00 and
                            // 20:00-22:00 at 13:00 give states -1, 1, 1 and index 1.
                            if (selectedIndex < 0) {
                                selectedIndex = i;
                            }
                            item.setState(1);
                        }

                    } else if (diff > 0) {
                        if (selectedIndex < 0) {
                            selectedIndex = i;
                        }
                        item.setState(1);

                    } else {
                        item.setState(-1);
                    }
                }
                // When every slot is past, the last one is selected, and an empty list yields -1.
                // Example: the slots above at 23:00 give index 2.
                if (selectedIndex < 0) {
                    selectedIndex = seckillTimes.size() - 1;
                }

            } catch (ParseException e) {
                // keep the index found so far
            }
            return selectedIndex;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Called from the event handler. It sets the index without range checks, without
         * recomputing states and without calling the listener.
         */
        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        void scheduleRefresh(long seconds) {

            Observable.timer(seconds, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                public void onTick(Long aLong) {

                }

                @Override
                public void accept(Object o) throws Exception {
                    onTick((Long) o);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
            bindTab((ViewHolder) hold, position);
        }

        /**
         * Returns null for an index at or past the end. A negative index still throws from
         * List.get.
         */
        public Cms4Model34003.SeckillTime getSeckillTime(int index) {
            if (seckillTimes != null && index < seckillTimes.size()) {
                return seckillTimes.get(index);
            }
            return null;
        }

        /**
         * Width of one tab, set when a holder is created. It stays 0 until then, which setData
         * checks before scrolling.
         */
        int itemWidth = 0;

        public int getItemWidth() {
            return itemWidth;
        }

        public ViewHolder createTabHolder(ViewGroup container, int type) {

            // A fifth of the parent width, so five tabs fill the strip. Example: a 1080-pixel
            // strip gives 216-pixel tabs.
            itemWidth = (int) (container.getWidth() / 5.0F);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            ViewGroup tab = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.cms_view_70007_tab_item, container, false);
            tab.setLayoutParams(layoutParams);
            return new ViewHolder(tab);
        }

        public void bindTab(ViewHolder holder, int index) {

            Cms4Model34003.SeckillTime model = seckillTimes.get(index);
            // The selected tab gets the highlight background and white text. All others get a
            // white background with grey text.
            if (selectedIndex == index) {
                holder.itemView.setBackgroundResource(R.color._FF523F);
                holder.tvTime.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvStat.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                holder.itemView.setBackgroundResource(R.color.white);
                holder.tvTime.setTextColor(context.getResources().getColor(R.color._4D4D4D));
                holder.tvStat.setTextColor(context.getResources().getColor(R.color._757575));
            }
            // States -1, 0 and 1 (past, running, upcoming) each pick a status label. Any other
            // value leaves the recycled label unchanged.
            switch (model.getState()) {
                case -1://已结束
                    holder.tvStat.setText("已开抢");
                    break;
                case 0://抢购中
                    holder.tvStat.setText("抢购中");
                    break;
                case 1://未开始
                    holder.tvStat.setText("即将开抢");
                    break;
            }
            try {
                // Reformats the start time as HH:mm. On a parse failure the text keeps whatever
                // the recycled holder last showed.
                holder.tvTime.setText(DateUtils.formatDateString(model.getS_time(), "HH:mm", "HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected tab does nothing. The index is set before the
                    // listener runs so that its getSelectedIndex call sees the new tab.
                    if (selectedIndex != index) {

                        int oldIndex = selectedIndex;
                        selectedIndex = index;

                        if (listener != null) {
                            listener.onTabSelected(v, oldIndex, selectedIndex);
                        }

                        selectedIndex = index;
                        // Broadcasts the new index so other registered views move their selection
                        // too. It then redraws so the highlight follows the click.
                        EventBus.post(new Event34003(hashCode(), selectedIndex));
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return seckillTimes.size();
        }

        /**
         * The fields are package-private so the generated ViewHolder_ViewBinding can assign them
         * when ButterKnife.bind runs in the constructor.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_state)
            TextView tvStat;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }


        }
    }

    /**
     * Holder that looks up its two TextViews by id and shows a given time with the fixed running
     * label.
     */
    public static class TabHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvState;

        public TabHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }


        public void setData(String time) {
            tvTime.setText(time);
            tvState.setText("抢购中");
        }
    }


    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
        mData = (Cms4Model34003) model;
        // Returns without touching the adapter when there is no data or the slot list is null or
        // empty.
        if (mData.getData() == null || mData.getData().getSeckill().getSeckill_time() == null || mData.getData().getSeckill().getSeckill_time().size() == 0) {
            return;
        }


        // Expands the list when its size differs from term_num, term_num is not positive, or the
        // first slot has no date. A list written back by this branch has a matching size and dated
        // slots, so later binds fall through to the cheaper branches.
        if ((mData.getData().getSeckill().getSeckill_time().size() != mData.getData().getSeckill().getTerm_num()) || (mData.getData().getSeckill().getTerm_num() <= 0) || (mData.getData().getSeckill().getSeckill_time().get(0).getDate() == null)) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear(Calendar.HOUR);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            // Every original slot is dated today, with hour, minute and second cleared.
            for (Cms4Model34003.SeckillTime st : mData.getData().getSeckill().getSeckill_time()) {
                st.setDate(calendar);
            }

            List<Cms4Model34003.SeckillTime> data = null;
            // When term_num is positive and no larger than the list, keep its first term_num
            // slots. Otherwise repeat the daily slots over the following days (a non-positive
            // term_num keeps all slots once). Example: 3 slots and term_num 8 give
            // count 2 and lastCount 2: 3 today, 3 tomorrow, then the first 2 on the third day.
            if (mData.getData().getSeckill().getTerm_num() > 0 && mData.getData().getSeckill().getTerm_num() <= mData.getData().getSeckill().getSeckill_time().size()) {
                data = mData.getData().getSeckill().getSeckill_time().subList(0, mData.getData().getSeckill().getTerm_num());
            } else {
                int size = mData.getData().getSeckill().getSeckill_time().size();
                int count = mData.getData().getSeckill().getTerm_num() / size;
                int lastCount = mData.getData().getSeckill().getTerm_num() % size;

                data = new ArrayList<>();
                data.addAll(mData.getData().getSeckill().getSeckill_time());
                // Days 1 to count-1 each get a full set of cloned slots dated that many days
                // ahead. Example: 3 slots and term_num 6 give count 2 and lastCount 0, so one
                // extra day of 3 slots and nothing after.
                for (int i = 1; i < count; i++) {
                    Calendar dayCalendar = Calendar.getInstance();
                    dayCalendar.clear(Calendar.HOUR);
                    dayCalendar.clear(Calendar.MINUTE);
                    dayCalendar.clear(Calendar.SECOND);
                    dayCalendar.add(Calendar.DATE, i);

                    for (int j = 0; j < size; j++) {
                        Cms4Model34003.SeckillTime clone = null;
                        try {
                            clone = (Cms4Model34003.SeckillTime) mData.getData().getSeckill().getSeckill_time().get(j).clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        clone.setDate(dayCalendar);
                        data.add(clone);
                    }
                }
                // The remaining lastCount clones are dated count days ahead, after the full days.
                Calendar dayCalendar = Calendar.getInstance();
                dayCalendar.clear(Calendar.HOUR);
                dayCalendar.clear(Calendar.MINUTE);
                dayCalendar.clear(Calendar.SECOND);
                dayCalendar.add(Calendar.DATE, count);
                for (int j = 0; j < lastCount; j++) {
                    Cms4Model34003.SeckillTime clone = null;
                    try {
                        clone = (Cms4Model34003.SeckillTime) mData.getData().getSeckill().getSeckill_time().get(j).clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    clone.setDate(dayCalendar);
                    data.add(clone);
                }
            }
            // Written back so the tracking calls index the same list, in the same order, as the
            // adapter. term_num follows the list (a non-positive one becomes the slot count), so a
            // later bind skips this branch instead of expanding and loading again.
            mData.getData().getSeckill().setSeckill_time(data);
            mData.getData().getSeckill().setTerm_num(data.size());
            curPage = 1;
            tabAdapter.setTimes(data);
            // With a holder already created, scroll now so the selected tab sits two tab widths
            // from the left, the middle of five (216 × 2 = 432 pixels for 216-pixel tabs).
            // Otherwise wait for the next layout pass, remove the listener so it fires once, and
            // read the width then.
            if (tabAdapter.getItemWidth() != 0) {
                rvTabManager.scrollToPositionWithOffset(tabAdapter.getSelectedIndex(), tabAdapter.getItemWidth() * 2);
            } else {
                rvTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        rvTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        rvTabManager.scrollToPositionWithOffset(tabAdapter.getSelectedIndex(), tabAdapter.getItemWidth() * 2);
                    }
                });
            }

            // Tracking fires here only for freshly expanded data, not on the later rebinds handled
            // by the branches below.
            if (cmsViewListene != null) {
                cmsViewListene.onTrackPosition(mData.getData().getSeckill().getPool_id(), String.valueOf(mData.getData().getSeckill().getSeckill_time().get(tabAdapter.getSelectedIndex()).getSTimeMillis() / 1000), curPage, PAGE_SIZE, mData.getData().getSeckill().getSeckill_time().get(tabAdapter.getSelectedIndex()).getState());
            }
        } else if (tabAdapter.getItemCount() == 0) {
            // The model's list already matches term_num and has dated slots, but this adapter is
            // still empty. Load it and scroll the same way, without a tracking call.
            tabAdapter.setTimes(mData.getData().getSeckill().getSeckill_time());
            if (tabAdapter.getItemWidth() != 0) {
                rvTabManager.scrollToPositionWithOffset(tabAdapter.getSelectedIndex(), tabAdapter.getItemWidth() * 2);
            } else {
                rvTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        rvTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        rvTabManager.scrollToPositionWithOffset(tabAdapter.getSelectedIndex(), tabAdapter.getItemWidth() * 2);
                    }
                });
            }
        } else {
            // Data is already loaded, so only redraw from the current states and selection. States
            // are not recomputed here.
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Records the parent list in the shared static field and redraws the tabs after a size
        // change.
        if (getParent() instanceof RecyclerView) {
            mParentRecyclerView = (RecyclerView) getParent();
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public View getMirrView() {
        // Required by StickyHeaderLayout.MirrorProvider. It returns the strip that holds rvTab.
        return mirrView;
    }
}

/*
 * Shows a horizontal strip of timed sale slots inside a CMS list and loads the products for the
 * selected slot into the surrounding list, page by page. setData expands the model's slots to
 * term_num tabs, dated today and on the following days, and hands them to CmsViewTabAdapter. The
 * adapter marks each slot as ended, running or upcoming, and selects the running one. The strip
 * lives in a separately inflated stickyView, which onSizeChanged registers with an enclosing
 * StickyHeaderLayout, while this layout keeps the same height in the list. query sends the pool
 * id, the selected slot's start time and curPage, clears the rows after this view on the first
 * page and passes each page's products to the callback, so setData must run before any query.
 */
package com.quarinex.socialeb.ui.home.view;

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

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.CmsModel70007;
import com.quarinex.socialeb.ui.home.model.CullingkillModel;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.socialeb.util.DateUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;

import app.api.CmsApi;
import app.constants.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CmsView70007 extends RelativeLayout implements ICmsView {

    public static final String INIT="CmsView70007_init";

    RecyclerView rvTab;
    View stickyView;

    CmsModel70007 mData;
    CmsViewTabAdapter tabAdapter;
    RecyclerView.Adapter mAdapter;

    RecyclerView mParent;
    StickyHeaderLayout mStickyHeaderLayout;
    PageCallback<CmsModel> serviceCallback;
    ItemAdapter itemAdapter;

    /**
     * A response with fewer products than this is treated by query as the last page.
     */
    final int PAGE_SIZE = 10;
    /**
     * Adapter position of this view in the parent list, set in onSizeChanged; the product rows
     * follow it. At -1 the first product row would be index 0.
     */
    int mStartPosition = -1;
    /**
     * Next page number to request. query increments it after each non-empty response, and a tab
     * change or the first load resets it to 1.
     */
    int curPage = 1;

    public CmsView70007(Context context) {
        this(context, null);
    }

    public CmsView70007(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Inflated without being attached to this layout; the StickyHeaderLayout shows it once
        // onSizeChanged registers it.
        stickyView = LayoutInflater.from(context).inflate(R.layout.cms_view_70007, this, false);
        rvTab = stickyView.findViewById(R.id.rv_tab);

        // Measures the strip at its natural size, so this layout reserves exactly that height in
        // the list as a placeholder under the sticky header.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        stickyView.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = stickyView.getMeasuredHeight();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight));

        ButterKnife.bind(stickyView);

        rvTabManager = new SmoothScrollLayoutManager(getContext());
        rvTabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(rvTabManager);
        // The adapter sets the new index before this runs, so calculTab refreshes the slot states
        // and query requests page 1 of the newly chosen slot.
        tabAdapter = new CmsViewTabAdapter(getContext(), new CmsViewTabAdapter.TabClickListener() {
            @Override
            public void onClick(View view, int lastIndex, int selectIndex) {
                tabAdapter.calculTab();
                curPage = 1;
                // Scrolls two tabs past the selection in the direction of travel, clamped to the
                // ends, so the neighbouring slots come into view. For example, moving from 3 to 5
                // of 10 tabs scrolls to 7, and moving back to 1 scrolls to 0.
                if (lastIndex < selectIndex) {
                    rvTab.smoothScrollToPosition(Math.min(tabAdapter.getItemCount() - 1, selectIndex + 2));
                } else {
                    rvTab.smoothScrollToPosition(Math.max(0, selectIndex - 2));
                }
                query(serviceCallback, itemAdapter);
            }
        });
        rvTab.setAdapter(tabAdapter);
    }

    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {

    }

    @Override
    public void setData(CmsModel cmsModel, final RecyclerView.Adapter adapter) throws CloneNotSupportedException {
        // The cast means only a CmsModel70007 works here. With no data or an empty slot list
        // nothing is shown and no query runs.
        mData = (CmsModel70007) cmsModel;
        if (mData.getData() == null || mData.getData().getSeckill_time() == null || mData.getData().getSeckill_time()
                .size() == 0) {
            return;
        }
        // Rebuilds the slot list unless it already holds term_num dated entries. For a positive
        // term_num a rebuilt list always has term_num entries and a dated first slot, so a later
        // setData with the same model takes the else branch.
        if (mData.getData().getSeckill_time().size() != mData.getData().getTerm_num() || mData.getData().getTerm_num()
                <= 0 || mData.getData().getSeckill_time().get(0).getDate() == null) {
            // Each configured slot is dated today, with HOUR, MINUTE and SECOND cleared, before
            // any copies are made.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.clear(Calendar.HOUR);
            calendar1.clear(Calendar.MINUTE);
            calendar1.clear(Calendar.SECOND);
            for (CmsModel70007.SeckillTime seckillTime : mData.getData().getSeckill_time()) {
                seckillTime.setDate(calendar1);
            }
            // Build term_num tabs, repeating the configured time slots on the following days if needed
            List<CmsModel70007.SeckillTime> seckillTimeList;
            // When term_num fits within the configured slots, only the first term_num are kept.
            // For example, term_num 2 with 4 slots keeps the first two, dated today.
            if (mData.getData().getTerm_num() > 0 && mData.getData().getTerm_num() <= mData.getData().getSeckill_time().size()) {
                seckillTimeList = mData.getData().getSeckill_time().subList(0, mData.getData().getTerm_num());
            } else {
                // Otherwise the slots repeat. With 3 slots and term_num 7, repeatNm is 2 and
                // tailNum is 1: 3 slots today, 3 clones tomorrow, and the first slot cloned again
                // for the day after, 7 tabs in all. With term_num zero or negative, repeatNm is at
                // most 0 and tailNum is not positive, so only the configured slots remain.
                int originTamNm = mData.getData().getSeckill_time().size();
                int repeatNm = mData.getData().getTerm_num() / originTamNm;
                int tailNum = mData.getData().getTerm_num() % originTamNm;
                seckillTimeList = new ArrayList<>();
                seckillTimeList.addAll(mData.getData().getSeckill_time());
                for (int i = 1; i < repeatNm; i++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear(Calendar.HOUR);
                    calendar.clear(Calendar.MINUTE);
                    calendar.clear(Calendar.SECOND);
                    calendar.add(Calendar.DATE, i);
                    for (int j = 0; j < originTamNm; j++) {
                        // Each copy is a clone, so it gets its own day while the configured slot
                        // stays as it is. Clone may throw CloneNotSupportedException, which
                        // setData declares.
                        CmsModel70007.SeckillTime seckillTime = (CmsModel70007.SeckillTime) mData.getData().getSeckill_time().get(j).clone();
                        seckillTime.setDate(calendar);
                        seckillTimeList.add(seckillTime);

                    }
                }
                Calendar cd2 = Calendar.getInstance();
                cd2.clear(Calendar.HOUR);
                cd2.clear(Calendar.MINUTE);
                cd2.clear(Calendar.SECOND);
                // The leftover tailNum slots go on the day after the last full repetition.
                cd2.add(Calendar.DATE, repeatNm);
                for (int i = 0; i < tailNum; i++) {
                    CmsModel70007.SeckillTime seckillTime = (CmsModel70007.SeckillTime) mData.getData().getSeckill_time().get(i).clone();
                    seckillTime.setDate(cd2);
                    seckillTimeList.add(seckillTime);
                }
            }
            // Stored back so that query can index the expanded list with the adapter's selected
            // index.
            mData.getData().setSeckill_time(seckillTimeList);
            tabAdapter.addAllItems(seckillTimeList);
            // An offset of two tab widths puts the selected tab third from the left, the middle of
            // five visible tabs. The width is 0 until the first view holder is created, so the
            // scroll then waits for the next layout pass, and the listener removes itself so it
            // runs once.
            if (tabAdapter.getItemWidth() != 0) {
                rvTabManager.scrollToPositionWithOffset(tabAdapter.getSelectedIndex(),
                        tabAdapter.getItemWidth() * 2);
            } else {
                rvTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rvTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        rvTabManager.scrollToPositionWithOffset(tabAdapter.getSelectedIndex(),
                                tabAdapter.getItemWidth() * 2);
                    }
                });
            }
        } else {
            // The list is already expanded, so the slots are shown as they are; addAllItems still
            // recomputes their states.
            tabAdapter.addAllItems(mData.getData().getSeckill_time());
        }
        // Loads page 1 only when this view is the sticky layout's first header and the list ends
        // right at this view, meaning no product rows have been added yet. mStartPosition comes
        // from onSizeChanged.
        if (mStickyHeaderLayout != null && this == mStickyHeaderLayout.getFirstHolderView() && adapter.getItemCount() == mStartPosition + 1) {
            curPage=1;
            query(serviceCallback, itemAdapter);
        }
    }

    /**
     * Keeps the callback and adapter so that tab clicks and setData can repeat the request.
     * Nothing is sent until the tab adapter has a selected index, and mData must already be set.
     */
    public void query(PageCallback<CmsModel> serviceCallback, ItemAdapter itemAdapter) {
        this.serviceCallback = serviceCallback;
        this.itemAdapter = itemAdapter;

        if (tabAdapter != null && tabAdapter.getSelectedIndex() > -1) {
            // querytime is the selected slot's start in milliseconds divided by 1000 with the
            // remainder dropped, so 12,345 ms becomes 12.
            ApiClient.create(CmsApi.class)
                    .queryCullingkill(ApiUrls.commodityPoolCullingUrl, RequestParams.newObjectParams()
                            .put("poolid", mData.getData().getPool_id())
                            .put("querytime", String.valueOf(mData.getData()
                                    .getSeckill_time()
                                    .get(tabAdapter.getSelectedIndex())
                                    .getSTimeMillis() / 1000))
                            .put("pageindex", curPage)
                            .put("pagesize", PAGE_SIZE)
                            .build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CullingkillModel>() {

                        @Override
                        public void accept(CullingkillModel stringCmsBaseResponse) throws Exception {
                            // On the first page every row after this view is removed through the
                            // subList view of the adapter's list, so the previous slot's products
                            // are gone before the new ones are delivered.
                            if (curPage == 1 && itemAdapter.getItems().size() > mStartPosition + 1) {
                                List children = itemAdapter.getItems().subList(mStartPosition + 1, itemAdapter.getItems().size
                                        ());
                                if (children != null && children.size() > 0) {
                                    Iterator iterator = children.iterator();
                                    while (iterator.hasNext()) {
                                        iterator.next();
                                        iterator.remove();
                                    }
                                }
                            }
                            if (stringCmsBaseResponse.getData() != null && stringCmsBaseResponse.getData().size() > 0) {
                                // Only the first data entry's products are used. Each product
                                // takes the state of the tab that is selected when the response
                                // arrives.
                                for (CullkillProduct product : stringCmsBaseResponse.getData().get(0).getProducts()) {
                                    product.setState(mData.getData().getSeckill_time().get(tabAdapter.getSelectedIndex()).getState());
                                }
                                List itemEntityList = new ArrayList<>();
                                itemEntityList.addAll(stringCmsBaseResponse.getData().get(0).getProducts());
                                // The second argument is the next page. A short page repeats
                                // curPage to signal the end: 7 products on page 1 give (1, 1), and
                                // 10 give (1, 2).
                                serviceCallback.onSuccess(curPage, stringCmsBaseResponse
                                                .getData()
                                                .get(0)
                                                .getProducts()
                                                .size() < PAGE_SIZE ? curPage : curPage + 1,
                                        itemEntityList);
                                // After a fresh first page the list scrolls so that this view is
                                // at the top.
                                if (curPage == 1) {
                                    mParent.scrollToPosition(mStartPosition);
                                }
                                curPage++;
                            } else {
                                // An empty response reports the same page as both current and
                                // next, with no items.
                                List itemEntityList = new ArrayList<>();
                                serviceCallback.onSuccess(curPage, curPage, itemEntityList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only the throwable's message is passed on.
                            serviceCallback.onFail(new KidException(throwable.getMessage()));
                        }
                    });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This only happens when the view sits directly in a RecyclerView. It records the parent
        // and its own layout position, then walks up from the grandparent to the first
        // StickyHeaderLayout and registers this view with stickyView as its header.
        if (getParent() instanceof RecyclerView) {
            mParent = (RecyclerView) getParent();
            mStartPosition = mParent.getChildLayoutPosition(this);
            View parent = (View) getParent().getParent();
            while (parent != null) {
                if (parent instanceof StickyHeaderLayout) {
                    mStickyHeaderLayout = (StickyHeaderLayout) parent;
                    mStickyHeaderLayout.addHeader(this, stickyView);
                    break;
                }
                parent = (View) parent.getParent();
            }
        }

    }

    /**
     * View holder that finds its two labels by id. setData shows the given time and the same fixed
     * label that onBindViewHolder uses for state 0.
     */
    public static class TabHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvState;

        public TabHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
        }

        public void setData(String time) {
            tvTime.setText(time);
            tvState.setText("抢购中");
        }
    }

    /**
     * Adapter for the slot tabs. It owns the slot list, the selected index and the tab width that
     * setData uses for scrolling.
     */
    public static class CmsViewTabAdapter extends RecyclerView.Adapter<CmsViewTabAdapter.ViewHolder> {

        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_time)
            TextView tvTime;

            @BindView(R.id.tv_state)
            TextView tvStat;


            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        final String FORMAT = "HH:mm";
        /**
         * Parses and formats hours and minutes only, so slot times are compared as times of day on
         * a common base date.
         */
        final DateFormat TIME_FORMAT = new SimpleDateFormat(FORMAT);

        private TabClickListener mTabClickListener;
        private List<CmsModel70007.SeckillTime> mSourceList;
        Context mContext;

        /**
         * Stays -1 until addAllItems runs, and query sends nothing while it is -1.
         */
        int mSelectedIndex = -1;

        /**
         * Tab width in pixels; it stays 0 until onCreateViewHolder runs.
         */
        int mItemWith = 0;

        public interface TabClickListener {
            void onClick(View v, int last, int current);
        }

        public CmsViewTabAdapter(Context mContext, TabClickListener listener) {
            this.mContext = mContext;
            mSourceList = new ArrayList<>();
            this.mTabClickListener = listener;
        }

        /**
         * Replaces the whole list, recomputes the states, selects the running slot (or index 0),
         * then redraws every tab.
         */
        public void addAllItems(List<CmsModel70007.SeckillTime> sl) {
            mSourceList.clear();
            mSourceList.addAll(sl);
            mSelectedIndex = calculTab();
            notifyDataSetChanged();
        }

        /**
         * Sets each slot's state from the current clock: -1 for ended, 0 for running, 1 for
         * upcoming. It returns the index of the last running slot, or 0 when none is running.
         * Dates are compared as yyyy-MM-dd strings, whose fixed width makes string order match
         * date order.
         */
        public int calculTab() {
            int idx = 0;
            try {
                // The current time is cut down to hour and minute, so it compares directly with
                // the parsed slot times.
                Date currentTime = TIME_FORMAT.parse(DateUtils.formatCalendar(Calendar.getInstance(), FORMAT));
                String dateS = DateUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
                for (int i = 0; i < mSourceList.size(); i++) {
                    CmsModel70007.SeckillTime item = mSourceList.get(i);
                    Date e_time = TIME_FORMAT.parse(item.getE_time());
                    Date s_time = TIME_FORMAT.parse(item.getS_time());
                    String ret = DateUtils.formatCalendar(item.getDate(), "yyyy-MM-dd");
                    int compare = ret.compareTo(dateS);
                    // At 10:30 today, slots 08:00-10:00, 10:00-12:00 and 12:00-14:00 get -1, 0 and
                    // 1, and 1 is returned.
                    if (compare == 0) {
                        if (currentTime.getTime() > e_time.getTime()) {
                            item.setState(-1);// 已结束
                        } else if (currentTime.getTime() >= s_time.getTime() && currentTime.getTime() < e_time.getTime()) {
                            item.setState(0); //进行中
                            idx = i;
                        } else {
                            item.setState(1); // 将开抢
                        }
                    } else {
                        if (compare > 0) {
                            item.setState(1); // 将开抢
                        } else {
                            item.setState(-1);// 已结束
                        }
                    }
                }
            } catch (ParseException e) {
            }
            // If a time fails to parse, the loop stops early, the later slots keep their previous
            // state, and the index found so far is returned.
            return idx;
        }

        public int getSelectedIndex() {
            return mSelectedIndex;
        }

        public void setSelectedIndex(int mSelectedIndex) {
            this.mSelectedIndex = mSelectedIndex;
        }


        /**
         * Returns null for an index at or past the end of the list.
         */
        public CmsModel70007.SeckillTime getItem(int idx) {
            if (mSourceList == null || idx >= mSourceList.size()) {
                return null;
            }
            return mSourceList.get(idx);
        }

        void runTabStatCal(long delay) {
            Observable.timer(delay, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                        }
                    });
        }

        public int getItemWidth() {
            return mItemWith;
        }

        @Override
        public CmsViewTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Five tabs fill the strip; a 1080 px wide parent gives 216 px tabs. The width is kept
            // for setData's scroll offset.
            mItemWith = (int) (parent.getWidth() / 5.0f);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mItemWith, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup ret = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cms_view_70007_tab_item, parent, false);
            ret.setLayoutParams(lp);
            return new ViewHolder(ret);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final CmsModel70007.SeckillTime item = mSourceList.get(position);
            // The selected tab gets a filled background and white text; the others get a white
            // background.
            if (mSelectedIndex == position) {
                holder.itemView.setBackgroundResource(R.color._FF523F);
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvStat.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundResource(R.color.white);
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color._4D4D4D));
                holder.tvStat.setTextColor(mContext.getResources().getColor(R.color._757575));
            }
            String mTimeStat;
            switch (item.getState()) {
                case -1:
                    mTimeStat = "已开抢";
                    break;
                case 0:
                    mTimeStat = "抢购中";
                    break;
                case 1:
                    mTimeStat = "即将开抢";
                    break;
                default:
                    mTimeStat = null;
                    break;
            }
            // Unknown states keep the current label
            if (mTimeStat != null) {
                holder.tvStat.setText(mTimeStat);
            }
            // Shows the slot's start time as HH:mm. If it cannot be parsed, the previous text
            // stays.
            try {
                holder.tvTime.setText(DateUtils.formatDateString(item.getS_time(), "HH:mm", "HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the selected tab does nothing. The index is updated before the
                    // listener runs, so the query it starts uses the new slot, and then every tab
                    // is redrawn to move the highlight.
                    if (mSelectedIndex != position) {
                        int last = mSelectedIndex;
                        mSelectedIndex = position;
                        if (mTabClickListener != null) {
                            mTabClickListener.onClick(view, last, mSelectedIndex);
                        }
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSourceList.size();
        }
    }

    /**
     * Created in init; setData uses it to place the selected tab at a pixel offset.
     */
    SmoothScrollLayoutManager rvTabManager;

    /**
     * Smooth scroller that aligns the target's top with the list's top on vertical scrolls.
     */
    public class TopLinearSmoothScroller extends LinearSmoothScroller {

        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Layout manager whose smooth scrolls run slower than LinearSmoothScroller's default speed;
     * the tab clicks use it.
     */
    public class SmoothScrollLayoutManager extends LinearLayoutManager {
        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: at 480 dpi this is 0.5 ms, so crossing one 216 px
                    // tab takes about 108 ms.
                    return 240f / displayMetrics.densityDpi;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

}

/*
 * Overlays pinned section headers on a RecyclerView. Each overlay header is paired in
 * mirrorViewMap with a list item view it tracks. On every scroll, updateHeaderPositions sets each
 * header's top margin. The header follows its item while that item is on screen and sticks at the
 * top once the item scrolls above. When the next header's item reaches it, it is pushed up or
 * placed under the previous header. It is parked below the visible area when its item lies past
 * the last visible one. Headers are found lazily from visible items implementing MirrorProvider,
 * and setRecyclerView must come before any update.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyHeaderLayout extends FrameLayout {

    /**
     * Combined with hashCode in getEventStr to form a per-instance string.
     */
    public static final String EVENT_PREFIX = "StickyHeaderLayout_ON_ADD";
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    RecyclerView.OnScrollListener scrollListener;
    private Context context;
    private int headerCount;
    private List<View> headerViews = new ArrayList<>();
    /**
     * Maps each overlay header to the list item view whose position it tracks.
     */
    private Map<View, View> mirrorViewMap = new HashMap<>();
    /**
     * Holds the last known adapter position of each header's tracked item, so the header can still
     * be placed after that item has no adapter position.
     */
    private Map<View, Integer> positionMap = new HashMap<>();
    /**
     * While false, a header is placed below the previous header instead of being pushed up by the
     * next one's item.
     */
    private boolean stackHeaders = false;
    /**
     * Written by the touch listener and during placement; offset repeats the top margin set in
     * several branches.
     */
    final ScrollState scrollState = new ScrollState();
    /**
     * Starts at 0, so the first touch with a positive raw Y counts as a finger moving down.
     */
    float lastTouchY = 0;

    public StickyHeaderLayout(Context context) {
        super(context);
        this.context = context;
        initScrollListener();
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScrollListener();
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initScrollListener();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
        // Direction comes from the change in raw screen Y between touch events: Y growing sets -1,
        // Y shrinking sets 1, and no change keeps the previous value.
        this.recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float t = event.getRawY();
                if (t - lastTouchY > 0) {
                    scrollState.direction = -1;
                } else if (t - lastTouchY < 0) {
                    scrollState.direction = 1;
                }
                lastTouchY = t;
                // Returning false lets the RecyclerView still handle the touch and scroll.
                return false;
            }
        });
    }

    private void initScrollListener() {
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step, however small, repositions all headers.
                updateHeaderPositions();
            }
        };
    }

    public void attachScrollListener() {
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void detachScrollListener() {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * The first argument becomes the tracked list item and the second the overlay. The overlay is
     * added last, so it draws over earlier children.
     */
    public void addHeader(View mirrView, View headerView) {
        headerViews.add(headerView);
        mirrorViewMap.put(headerView, mirrView);
        addView(headerView);
        headerCount = headerViews.size();
    }

    public String getEventStr() {
        return EVENT_PREFIX + hashCode();
    }

    public View getFirstHolderView() {
        // Returns the list item paired with the earliest-added header, or null when there is none.
        if (headerViews.size() > 0) return mirrorViewMap.get(headerViews.get(0));
        else return null;
    }

    public void removeHeaders() {
        // Only headers attached to a parent are removed. After a removal the index steps back, so
        // the header that shifted into slot i is not skipped.
        for (int i = 0; i < headerViews.size(); i++) {
            View headerView = headerViews.get(i);
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
                mirrorViewMap.remove(headerView);
                positionMap.remove(headerView);
                headerViews.remove(headerView);
                i--;
            }
        }
        updateHeaderPositions();
    }

    public void updateHeaderPositions() {

        // Needs setRecyclerView to have been called with a RecyclerView that uses a
        // LinearLayoutManager; otherwise the cast or the call fails.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // Only the first and last visible items are checked, so a header item in mid-screen is
        // registered once it reaches either edge. The item view becomes the tracked view and the
        // view it returns becomes the overlay; containsKey checks the returned view, so each is
        // added once.
        if ((layoutManager.findViewByPosition(firstVisible)) instanceof MirrorProvider) {
            View mirrView = ((MirrorProvider) (layoutManager.findViewByPosition(firstVisible))).getMirrView();
            if (!mirrorViewMap.containsKey(mirrView))
                addHeader(layoutManager.findViewByPosition(firstVisible), mirrView);
        }

        if ((layoutManager.findViewByPosition(lastVisible)) instanceof MirrorProvider) {
            View mirrView = ((MirrorProvider) (layoutManager.findViewByPosition(lastVisible))).getMirrView();
            if (!mirrorViewMap.containsKey(mirrView))
                addHeader(layoutManager.findViewByPosition(lastVisible), mirrView);
        }

        for (int i = 0; i < headerViews.size(); i++) {

            View headerView = headerViews.get(i);
            FrameLayout.LayoutParams lp = (LayoutParams) headerView.getLayoutParams();

            // A NO_POSITION result keeps the previously saved position.
            int mirrItemPosition = recyclerView.getChildAdapterPosition(mirrorViewMap.get(headerView));
            if (mirrItemPosition != RecyclerView.NO_POSITION)
                positionMap.put(headerView, mirrItemPosition);


            // The tracked item is at or above the first visible item, so the header should stick
            // near the top.
            if (mirrItemPosition <= firstVisible && mirrItemPosition >= 0) {

                lp = (LayoutParams) headerView.getLayoutParams();

                // Here saved equals mirrItemPosition, just stored, so it never exceeds
                // lastVisible. When it equals firstVisible, neither saved test applies and the
                // margin stays unchanged.
                Integer saved = positionMap.get(headerView);

                if (i < headerViews.size() - 1) {

                    View nextHeaderView = headerViews.get(i + 1);

                    // The next header's item has reached this header's bottom edge. When stacking,
                    // a next item top of 40 and a header height of 100 give margin -60, sliding
                    // this header up. Otherwise the header sits at 0 or directly below the
                    // previous header.
                    if (mirrorViewMap.get(nextHeaderView).getTop() < headerView.getTop() + headerView.getHeight()) {
                        if (stackHeaders) {
                            scrollState.offset = mirrorViewMap.get(nextHeaderView).getTop() - headerView.getHeight();
                            lp.setMargins(0, mirrorViewMap.get(nextHeaderView).getTop() - headerView.getHeight(), 0, 0);

                        } else {
                            if (i == 0) {
                                lp.setMargins(0, 0, 0, 0);
                            } else {
                                View previousHeaderView = headerViews.get(i - 1);
                                lp.setMargins(0, previousHeaderView.getTop() + previousHeaderView.getHeight(), 0, 0);
                            }
                        }
                    } else {

                        if (saved != null) {

                            if (saved > lastVisible) {
                                // A margin 200 px past the RecyclerView's height places the header
                                // below the visible area, hiding it without removing it.
                                scrollState.offset = recyclerView.getHeight() + 200;
                                lp.setMargins(0, recyclerView.getHeight() + 200, 0, 0);
                            }
                            if (saved < firstVisible) {
                                scrollState.offset = 0;
                                lp.setMargins(0, 0, 0, 0);
                            }
                        }
                    }

                } else {

                    //last
                    if (saved != null) {

                        if (saved > lastVisible) {
                            scrollState.offset = recyclerView.getHeight() + 200;
                            lp.setMargins(0, recyclerView.getHeight() + 200, 0, 0);
                        }
                        if (saved < firstVisible) {
                            // The last header has no next one to push it, so it pins at the top,
                            // or below the previous header when not stacking.
                            if (stackHeaders) {

                                lp.setMargins(0, 0, 0, 0);
                            } else {
                                if (i == 0) {
                                    lp.setMargins(0, 0, 0, 0);
                                } else {
                                    View previousHeaderView = headerViews.get(i - 1);
                                    lp.setMargins(0, previousHeaderView.getTop() + previousHeaderView.getHeight(), 0, 0);
                                }
                            }
                        }
                    }
                }
            } else if (mirrItemPosition > firstVisible && mirrItemPosition <= lastVisible) {

                // The item is on screen below the first visible one, so the header follows the
                // item's top. Without stacking it cannot rise above the previous header's bottom:
                // an item top of 50 with the previous header at 0 and 80 high gives margin max(50,
                // 80) = 80.
                if (stackHeaders) {
                    lp.setMargins(0, mirrorViewMap.get(headerView).getTop(), 0, 0);
                } else {
                    if (i == 0) {
                        lp.setMargins(0, mirrorViewMap.get(headerView).getTop(), 0, 0);
                    } else {
                        View previousHeaderView = headerViews.get(i - 1);
                        lp.setMargins(0, Math.max(mirrorViewMap.get(headerView).getTop(), previousHeaderView.getTop() + previousHeaderView.getHeight()), 0, 0);
                    }
                }
            } else if (mirrItemPosition > lastVisible && mirrItemPosition >= 0) {

                // The item lies below the last visible one, so the header is parked off screen.
                scrollState.offset = recyclerView.getHeight() + 200;
                lp.setMargins(0, recyclerView.getHeight() + 200, 0, 0);
            }

            // The tracked item has no adapter position, so placement falls back to the position
            // saved earlier.
            if (mirrItemPosition == RecyclerView.NO_POSITION) {

                int prevBottom = 0;

                if (i > 0) {
                    View previousHeaderView = headerViews.get(i - 1);
                    prevBottom = previousHeaderView.getTop() + previousHeaderView.getHeight();
                }

                // A header now showing between the previous header's bottom and the list's bottom
                // loses its saved position and is parked off screen. With saved then null, only
                // the overlap check below can move it.
                if (headerView.getTop() > prevBottom && headerView.getTop() < recyclerView.getHeight()) {
                    positionMap.remove(headerView);
                    lp.setMargins(0, recyclerView.getHeight() + 200, 0, 0);
                }

                Integer saved = positionMap.get(headerView);

                if (i < headerViews.size() - 1) {

                    View nextHeaderView = headerViews.get(i + 1);

                    if (mirrorViewMap.get(nextHeaderView).getTop() < headerView.getTop() + headerView.getHeight()) {
                        if (stackHeaders) {
                            scrollState.offset = mirrorViewMap.get(nextHeaderView).getTop() - headerView.getHeight();
                            lp.setMargins(0, mirrorViewMap.get(nextHeaderView).getTop() - headerView.getHeight(), 0, 0);
                        } else {
                            if (i == 0) {
                                lp.setMargins(0, 0, 0, 0);
                            } else {
                                View previousHeaderView = headerViews.get(i - 1);
                                lp.setMargins(0, previousHeaderView.getTop() + previousHeaderView.getHeight(), 0, 0);
                            }
                        }
                    } else {

                        if (saved != null) {

                            if (saved > lastVisible) {
                                scrollState.offset = recyclerView.getHeight() + 200;
                                lp.setMargins(0, recyclerView.getHeight() + 200, 0, 0);
                            }
                            if (saved < firstVisible) {
                                scrollState.offset = 0;
                                lp.setMargins(0, 0, 0, 0);
                            }
                        }
                    }

                } else {

                    //last
                    if (saved != null) {

                        if (saved > lastVisible) {
                            scrollState.offset = recyclerView.getHeight() + 200;
                            lp.setMargins(0, recyclerView.getHeight() + 200, 0, 0);
                        }
                        if (saved < firstVisible) {
                            scrollState.offset = 0;

                            if (stackHeaders) {

                                lp.setMargins(0, 0, 0, 0);
                            } else {
                                if (i == 0) {
                                    lp.setMargins(0, 0, 0, 0);
                                } else {
                                    View previousHeaderView = headerViews.get(i - 1);
                                    lp.setMargins(0, previousHeaderView.getTop() + previousHeaderView.getHeight(), 0, 0);
                                }
                            }
                        }
                    }
                }
            }

            // setMargins changes the params object in place, so a layout request is needed for the
            // new margin to take effect.
            headerView.requestLayout();
        }
    }

    public interface MirrorProvider {
        View getMirrView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, leaving every touch to the children.
        return false;
    }

    /**
     * Holds values written during touch handling and header placement; other code reads them
     * through the final scrollState field.
     */
    public static class ScrollState {
        public int offset;
        public int lastOffset;
        public int direction;
    }
}

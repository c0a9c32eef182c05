/*
 * Lays out a BaseAdapter's items as a grid of fixed square cells inside a vertical LinearLayout,
 * with an optional header above and footer below. setAdapter registers a data observer and builds
 * the views at once. Each data change removes every child and rebuilds header, rows and footer
 * through layoutItems. Header and footer are only picked up on such a rebuild, so set them before
 * setAdapter or before notifying a change. A click on a cell passes the adapter item and its
 * position to the registered listener, if any.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quarinex.socialeb.util.ScreenUtil;

public class SimpleGridView extends LinearLayout {

    private Context context;
    private final static int NO_VALUE = -1;
    private BaseAdapter adapter;
    private int dividerId = NO_VALUE;
    private View headerView;
    private View footerView;
    /**
     * Static, so the column count is shared by every instance, and the cell sizes below divide by
     * it.
     */
    private static int columnCount = 3;
    private final LayoutInflater inflater;
    private DataSetObserver dataSetObserver;
    private OnItemClickListener onItemClickListener;
    private int itemWidth;
    private int itemHeight;

    public SimpleGridView(Context context) {
        this(context, null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(getContext());
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaysMetrics);
        // Cells are square: the screen width minus ScreenUtil.dpToPx(28) is split evenly among the
        // columns. With a 1080 px screen and 84 px from dpToPx, each cell is 996 / 3 = 332 px wide
        // and high. The size is fixed at construction from the display, not from this view's
        // measured width.
        itemWidth = (displaysMetrics.widthPixels - ScreenUtil.dpToPx(28.0F)) / columnCount;
        itemHeight = (displaysMetrics.widthPixels - ScreenUtil.dpToPx(28.0F)) / columnCount;
        setOrientation(VERTICAL);
    }

    public void setDividerView(int dividerId) {
        if (dividerId < 0) {
            throw new IllegalStateException("Resource Id cannot be negative");
        }
        this.dividerId = dividerId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderView(int headerId) {
        headerView = inflater.inflate(headerId, this, false);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setFooterView(int footerId) {
        footerView = inflater.inflate(footerId, this, false);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("Adapter may not be null");
        }
        // Unregistering from the previous adapter stops its later changes from rebuilding this
        // grid.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        dataSetObserver = new AdapterDataObserver();
        this.adapter.registerDataSetObserver(dataSetObserver);
        // Clearing first keeps the new rows from being appended after the old children.
        clearViews();
        layoutItems();
    }

    private void layoutItems() {
        if (headerView != null) {
            addView(headerView);
        }

        final int count = adapter.getCount();

        // The row count rounds up: 7 items in 3 columns give ceil(7/3) = 3 rows. An empty adapter
        // gives no rows, leaving only header and footer.
        for (int i = 0; i < Math.ceil((double)count/columnCount); i++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            // the last, partially filled row only holds the remaining items
            int itemCount = (i + 1) * columnCount > count ? count % columnCount : columnCount;

            // With 7 items, row 2 has (2+1)*3 = 9 > 7, so it gets 7 % 3 = 1 cell. When the count
            // is an exact multiple the test is never true and every row is full.
            for (int j = 0; j < itemCount; j++) {
                LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
                // Each cell asks the adapter for a view with no convertView, so every rebuild
                // creates all cells again.
                final View itemView = adapter.getView(columnCount * i + j, null, this);
                itemView.setLayoutParams(layoutParams);
                // Copying the index into a final local lets the click listener keep this cell's
                // own position.
                final int position = columnCount * i + j;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so one set after the grid is built
                        // still receives clicks.
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(adapter.getItem(position), itemView, position);
                        }
                    }
                });
                rowLayout.addView(itemView);
            }
            addView(rowLayout);
        }

        if (footerView != null) {
            addView(footerView);
        }
    }

    private void clearViews() {
        removeAllViews();
        invalidate();
    }

    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Any notifyDataSetChanged on the adapter triggers a full rebuild of all children.
            clearViews();
            layoutItems();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Object object, View view, int position);
    }
}

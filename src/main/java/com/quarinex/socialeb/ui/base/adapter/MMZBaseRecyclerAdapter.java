/*
 * RecyclerView adapter base that lays out an optional header at position 0, followed by the data
 * rows. When the list is empty and an empty view is set, a single empty-view row takes the place
 * of the data rows. getItemCount and getItemViewType decide which row type sits at each position,
 * and createHolder wraps the header or empty view or inflates the item layout. bindViewHolder
 * shifts positions by one past the header before passing the item to the subclass's convert.
 * Helpers start activities, optionally finishing the current one.
 */
package com.quarinex.socialeb.ui.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MMZBaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> list;
    private View headerView;
    private View emptyView;
    public static final int TYPE_HEADER = 0;  // header
    public static final int TYPE_ITEM = 1;   // Normal item
    public static final int TYPE_EMPTY = 2; //Empty view
    private int layoutResId;
    protected Context context;
    /**
     * Static, so it holds the simple name of the most recently constructed subclass, shared across
     * all instances.
     */
    protected static String className;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns createHolder's result, which is always
        // a BaseRecylerViewHolder.
        this.bindViewHolder((BaseRecylerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public MMZBaseRecyclerAdapter(Context context, int layoutResId, List<T> list) {
        this.list = list;
        this.layoutResId = layoutResId;
        this.context = context;
        className = this.getClass().getSimpleName();
    }

    public abstract void convert(BaseRecylerViewHolder helper, T item);

    public void setHeaderView(View headerView) {
        // When a header is replaced, the old row 0 is reported removed before the new one is
        // reported inserted.
        if (this.headerView != null) {
            notifyItemRemoved(0);
        }
        this.headerView = headerView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        this.headerView.setLayoutParams(params);
        notifyItemInserted(0);
    }

    /**
     * 设置列表为空时显示的view
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // The empty view fills both dimensions; a full change notification is used because the row
        // count may switch between data rows and the empty row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        this.emptyView.setLayoutParams(params);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Reached for every non-header position while the list is empty; with getItemCount, that
        // is position 1 when there is a header and position 0 when there is not.
        if(emptyView != null && list.size() == 0){
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    public BaseRecylerViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header and empty holders wrap the same View instances each time rather than
            // inflating new ones.
            return new BaseRecylerViewHolder(headerView);
        }
        if (viewType == TYPE_EMPTY) {
            return new BaseRecylerViewHolder(emptyView);
        }
        return new BaseRecylerViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }


    public void bindViewHolder(BaseRecylerViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER:
                break;
            case TYPE_EMPTY:
                break;
            default:
                // Positions after a header are offset by one: with a header and 3 items, position
                // 2 binds list.get(1).
                if (headerView != null) {
                    convert(holder, list.get(position - 1));
                } else {
                    convert(holder, list.get(position));
                }
                break;
        }
    }

    private int getDataPosition(int viewHolderPosition) {
        return headerView == null ? viewHolderPosition : viewHolderPosition - 1;
    }

    @Override
    public int getItemCount() {
        // Example: an empty list with both a header and an empty view gives 0 + 1 + 1 = 2 rows,
        // header at 0 and empty view at 1; 3 items with a header give 4.
        int count = list.size();
        if (emptyView != null && count ==0) {
            count = count + 1;
        }
        if (headerView != null) {
            count = count + 1;
        }
        return count;
    }

    public void setList(List<T> list) {
        // Does not notify; the caller must trigger the RecyclerView update.
        this.list = list;
    }
    public List<T> getList() {
        return list;
    }

    protected void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * @param context 上下文
     * @param cls     Class<?>
     * @param bundle  bundle
     */
    protected void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * @param context 上下文
     * @param cls     Class<?>
     */
    protected void startActivityAndFinish(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Like startActivityWithBundle, but the context must be an Activity because it is cast to
     * finish it after starting the target.
     */
    protected void startActivityWithBundleAndFinish(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}

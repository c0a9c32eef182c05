// Stand-in for the maker's component library: a RecyclerView adapter over a plain list of items.
package com.quarinex.component.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    protected List<T> mItems = new ArrayList<>();

    protected abstract ViewHolder onCreateViewHolder(int viewType, ViewGroup parent);

    protected abstract void onBindViewHolder(int position, ViewHolder holder);

    protected int onGetItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        return onGetItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    protected boolean showFooter;

    /** Whether the list wants a footer row after its items; the list fragment reads it. */
    public void showFooterView(boolean show) {
        showFooter = show;
    }

    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : new ArrayList<>(items);
    }

    public void addItems(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public void addItem(int index, T item) {
        mItems.add(index, item);
    }

    public void addItem(T item, int position) {
        mItems.add(position, item);
    }

    public void resetItem(T item) {
        int i = mItems.indexOf(item);
        if (i >= 0) {
            mItems.set(i, item);
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
        }
    }

    public void removeItem(T item) {
        mItems.remove(item);
    }

    public void clear() {
        mItems.clear();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** A tap on the row reports the row's view and its adapter position. */
        public void setItemClickListener(final OnItemClickListener listener) {
            itemView.setOnClickListener(listener == null ? null
                    : (View.OnClickListener) v -> listener.onItemClick(v, getAdapterPosition()));
        }
    }
}

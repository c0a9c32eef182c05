/*
 * Base adapter that keeps its rows in one ArrayList it owns. setDataList and addItems copy the
 * entries in, but getDataList hands out that live list. No mutator calls notifyDataSetChanged, so
 * callers must call it after changing the data.
 */
package com.quarinex.socialeb.view;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    public List<T> getDataList() {
        return items;
    }

    public void setDataList(List<T> items) {
        // A null list or item is ignored silently and leaves the current rows as they were.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
    }

    public void addItem(T item) {
        if (item == null) {
            return;
        }
        this.items.add(item);
    }

    public void addItem(int position, T item) {
        if (item == null) {
            return;
        }
        this.items.add(position, item);
    }

    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    public void clear() {
        this.items.clear();
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}

/*
 * Adapter that appends one footer row after the data. getCount reports the items plus one, and
 * getItemViewType marks the last position as the footer. getView then calls convertItem with a
 * null item for that position, so the subclass draws the footer itself. Items and footer inflate
 * the same layoutResId and share recycled views.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FooterListAdapter<T> extends DataListAdapter<T> {

    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int SPECIAL_TYPE = 9;

    Context context;
    LayoutInflater inflater;
    int layoutResId;

    public FooterListAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public FooterListAdapter(Context context, int layoutResId, List<T> dataList) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(this.context);
        // A null list starts the adapter empty; otherwise the given entries are copied into items.
        addItems(dataList == null ? new ArrayList<T>() : dataList);
    }

    @Override
    public int getCount() {
        // Empty data still yields a count of 1, so the footer always exists. For example, 3 items
        // give positions 0 to 2 as items and position 3 as the footer.
        return items.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        if (getItemViewType(position) == TYPE_ITEM) {
            convertItem(parent, convertView, getItem(position), position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            convertItem(parent, convertView, null, position);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the row at position items.size().
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    public abstract void convertItem(ViewGroup parent, View convertView, T item, int position);

}

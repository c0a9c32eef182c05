/*
 * Adapter in which every row inflates the same layout resource and is filled in by the subclass's
 * convertItem. convertItem receives the recycled or freshly inflated view, the item and its
 * position.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutListAdapter<T> extends DataListAdapter<T> {
	
	Context context;
	LayoutInflater inflater;
	int layoutResId;
	
	public LayoutListAdapter(Context context, int layoutResId) {
		this(context, layoutResId, null);
	}

    public LayoutListAdapter(Context context, int layoutResId, List<T> dataList) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(this.context);
        addItems(dataList == null ? new ArrayList<T>() : dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view is inflated only when none is recycled. convertItem must reset everything it
        // sets, because convertView may still hold an earlier row's state.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        convertItem(parent, convertView, getItem(position), position);
        return convertView;
    }
    
    public abstract void convertItem(ViewGroup parent, View convertView, T item, int position);

}

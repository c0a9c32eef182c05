/*
 * Grid adapter over second-level category beans. setData swaps in a list, and getView reuses
 * convertView or inflates item_psd_second_nav, then writes secondNavName. setData does not notify
 * the view, so callers must call notifyDataSetChanged after replacing the list.
 */
package com.quarinex.kwmodulepopshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level categories of one shop category, shown as a grid of names.
 */
public class SecondNavAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so that getCount returns 0 before setData. setData needs a non-null list, since
     * getCount reads its size.
     */
    private List<PsdSortListResultBean.DataBean.StoreNavListBean.SecondNavListBean> data = new ArrayList<>();

    public SecondNavAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PsdSortListResultBean.DataBean.StoreNavListBean.SecondNavListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the root of item_psd_second_nav to be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_psd_second_nav, parent, false));
        view.setText(data.get(position).getSecondNavName());
        return view;
    }
}

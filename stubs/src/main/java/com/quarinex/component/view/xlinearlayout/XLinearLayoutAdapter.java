// Stand-in for the maker's component library: the adapter of an XLinearLayout; bindView fills (or makes) each row.
package com.quarinex.component.view.xlinearlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class XLinearLayoutAdapter<T> {

    protected Context context;
    protected int layoutResId;
    protected List<T> dataList = new ArrayList<>();
    private XLinearLayout host;

    public XLinearLayoutAdapter(Context context) {
        this(context, 0);
    }

    public XLinearLayoutAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public XLinearLayoutAdapter(Context context, int layoutResId, List<T> datas) {
        this(context, layoutResId);
        if (datas != null) {
            dataList.addAll(datas);
        }
    }

    /** Binds item position into view (a fresh one when isBind) and returns the view to show. */
    protected abstract View bindView(int position, View view, ViewGroup parent, boolean isBind);

    /** A row view no longer in use. */
    protected void handleIdleView(View view, ViewGroup parent) {
    }

    public int getCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (host != null) {
            host.populate();
        }
    }

    void attach(XLinearLayout layout) {
        host = layout;
    }

    View getView(int position, View convertView, ViewGroup parent) {
        boolean fresh = convertView == null;
        View view = convertView;
        if (fresh && layoutResId != 0) {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        return bindView(position, view, parent, fresh);
    }
}

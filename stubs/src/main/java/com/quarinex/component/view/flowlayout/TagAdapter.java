// Stand-in for the maker's component library: the tags of a TagFlowLayout and which of them are checked.
package com.quarinex.component.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> datas;
    private final HashSet<Integer> checked = new HashSet<>();
    private TagFlowLayout host;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setData(List<T> data) {
        datas = data == null ? new ArrayList<T>() : data;
        notifyDataChanged();
    }

    /** The positions checked; a caller may change the set and then call notifyDataChanged. */
    public HashSet<Integer> getCheckedPositions() {
        return checked;
    }

    public void setSelectedList(int... positions) {
        checked.clear();
        for (int p : positions) {
            checked.add(p);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (host != null) {
            host.rebuild();
        }
    }

    void attach(TagFlowLayout layout) {
        host = layout;
    }
}

// Stand-in for the maker's component library: a FlowLayout of tags from a TagAdapter that can be tapped and checked.
package com.quarinex.component.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface TagSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private OnTagClickListener tagClickListener;
    private TagSelectListener selectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many tags may be checked at once; -1 for any number, 0 for none. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnSelectListener(TagSelectListener listener) {
        selectListener = listener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = view(adapter, i);
            tag.setSelected(adapter.getCheckedPositions().contains(i));
            final int position = i;
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    private <T> View view(TagAdapter<T> a, int position) {
        return a.getView(this, position, a.getItem(position));
    }

    private void onTagTapped(View view, int position) {
        if (tagClickListener != null && tagClickListener.onTagClick(view, position, this)) {
            return;
        }
        if (maxSelectCount == 0) {
            return;
        }
        HashSet<Integer> checked = adapter.getCheckedPositions();
        if (checked.contains(position)) {
            checked.remove(position);
        } else {
            if (maxSelectCount == 1) {
                checked.clear();
            } else if (maxSelectCount > 0 && checked.size() >= maxSelectCount) {
                return;
            }
            checked.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(checked.contains(i));
        }
        if (selectListener != null) {
            selectListener.onSelected(new HashSet<>(checked));
        }
    }
}

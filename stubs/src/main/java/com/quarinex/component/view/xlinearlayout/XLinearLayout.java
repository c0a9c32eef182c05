// Stand-in for the maker's component library: a LinearLayout whose rows come from an XLinearLayoutAdapter.
package com.quarinex.component.view.xlinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class XLinearLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClicked(View view, Object data, int position);
    }

    private XLinearLayoutAdapter<?> adapter;
    private OnItemClickListener listener;

    public XLinearLayout(Context context) {
        super(context);
    }

    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(XLinearLayoutAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            adapter.attach(this);
            populate();
        }
    }

    public XLinearLayoutAdapter getAdapter() {
        return adapter;
    }

    void populate() {
        int count = adapter == null ? 0 : adapter.getCount();
        while (getChildCount() > count) {
            View idle = getChildAt(getChildCount() - 1);
            removeViewAt(getChildCount() - 1);
            adapter.handleIdleView(idle, this);
        }
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old, this);
            if (view == null) {
                continue;
            }
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                    adapter.handleIdleView(old, this);
                }
                if (view.getParent() == null) {
                    addView(view, Math.min(i, getChildCount()));
                }
            }
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClicked(v, adapter.getItem(position), position);
                }
            });
        }
    }
}

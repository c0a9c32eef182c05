/*
 * Connects ReTextFragment to its inflated layout: the constructor looks up the title bar, the
 * RecyclerView and three text views by id and writes them into the fragment's fields. It also
 * hooks each text view's clicks to onViewClicked. unbind reverses this once, nulling the fields
 * and detaching the listeners, and a second call throws.
 */
package com.quarinex.socialeb.ui.test;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class ReTextFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses null here to detect a repeated call.
     */
    private ReTextFragment target;

    /**
     * Kept so unbind can still reach the views and remove their click listeners after the
     * fragment's fields are cleared.
     */
    private View tv1View;
    private View tv2View;
    private View tv3View;

    public ReTextFragment_ViewBinding(final ReTextFragment target, View source) {
        this.target = target;

        // The findRequired helpers throw when the id is missing from source, quoting the
        // description in the message, so a layout lacking any of these ids fails here at bind
        // time.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
        tv1View = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
        tv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
        tv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReTextFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second unbind hits the check above and throws.
        this.target = null;

        target.titlebar = null;
        target.rvShop = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, which
        // would otherwise stay reachable from the views.
        tv1View.setOnClickListener(null);
        tv1View = null;
        tv2View.setOnClickListener(null);
        tv2View = null;
        tv3View.setOnClickListener(null);
        tv3View = null;
    }
}

/*
 * Binds the two views that RecommendProdFragment uses: the constructor finds rv_prod and titlebar
 * in the source view and stores them in the fragment's fields, and unbind sets those fields back
 * to null.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class RecommendProdFragment_ViewBinding implements Unbinder {
    private RecommendProdFragment target;

    public RecommendProdFragment_ViewBinding(RecommendProdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in its message.
        target.rvProd = Utils.findRequiredViewAsType(source, R.id.rv_prod, "field 'rvProd'", RecyclerView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        RecommendProdFragment target = this.target;
        // target is set to null below, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProd = null;
        target.titlebar = null;
    }
}

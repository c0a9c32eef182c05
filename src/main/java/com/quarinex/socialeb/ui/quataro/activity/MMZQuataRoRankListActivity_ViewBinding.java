/*
 * Binds the six view fields of MMZQuataRoRankListActivity by resource id from a root view and
 * clears them again in unbind. Each lookup must find a view of the stated type, and unbind may be
 * called only once per binding.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MMZQuataRoRankListActivity_ViewBinding implements Unbinder {
    private MMZQuataRoRankListActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set.
     */
    public MMZQuataRoRankListActivity_ViewBinding(MMZQuataRoRankListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is absent or the view is of another type; the quoted
     * field name appears in that error.
     */
    public MMZQuataRoRankListActivity_ViewBinding(MMZQuataRoRankListActivity target, View source) {
        this.target = target;

        target.tvSaleName = Utils.findRequiredViewAsType(source, R.id.tv_saleName, "field 'tvSaleName'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_sale_data_rank, "field 'tvRank'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
        target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", EmptyStateLayout.class);
        target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", RefreshLayout.class);
        target.lvSaleList = Utils.findRequiredViewAsType(source, R.id.lv_saleList, "field 'lvSaleList'", ListView.class);
    }

    @Override
    public void unbind() {
        MMZQuataRoRankListActivity target = this.target;
        // A second unbind fails here because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSaleName = null;
        target.tvRank = null;
        target.spinner = null;
        target.stStateLayout = null;
        target.srlLayout = null;
        target.lvSaleList = null;
    }
}

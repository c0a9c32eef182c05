/*
 * Binds the tab ViewHolder's time and status TextViews from the item view by id and clears them on
 * unbind. Construction fails at once if either view is missing or has another type.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class Cms4View34003$CmsViewTabAdapter$ViewHolder_ViewBinding implements Unbinder {
    private Cms4View34003.CmsViewTabAdapter.ViewHolder target;

    public Cms4View34003$CmsViewTabAdapter$ViewHolder_ViewBinding(Cms4View34003.CmsViewTabAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvStat = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvStat'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        Cms4View34003.CmsViewTabAdapter.ViewHolder target = this.target;
        // unbind works once. The first call nulls target, so a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStat = null;
        target.tvTime = null;
    }
}

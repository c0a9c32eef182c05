/*
 * Assigns the title bar, the notification-state row and the recycler view of an inflated layout to
 * NotificationFragment's fields, with no click wiring. unbind nulls those fields, and a second
 * call throws IllegalStateException.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, and the quoted
        // text names the failing field.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.notiSwitchTv = Utils.findRequiredViewAsType(source, R.id.noti_switch_tv, "field 'notiSwitchTv'", TypeFaceTextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.notiSwitchTv = null;
        target.recycleView = null;
    }
}

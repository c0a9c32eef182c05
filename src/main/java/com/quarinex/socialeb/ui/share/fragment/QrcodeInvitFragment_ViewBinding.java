/*
 * Binds QrcodeInvitFragment's shareContentView after inflation and clears it on unbind; a second
 * unbind throws because target is already null.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class QrcodeInvitFragment_ViewBinding implements Unbinder {
    private QrcodeInvitFragment target;

    public QrcodeInvitFragment_ViewBinding(QrcodeInvitFragment target, View source) {
        this.target = target;

        target.shareContentView = Utils.findRequiredViewAsType(source, R.id.share_content_view, "field 'shareContentView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QrcodeInvitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With this null, the fragment's kwRequestBeforeShare would hit a null view if it runs
        // after unbind.
        target.shareContentView = null;
    }
}

/*
 * Connects the view fields of a CustomShareInviteFansFragment to the views in an inflated layout,
 * and later releases them. The constructor looks up each id under the given root and stores the
 * cast view in the matching field of the target. unbind then nulls those same fields. The calls
 * are meant to pair up as one construction followed by one unbind, because a second unbind throws.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.CornerConstraintLayout;

public class CustomShareInviteFansFragment_ViewBinding implements Unbinder {
    private CustomShareInviteFansFragment target;

    public CustomShareInviteFansFragment_ViewBinding(CustomShareInviteFansFragment target, View source) {
        this.target = target;

        // If an id is missing under source, or the view found is not of the given class, the
        // lookup throws an exception that names the quoted field. So a layout that lacks any of
        // these eight views fails here, before any click or draw.
        target.ivShareTop = Utils.findRequiredViewAsType(source, R.id.iv_share_top, "field 'ivShareTop'", ImageView.class);
        target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'ivHeadPic'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        target.ivMiniOrQrCode = Utils.findRequiredViewAsType(source, R.id.iv_miniOrQrCode, "field 'ivMiniOrQrCode'", ImageView.class);
        target.recommendContent = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field 'recommendContent'", TypeFaceTextView.class);
        target.shareContentView = Utils.findRequiredViewAsType(source, R.id.share_content_view, "field 'shareContentView'", CornerConstraintLayout.class);
        target.svShare = Utils.findRequiredViewAsType(source, R.id.sv_share, "field 'svShare'", ScrollView.class);
    }

    @Override
    public void unbind() {
        CustomShareInviteFansFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as spent. A repeated unbind then
        // stops at the check above and does not reach into the fragment again.
        this.target = null;

        target.ivShareTop = null;
        target.ivHeadPic = null;
        target.tvNickname = null;
        target.tvInviteCode = null;
        target.ivMiniOrQrCode = null;
        target.recommendContent = null;
        target.shareContentView = null;
        target.svShare = null;
    }
}

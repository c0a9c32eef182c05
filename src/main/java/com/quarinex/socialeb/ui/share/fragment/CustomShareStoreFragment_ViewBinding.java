/*
 * Connects CustomShareStoreFragment's fields to views of the inflated layout in the ButterKnife
 * manner. The constructor must run after inflation: it looks up each id in source and assigns the
 * matching field. unbind nulls every field, which is why the fragment's callbacks check for null.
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

public class CustomShareStoreFragment_ViewBinding implements Unbinder {
    private CustomShareStoreFragment target;

    public CustomShareStoreFragment_ViewBinding(CustomShareStoreFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted field name goes into that error message.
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
        CustomShareStoreFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's own null checks turn late callbacks into no-ops.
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

/*
 * Finds each view field of UploadQrcodeActivity under a root view, casts it, assigns it, and
 * attaches a debounced click handler to the upload button that forwards to onViewClick. unbind
 * clears those fields and the listener, and a binding can be unbound only once.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class UploadQrcodeActivity_ViewBinding implements Unbinder {

    private UploadQrcodeActivity target;
    private View clickView;

    public UploadQrcodeActivity_ViewBinding(UploadQrcodeActivity target) {
        // With no root given, the window's decor view is searched, so this form needs the content
        // view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public UploadQrcodeActivity_ViewBinding(final UploadQrcodeActivity target, View source) {
        this.target = target;
        View view;
        // The description string is used in the exception ButterKnife throws when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_upload_qrcode, "field 'mTvUpload' and method 'onViewClick'");
        target.mTvUpload = Utils.castView(view, R.id.btn_upload_qrcode, "field 'mTvUpload'", TextView.class);
        // The clicked view is kept so that unbind can remove its listener.
        clickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
        // start one picker.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_img, "field 'mIvQrcode'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvNickName'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'mTvLocation'", TextView.class);
        target.mTvQrcodeTip = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_tip, "field 'mTvQrcodeTip'", TextView.class);
    }

    @Override
    public void unbind() {
        UploadQrcodeActivity target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUpload = null;
        target.mIvQrcode = null;
        target.mIvAvatar = null;
        target.mTvNickName = null;
        target.mTvLocation = null;
        target.mTvQrcodeTip = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}

/*
 * Binds QrcodeBaseFragment's ten board and label views plus its close icon, in the ButterKnife
 * manner. The close icon's click goes through a debouncing listener to target.onViewClicked. The
 * clicked view is also kept in closeView so unbind can detach that listener after the fragment's
 * fields are nulled.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class QrcodeBaseFragment_ViewBinding implements Unbinder {
    private QrcodeBaseFragment target;

    /**
     * Kept separately because unbind sets target.ivClose to null but must still remove the
     * listener from the same view.
     */
    private View closeView;

    /**
     * target is final so the anonymous click listener can capture it.
     */
    public QrcodeBaseFragment_ViewBinding(final QrcodeBaseFragment target, View source) {
        this.target = target;

        target.llShareTvMiniCode = Utils.findRequiredViewAsType(source, R.id.ll_share_tv_mini_code, "field 'llShareTvMiniCode'", LinearLayout.class);
        target.llShareTvQrcode = Utils.findRequiredViewAsType(source, R.id.ll_share_tv_qrcode, "field 'llShareTvQrcode'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.shareTvMiniCode = Utils.findRequiredViewAsType(source, R.id.share_tv_mini_code, "field 'shareTvMiniCode'", TypeFaceTextView.class);
        target.shareTvQrcode = Utils.findRequiredViewAsType(source, R.id.share_tv_qrcode, "field 'shareTvQrcode'", TypeFaceTextView.class);
        target.layoutBoardQrmini = Utils.findRequiredViewAsType(source, R.id.layout_board_qrmini, "field 'layoutBoardQrmini'", ConstraintLayout.class);
        target.shareTvShareOne = Utils.findRequiredViewAsType(source, R.id.share_tv_share_one, "field 'shareTvShareOne'", TypeFaceTextView.class);
        target.shareTvShareTwo = Utils.findRequiredViewAsType(source, R.id.share_tv_share_two, "field 'shareTvShareTwo'", TypeFaceTextView.class);
        target.shareTvShareThree = Utils.findRequiredViewAsType(source, R.id.share_tv_share_three, "field 'shareTvShareThree'", TypeFaceTextView.class);
        target.layoutBoardChannel = Utils.findRequiredViewAsType(source, R.id.layout_board_channel, "field 'layoutBoardChannel'", ConstraintLayout.class);
        View view;
        // The view is looked up once and used twice, as the ivClose field and as the click source;
        // the description names both for error messages.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable runnable runs,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        QrcodeBaseFragment target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llShareTvMiniCode = null;
        target.llShareTvQrcode = null;
        target.container = null;
        target.shareTvMiniCode = null;
        target.shareTvQrcode = null;
        target.layoutBoardQrmini = null;
        target.shareTvShareOne = null;
        target.shareTvShareTwo = null;
        target.shareTvShareThree = null;
        target.layoutBoardChannel = null;
        target.ivClose = null;

        // Removing the listener drops the captured target, so the close icon can no longer call
        // into the unbound fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

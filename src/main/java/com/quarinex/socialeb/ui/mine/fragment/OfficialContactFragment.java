/*
 * Shows an official contact card with a name, a WeChat number, an avatar and a QR code, filled
 * from MineViewModel's official-contact data. initData hides the empty-state views, then registers
 * two observers: one for the contact data and one for network failures. The contact observer
 * switches between the QR block and the empty state according to whether a QR code URL is present.
 * Copy puts the displayed number on the clipboard. Save asks for storage permission, then renders
 * the QR view to a JPEG and stores it.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.mine.model.OfficialContactModel;
import com.quarinex.socialeb.ui.mine.viewmodel.MineViewModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.BitmapUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ToastHelper;

import app.constants.TrackingHelper;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import services.AppServices;

public class OfficialContactFragment extends ButterBaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.btn_copy)
    ImageView btnCopy;
    @BindView(R.id.layout_top)
    ConstraintLayout layoutTop;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_wx_tip)
    TextView tvWxTip;
    @BindView(R.id.layout_main)
    ConstraintLayout layoutMain;
    @BindView(R.id.iv_wx_empty)
    ImageView ivWxEmpty;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private MineViewModel viewModel;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    /**
     * A null result is passed on through getTopBarLayout, so this screen asks the base class for
     * no title bar layout.
     */
    protected Integer getTitleBarLayoutId() {
        return null;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_official_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle bundle) {
        // Both empty-state views start hidden, so neither state is shown until the first data
        // arrives.
        tvEmpty.setVisibility(View.GONE);
        ivWxEmpty.setVisibility(View.GONE);

        viewModel = ViewModelHelper.getViewModel(this, MineViewModel.class);

        viewModel.getOfficialContact().observe(this, new Observer<OfficialContactModel>() {
            @Override
            public void onChanged(OfficialContactModel model) {
                // If data or wechat_pay is null, the views keep whatever they last showed.
                if (model.getData() != null) {
                    OfficialContactModel.WechatPay wechatPay = model.getData().getWechat_pay();
                    if (wechatPay != null) {
                        // A null or empty value becomes "", so text from an earlier update is
                        // cleared.
                        tvName.setText(!TextUtils.isEmpty(wechatPay.getName()) ? wechatPay.getName() : "");
                        tvWx.setText(!TextUtils.isEmpty(wechatPay.getWechatNumber()) ? wechatPay.getWechatNumber() : "");
                        ImageLoader2.displayAvatar(getContext(), !TextUtils.isEmpty(wechatPay.getHeadPortrait()) ? wechatPay.getHeadPortrait() : "file://error", ivHead, 0, 0, R.drawable.icon_empty_common);
                        ImageLoader2.displayImage(getContext(), !TextUtils.isEmpty(wechatPay.getWechatQRCode()) ? wechatPay.getWechatQRCode() : "file://error", ivWx, 0, 0, R.drawable.icon_empty_common);
                        // Two view groups swap visibility. With no QR URL, the QR image, its tip
                        // and the save button hide while the empty image and the message show;
                        // with a URL it is the reverse.
                        if (TextUtils.isEmpty(wechatPay.getWechatQRCode())) {
                            ivWx.setVisibility(View.GONE);
                            tvWxTip.setVisibility(View.GONE);
                            btnSave.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                            ivWxEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("尚未上传微信二维码");
                        } else {
                            ivWx.setVisibility(View.VISIBLE);
                            tvWxTip.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            ivWxEmpty.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        viewModel.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState == null) {
                    return;
                }

                // Only FAILED states reach the user, as a toast with the state's message; other
                // statuses are ignored.
                if (networkState.status == NetworkState.Status.FAILED) {
                    AppServices.getInstance().getToast().show(hostActivity, networkState.message);
                }
            }
        });
    }

    @OnClick({R.id.btn_copy, R.id.btn_save})
    public void onViewClicked(View view) {
        // Both buttons reach this handler through the binding class, which sets their listeners;
        // the id picks the action.
        switch (view.getId()) {
            case R.id.btn_copy:
                // Copies the text currently shown, so before data arrives this is the layout's
                // initial text.
                AppUtils.copyToClipboardWithTips(getContext(), tvWx.getText().toString(), R.string.wx_copy_success, R.string.wx_copy_fail);
                break;
            case R.id.btn_save:
                // The request is asynchronous. The capture and save run only in onGranted, after
                // this method has returned.
                PermissionRequest.of(this)
                        .permissions(Permissions.STORAGE)
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Captures ivWx as it is drawn on screen, not the source image,
                                // then encodes it as JPEG at quality 100.
                                Bitmap bitmap = BitmapUtils.captureView(ivWx);
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

                                byte[] byt = os.toByteArray();
                                try {
                                    // The success toast appears only when saveBitmap2Sdcard
                                    // returns true; false gives no feedback, and an IOException is
                                    // only printed.
                                    if (ShareUtil.saveBitmap2Sdcard(OfficialContactFragment.this.getContext(), byt)) {
                                        ToastHelper.showToastRes(OfficialContactFragment.this.getContext(), R.string.save_to_album_success);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        })
                        .request();
                // Recorded on every save tap right after the request is issued, whether or not
                // permission is later granted or the save works.
                TrackingHelper.trackEventWithValue("100", "100026", "200001", null, null);
                break;
        }
    }
}

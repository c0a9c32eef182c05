/*
 * Shows a contact person's name, avatar and WeChat QR code, taken from the social info held in the
 * persistent JSON cache. A "flag" value of 0 picks the upline entry and 1 picks the inviter entry.
 * Any other value, or no cached info, leaves teacherInfo null and shows the empty state. The save
 * button asks for storage permission, then captures the QR image view and writes it as a JPEG
 * through ShareUtil.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.BitmapUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.constants.TrackingHelper;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

import com.quarinex.socialeb.util.StringUtils;

/**
 * 我的老师二维码
 */
public class MyTeacherFragment extends ButterBaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.btn_copy)
    ImageView btnCopy;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.tv_wx_tip)
    TextView tvWxTip;
    @BindView(R.id.layout_top)
    ConstraintLayout layoutTop;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_wx_empty)
    ImageView ivWxEmpty;
    @BindView(R.id.layout_main)
    ConstraintLayout layoutMain;

    /**
     * Stays null unless the cache holds social info and the flag is 0 or 1. initView uses null to
     * choose the empty layout.
     */
    SocialModel.InviterInfo teacherInfo;
    /**
     * 0 selects the upline contact and 1 selects the inviter. The value also picks the empty-state
     * text and the tracking event value.
     */
    private int userType;
    private SocialModel.SocialInfo socialInfo;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    protected Integer getTitleBarLayoutId() {
        // Returns null for the top bar, so this screen has no title bar of its own.
        return null;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_official_contact;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvWx.setVisibility(View.GONE);
        btnCopy.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        ivWxEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        // A "flag" in the fragment arguments wins over the activity intent. When neither has one,
        // the value is 0.
        if (getArguments() != null && getArguments().containsKey("flag")) {
            userType = getArguments().getInt("flag");
        } else {
            userType = intent.getIntExtra("flag", 0);
        }

        socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            if (userType == 0) {
                teacherInfo = socialInfo.uplineinfo;
                getActivity().getResources().getString(R.string.mine_teacher);
            } else if (userType == 1) {
                teacherInfo = socialInfo.inviterinfo;
                getActivity().getResources().getString(R.string.mine_inviteor);
            }
        }

        tvEmpty.setVisibility(View.GONE);
        if (teacherInfo != null) {
            // An empty URL is replaced by a placeholder URI, with icon_default_avatar passed as
            // the fallback drawable, for both the avatar and the QR code.
            ImageLoader2.loadSized(getContext(), TextUtils.isEmpty(teacherInfo.getPhoto()) ? "file://error" : teacherInfo.getPhoto(), ivHead, 0, 0, R.drawable.icon_default_avatar);
            ImageLoader2.load(getContext(), TextUtils.isEmpty(teacherInfo.getWxqrcode()) ? "file://error" : teacherInfo.getWxqrcode(), ivWx, R.drawable.icon_default_avatar);
            // When the nickname is empty, the mobile number is shown in its place.
            tvName.setText(StringUtils.isEmpty(teacherInfo.getNickname()) ? teacherInfo.getMobile() : teacherInfo.getNickname());
            // Without a QR code URL, the QR image, its tip and the save button are hidden, and the
            // empty text and image are shown instead.
            if (TextUtils.isEmpty(teacherInfo.getWxqrcode())) {
                ivWx.setVisibility(View.GONE);
                tvWxTip.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                ivWxEmpty.setVisibility(View.VISIBLE);

                tvEmpty.setText(userType == 0 ? "您的导师尚未上传微信二维码" : "您的邀请人尚未上传微信二维码");

            } else {
                ivWx.setVisibility(View.VISIBLE);
                tvWxTip.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                ivWxEmpty.setVisibility(View.GONE);
            }
        } else {
            // The empty state keeps the default text of tvEmpty, because the specific messages
            // above are set only when a contact exists.
            ivWxEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_copy, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                // Copies the visible text of tvWx, which initData hides.
                AppUtils.copyToClipboard(getContext(), tvWx.getText().toString());
                break;
            case R.id.btn_save:
                PermissionRequest.of(this)
                        .permissions(Permissions.STORAGE)
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Captures what ivWx currently shows, so the saved picture is the
                                // loaded QR code or its fallback drawable.
                                Bitmap bmp = BitmapUtils.captureView(ivWx);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Quality 100 is the highest JPEG setting. The whole image is kept
                                // in memory as bytes before it is saved.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                try {
                                    // A toast appears only when the save reports true. An
                                    // IOException is printed and the user sees nothing.
                                    if (ShareUtil.saveBitmap2Sdcard(MyTeacherFragment.this.getContext(), bytes)) {
                                        ToastHelper.showToastRes(MyTeacherFragment.this.getContext(), R.string.save_to_album_success);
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

                // Logged on every save tap, right after the permission request is made and
                // independent of its result. The event value is 100027 for flag 0 and 100028
                // otherwise.
                TrackingHelper.trackEventWithValue("100", userType == 0 ? "100027" : "100028", "200001", null, null);
                break;
        }
    }
}

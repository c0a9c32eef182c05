/*
 * Shows either the user's upline or their inviter, depending on an integer `flag`, and lets the
 * user save that person's QR code as an image. `initView` resolves `flag` and picks the matching
 * record from the cached `social_info` JSON. `initData` then fills the views from that record, so
 * it needs `initView` to have run first. When no record was picked, `initData` shows the no-data
 * panel. Tapping the save button asks for storage permission, and only after it is granted is the
 * QR image view written out.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.BitmapUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;

import com.quarinex.socialeb.util.StringUtils;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

public class KwMyInviterFragment extends ButterBaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.btn_save_qrcode)
    Button btnSaveQrcode;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.cv_qr)
    CardView cvQr;
    @BindView(R.id.tv_qrcode_tip)
    TextView tvQrcodeTip;
    @BindView(R.id.tv_inviter_no_tip)
    TextView tvInviterNoTip;
    @BindView(R.id.rl_bitmap)
    RelativeLayout mViewBitmap;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_inviter_no_tip2)
    TextView tvInviterNoTip2;
    /**
     * Selects which record is shown: 0 is the upline, 1 is the inviter; any other value selects
     * nothing, so the no-data panel appears.
     */
    private int flag;
    /**
     * Stays null when the cache is missing, when `flag` is neither 0 nor 1, or when the chosen
     * sub-record is itself null; each of these leads `initData` to its no-data branch.
     */
    SocialModel.InviterInfo inviterInfo;
    private SocialModel.SocialInfo socialInfo;

    @Override
    protected Object getTopBarLayout() {
        return getHeaderLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_mine_inviter;
    }

    protected Integer getHeaderLayoutId() {
        return null;
    }

    /**
     * Fragment arguments take precedence over the hosting activity's intent extra. The intent
     * default of 0 means a missing flag shows the upline.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        if (getArguments() != null && getArguments().containsKey("flag")) {
            this.flag = getArguments().getInt("flag");
        } else {
            this.flag = intent.getIntExtra("flag", 0);
        }
        String uplinetip;
        // When no cached `social_info` exists, `inviterInfo` is left unset and the screen falls
        // back to the no-data panel.
        socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            if (flag == 0) {
                inviterInfo = socialInfo.uplineinfo;
                uplinetip = getActivity().getResources().getString(R.string.mine_teacher);
            } else if (flag == 1) {
                inviterInfo = socialInfo.inviterinfo;
                uplinetip = getActivity().getResources().getString(R.string.mine_inviteor);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (inviterInfo != null) {
            rlNoData.setVisibility(View.GONE);
            // An empty photo URL is replaced with a non-empty literal so the loader never receives
            // an empty string; `icon_default_avatar` is passed as the last argument.
            ImageLoader2.loadImage(getContext(), !TextUtils.isEmpty(inviterInfo.getPhoto()) ? inviterInfo.getPhoto() : "file://error",
                    ivHead, 0, 0,
                    R.drawable.icon_default_avatar);
            ImageLoader2.loadPlainImage(getContext(), !TextUtils.isEmpty(inviterInfo.getWxqrcode()) ? inviterInfo.getWxqrcode() : "file://error",
                    ivQrcode, R.drawable.icon_default_avatar);
            // The mobile number is shown when the nickname is empty.
            tvName.setText(!StringUtils.isEmpty(inviterInfo.getNickname()) ? inviterInfo.getNickname() : inviterInfo.getMobile());
            // Without a QR URL, the card, hint and save button become INVISIBLE rather than GONE,
            // so the layout keeps their space. For example, with `flag` 1 and an empty QR URL, the
            // text shown is `mine_my_inviter_no_tip`.
            if (TextUtils.isEmpty(inviterInfo.getWxqrcode())) {
                tvInviterNoTip.setVisibility(View.VISIBLE);
                btnSaveQrcode.setVisibility(View.INVISIBLE);
                cvQr.setVisibility(View.INVISIBLE);
                tvQrcodeTip.setVisibility(View.INVISIBLE);
                tvInviterNoTip.setText(flag == 0 ? R.string.mine_my_teacher_no_tip : R.string.mine_my_inviter_no_tip);
            } else {
                tvInviterNoTip.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any `flag` other than 0 falls through to the inviter wording here, although only 0
            // and 1 can select a record.
            rlNoData.setVisibility(View.VISIBLE);
            tvInviterNoTip2.setText(flag == 0 ? R.string.mine_my_teacher_no_tip : R.string.mine_my_inviter_no_tip);
        }
    }

    protected void initListener(Bundle savedInstanceState) {

    }

    protected void loadData(Bundle savedInstanceState) {

    }


    /**
     * Permission is requested first; the QR view is saved only in `onGranted`, and a denial does
     * nothing.
     */
    @OnClick(R.id.btn_save_qrcode)
    public void onViewClicked() {
        PermissionRequest.of(this).permissions(Permissions.STORAGE[1]).callback(new PermissionCallback() {
            @Override
            public void onGranted() {
                BitmapUtils.saveViewAsImage(ivQrcode);
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }
}

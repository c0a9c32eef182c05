/*
 * Shows the inviter behind an invitation code and lets the user bind that code to their account.
 * initView reads the serialized InviteCodeInfo stored under "data" in the host activity's intent
 * into invitationInfo, then fills in the code, avatar and name views. The confirm click sends
 * invitationInfo.code to MinePresenter.bindInviteCode. On success it posts a LoginStateEvent and
 * finishes the host activity. The titlebar's back button also finishes the activity.
 */
package com.quarinex.socialeb.ui.invitation.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.login.eventbus.LoginStateEvent;
import com.quarinex.socialeb.ui.mine.model.InviteCodeModel;
import com.quarinex.socialeb.util.ImageLoader2;

import app.account2.MineContract;
import app.account2.MinePresenter;
import observer.SuccessObserver;
import services.AppServices;
import com.quarinex.socialeb.util.StringUtils;
import app.constants.TrackingHelper;

public class KwInvitationConfirmFragment extends ButterBaseFragment implements MineContract.MineView {
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_invitation_confirm)
    TypeFaceTextView tvInvitationConfirm;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    /**
     * Set only in initView. It stays null when there is no activity or the extra is missing; the
     * views then keep their layout defaults and confirm does nothing.
     */
    InviteCodeModel.InviteCodeInfo invitationInfo;


    /**
     * Built during field initialisation, with this fragment passed as both constructor arguments.
     */
    MinePresenter presenter = new MinePresenter(this,this);


    @Override
    protected Integer getTopBarLayout() {
        return R.layout.layout_titlebar;
    }

    @Override
    protected Integer getContentLayout4() {
        return R.layout.fragment_invitation_confirm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setTitleResource returns the titlebar, so the back listener can be chained onto it.
        titlebar.setTitleResource(R.string.invitation_confirm_title).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });
        AppServices.getInstance().getTrackClient().trackPage("017","100004","","","100004",null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getActivity() != null) {
            invitationInfo = (InviteCodeModel.InviteCodeInfo) getActivity().getIntent().getSerializableExtra("data");
        }
        if (invitationInfo != null) {
            tvCode.setText(invitationInfo.code);
            ImageLoader2.loadResizedImage(getContext(), invitationInfo.photo, ivHead, 0, 0, R.drawable.icon_default_avatar);
            // Shows the mobile number whenever nick is null or empty, so a user without a nickname
            // still gets a label.
            tvName.setText(StringUtils.isEmpty(invitationInfo.nick) ? invitationInfo.mobile : invitationInfo.nick);
        }

    }

    @OnClick(R.id.tv_invitation_confirm)
    public void getInvitation() {
        // The click is tracked before the null check, so it is recorded even when no invitation
        // info was loaded.
        TrackingHelper.trackEventWithValue("100","100006","200001",null,null);
        if (invitationInfo == null) {
            return;
        }
        // Only the success callback is overridden; other outcomes are left to SuccessObserver's
        // own handling.
        presenter.bindInviteCode(invitationInfo.code).subscribe(new SuccessObserver<RespModel>(getContext()) {
            @Override
            public void onSuccess(RespModel respModel) {
                //提交邀请码成功发送更新UI通知
                EventBus.post(new LoginStateEvent());
                // The outer-class qualifier is needed because this line runs inside the anonymous
                // observer.
                KwInvitationConfirmFragment.this.finishHostActivity();
            }
        });
    }

    protected void initListener(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }
}

/*
 * Shows the user's invitation card and lets them save part of the screen as an image. initView
 * asks InvitePresenter.getInvitationDefault for a string and loads it into ivHead as the image
 * source. The save button first requests storage permission through PermissionRequest; only once
 * it is granted does it capture the viewQrcode layout with BitmapUtils.saveViewAsImage. The
 * titlebar's back button finishes the host activity.
 */
package com.quarinex.socialeb.ui.invitation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.util.BitmapUtils;
import com.quarinex.socialeb.util.ImageLoader2;

import app.invite.InviteContract;
import app.invite.InvitePresenter;
import observer.JsonSuccessObserver;
import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;
import services.AppServices;
import app.constants.TrackingHelper;

public class KwInvitationDefaultFragment extends ButterBaseFragment implements InviteContract.Host {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.view_qrcode)
    ConstraintLayout viewQrcode;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.btn_invitation_default_save)
    TextView btnInvitationDefaultSave;

    /**
     * Built during field initialisation, with this fragment passed as both constructor arguments.
     */
    InvitePresenter presenter = new InvitePresenter(this, this);


    @Override
    protected Integer getTopBarLayout() {
        return R.layout.layout_titlebar;
    }

    @Override
    protected Integer getContentLayout4() {
        return R.layout.fragment_invitation_default;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleResource(R.string.invitation_default_title);
        titlebar.setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });
        AppServices.getInstance().getTrackClient().trackPage("017","100005","","","100005",null);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The response string is passed straight to ImageLoader2 as the image to load, with
        // icon_default_item_2 as the default drawable.
        presenter.getInvitationDefault().subscribe(new JsonSuccessObserver(getContext(),false) {
            @Override
            public void onSuccess(String json) {
                // Qualified with the outer class because getContext is called from inside the
                // anonymous observer.
                ImageLoader2.loadImage(KwInvitationDefaultFragment.this.getContext(), json, ivHead, R.drawable.icon_default_item_2);
            }
        });

    }


    @OnClick(R.id.btn_invitation_default_save)
    public void onViewClicked(View view) {
        // The capture runs only after the storage permissions are granted.
        PermissionRequest.of(this)
                .permissions(Permissions.STORAGE)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Tracked only inside onGranted, so attempts where permission is refused
                        // are not counted.
                        TrackingHelper.trackEventWithValue("100","100007","200001",null,null);
                        // Captures viewQrcode, not the whole screen, so only that layout's
                        // contents end up in the saved image.
                        BitmapUtils.saveViewAsImage(viewQrcode);
                    }

                    @Override
                    public void onDenied() {

                    }
                })
                .request();

    }

    protected void initListener(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }
}

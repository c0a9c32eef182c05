/*
 * Invitation channel that hands the whole share to a new ShareQrCodeImpl built from its own app
 * id, default drawable and skin, with null as the last argument. The fragment, param box, resource
 * and callback are passed through unchanged. This class adds only its own title, icon and channel
 * code "11".
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;

/**
 * 邀请渠道
 */

public class ShareInvitationImpl implements IKWShareChannel {

    private String mWxAppId;
    private int mDefaultDrawable;
    private ShareBuilder.ShareSkin shareSkin;

    public ShareInvitationImpl(String appId, int defaultDrawable, ShareBuilder.ShareSkin shareSkin) {
        this.mWxAppId = appId;
        this.mDefaultDrawable = defaultDrawable;
        this.shareSkin = shareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String resource, IKWShareCallback callback) {
        // A new delegate is created on each call, and completion is reported by that delegate
        // rather than by this method.
        IKWShareChannel invitationChannel = new ShareQrCodeImpl(mWxAppId, mDefaultDrawable, shareSkin, null);
        invitationChannel.share(fragment,kwShareParamBox,resource,callback);
    }

    @Override
    public int getTitle() {
        // A skin id of 0 or below, or a null skin, falls back to R.string.share_share_invitation.
        int title = shareSkin != null ? shareSkin.getTitleRes("11") : 0;
        if (title <= 0) {
            title = R.string.share_share_invitation;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("11") : 0;
        if (icon <= 0) {
            icon = R.drawable.share_icon_invitation;
        }
        return icon;
    }

    @Override
    public String getChannel() {
        return "11";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}

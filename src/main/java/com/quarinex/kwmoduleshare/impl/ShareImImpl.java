/*
 * IM channel that builds an ImShareMessage from the share entity's content, icon, link and title,
 * the extras value "share_key_im_info" and the caller's resource string. It passes that message to
 * the IM service obtained from AppServices. If no IM service is returned, nothing is sent, but the
 * callback is still called. Title and icon use skin code "12".
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quarinex.component.function.kwim.ImShareMessage;
import com.quarinex.component.function.kwim.ImShareService;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;

import services.AppServices;

/**
 * im渠道
 */

public class ShareImImpl implements IKWShareChannel {
    private ShareBuilder.ShareSkin shareSkin;

    public ShareImImpl(ShareBuilder.ShareSkin shareSkin) {
        this.shareSkin = shareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String resource, IKWShareCallback callback) {
        ShareEntity shareEntity = kwShareParamBox.getShareEntity();
        Bundle extras = shareEntity.getExtras();
        // Stays null when the entity has no extras or the "share_key_im_info" key is absent; in
        // that case null is passed to setImInfo.
        String imInfo = null;
        if (extras != null) {
            imInfo = extras.getString("share_key_im_info");
        }
        String link = shareEntity.getLink();
        String title = shareEntity.getTitle();
        String content = shareEntity.getContent();
        String icon = shareEntity.getIcon();
        // The service is looked up on every share instead of being held in a field, so its
        // presence is checked per call.
        ImShareService imService = AppServices.getInstance().getImService();
        if (imService != null) {
            ImShareMessage shareContent = new ImShareMessage.Builder()
                    .setContent(content)
                    .setIcon(icon)
                    .setLink(link)
                    .setImInfo(imInfo)
                    .setResource( resource)
                    .setTitle(title)
                    .build();
            // Uses the fragment's context; completion is reported right after this call returns,
            // not when the IM side confirms delivery.
            imService.share(fragment.getContext(), shareContent);
        }
        callback.onShareDone();
    }

    @Override
    public int getTitle() {
        // A skin id above 0 wins; a null skin or a returned 0 falls back to
        // R.string.share_send_by_im.
        int title = shareSkin != null ? shareSkin.getTitleRes("12") : 0;
        if (title <= 0) {
            title = R.string.share_send_by_im;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("12") : 0;
        if (icon <= 0) {
            icon = R.drawable.share_icon_im;
        }
        return icon;
    }

    @Override
    public String getChannel() {
        return "12";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}

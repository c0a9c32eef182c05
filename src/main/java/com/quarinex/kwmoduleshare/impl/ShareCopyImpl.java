/*
 * Copy channel that puts a text onto the system clipboard and shows a success toast. The text is
 * the extras value under "key_share_rk_copy_content" when that value is present and non-empty;
 * otherwise it is the entity's link. If both are empty, nothing is copied and the callback is not
 * called.
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;

/**
 * 复制渠道
 */

public class ShareCopyImpl implements IKWShareChannel {

    private ShareBuilder.ShareSkin shareSkin;

    public ShareCopyImpl(ShareBuilder.ShareSkin shareSkin) {
        this.shareSkin = shareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String resource, IKWShareCallback callback) {
        Context context = fragment.getContext();
        // If the fragment is detached or has no context, the share ends here silently and the
        // callback is not called.
        if (!fragment.isAdded() || context == null) {
            return;
        }
        ShareEntity shareEntity = kwShareParamBox.getShareEntity();
        String link = "";
        // Extras are read only when the entity is non-null, and the "" default lets a missing key
        // fall through to the link.
        if ( shareEntity != null && kwShareParamBox.getShareEntity().getExtras() != null) {
            link = kwShareParamBox.getShareEntity().getExtras().getString("key_share_rk_copy_content", "");
        }
        // Example: if the extras value is "", the link is taken from getLink(); if getLink() is
        // also empty or null, TextUtils.isEmpty is true and the method returns.
        if(TextUtils.isEmpty(link)){
            link = kwShareParamBox.getShareEntity().getLink();
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The copied text is used both as the clip's label and as its content.
            ClipData clipData = ClipData.newPlainText(link, link);
            clipboardManager.setPrimaryClip(clipData);
        }
        // The toast and the callback run even when no clipboard service was returned and nothing
        // was copied.
        AnalyticsUtil.showToast(context, R.string.share_copy_success);
        callback.onShareDone();
    }

    @Override
    public int getTitle() {
        int title = shareSkin != null ? shareSkin.getTitleRes("8") : 0;
        if (title <= 0) {
            title = R.string.share_share_copy_url;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("8") : 0;
        if (icon <= 0) {
            icon = R.drawable.share_icon_copyurl;
        }
        return icon;
    }

    @Override
    public String getChannel() {
        return "8";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}

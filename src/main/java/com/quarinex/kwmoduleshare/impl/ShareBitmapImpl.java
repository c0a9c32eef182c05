/*
 * Poster channel that shows KwShareLongBitmapFragment as a dialog. The dialog embeds a
 * KwShareBitmapFragment built from the share entity and offers three follow-up channels:
 * ShareWeChatImpl, ShareWeChatCircleImpl and ShareSaveImpl. The app id, default drawable and skin
 * passed to the constructor are forwarded to those sub-channels and also used for this channel's
 * own title and icon lookups under code "2".
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.fragment.KwShareBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报渠道
 */

public class ShareBitmapImpl implements IKWShareChannel {

    /**
     * Passed unchanged to the two ShareWeChat sub-channels created in share.
     */
    private String mWxAppId;
    private int mDefaultDrawable;
    private ShareBuilder.ShareSkin shareSkin;

    public ShareBitmapImpl(String appId, int defaultDrawable, ShareBuilder.ShareSkin kwShareSkin) {
        this.mWxAppId = appId;
        this.mDefaultDrawable = defaultDrawable;
        this.shareSkin = kwShareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String resource, IKWShareCallback callback) {
        List<IKWShareChannel> channels = new ArrayList<>();
        // Unlike ShareCzjQcodeImpl, this method does not consult isChannelValid, so both
        // ShareWeChat sub-channels are added on every call, in this fixed order.
        channels.add(new ShareWeChatImpl(mWxAppId, mDefaultDrawable, shareSkin));
        channels.add(new ShareWeChatCircleImpl(mWxAppId, mDefaultDrawable, shareSkin));
        channels.add(new ShareSaveImpl(shareSkin));
        // The fragment extra and the channel list are both set on the param box before the dialog
        // is created from that box.
        kwShareParamBox.setFragmentExtra(KwShareBitmapFragment.getInstance(kwShareParamBox.getShareEntity()));
        kwShareParamBox.setChannels(channels);
        KwShareLongBitmapFragment.getInstance(kwShareParamBox).show(fragment.getFragmentManager(), null);
        // Completion is reported once the dialog has been shown, not when the user picks a
        // sub-channel.
        callback.onShareDone();
    }

    @Override
    public int getTitle() {
        // Uses the same skin code "2" and the same fallback resources as ShareCzjQcodeImpl.
        int title = shareSkin != null ? shareSkin.getTitleRes("2") : 0;
        if (title <= 0) {
            title = R.string.share_share_poster;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("2") : 0;
        if (icon <= 0) {
            icon = R.drawable.share_icon_poster;
        }
        return icon;
    }

    @Override
    public String getChannel() {
        return "2";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}

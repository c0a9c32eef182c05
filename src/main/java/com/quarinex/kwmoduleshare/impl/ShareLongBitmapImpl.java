/*
 * Long-image channel that shows KwShareLongBitmapFragment with ShareWeChatImpl,
 * ShareWeChatCircleImpl and ShareSaveImpl as follow-up channels, then reports completion straight
 * away. Unlike ShareBitmapImpl, it sets no fragment extra on the param box, so any extra the box
 * already carries is left in place. Its skin and channel code is "10".
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.fragment.KwShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 长图渠道
 */

public class ShareLongBitmapImpl implements IKWShareChannel {

    private String mWxAppId;
    private int mDefaultDrawable;
    private Fragment mFragmentExtra;
    private ShareBuilder.ShareSkin shareSkin;

    public ShareLongBitmapImpl(String appId, int defaultDrawable, Fragment fragmentExtra,ShareBuilder.ShareSkin kwShareSkin) {
        this.mWxAppId = appId;
        this.mDefaultDrawable = defaultDrawable;
        this.mFragmentExtra = fragmentExtra;
        this.shareSkin = kwShareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String resource, IKWShareCallback callback) {
        List<IKWShareChannel> channels = new ArrayList<>();
        // The sub-channels are added in this fixed order without any isChannelValid check.
        channels.add(new ShareWeChatImpl(mWxAppId, mDefaultDrawable, shareSkin));
        channels.add(new ShareWeChatCircleImpl(mWxAppId, mDefaultDrawable, shareSkin));
        channels.add(new ShareSaveImpl(shareSkin));
        kwShareParamBox.setChannels(channels);
        KwShareLongBitmapFragment.getInstance(kwShareParamBox).show(fragment.getFragmentManager(), null);
        // Completion is reported once the dialog has been shown, not after the user chooses a
        // sub-channel.
        callback.onShareDone();
    }

    @Override
    public int getTitle() {
        // For example, a skin returning 0 for "10" gives R.string.share_share_longimage, while any
        // positive id from the skin is returned as is.
        int title = shareSkin != null ? shareSkin.getTitleRes("10") : 0;
        if (title <= 0) {
            title = R.string.share_share_longimage;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("10") : 0;
        if (icon <= 0) {
            icon = R.drawable.share_icon_longimage;
        }
        return icon;
    }

    @Override
    public String getChannel() {
        return "10";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}

/*
 * Shows a bitmap share sheet at once. share() wraps the entity in KwShareBitmapFragment, pairs it
 * with the two WeChat follow-up channels and save, shows KwSPHShareLongBitmapFragment and reports
 * completion right away. Unlike the poster channels, nothing here checks WeChat validity, fetches
 * from a server or binds to the fragment lifecycle.
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.fragment.KwSPHShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareBitmapFragment;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;

import java.util.ArrayList;
import java.util.List;

public class ShareSPHBitmapImpl implements IKWShareChannel {

    private String mWxAppId;
    private int mDefaultDrawable;
    private ShareBuilder.ShareSkin shareSkin;

    public ShareSPHBitmapImpl(String wx, int defaultDrawable, ShareBuilder.ShareSkin shareSkin) {
        this.mWxAppId = wx;
        this.mDefaultDrawable = defaultDrawable;
        this.shareSkin = shareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox paramBox, String extra, IKWShareCallback callback) {
        // Both WeChat channels are added without an isChannelValid check, so they appear even
        // where SharePosterImpl would leave them out.
        List<IKWShareChannel> channels = new ArrayList<>();
        channels.add(new ShareWeChatImpl(mWxAppId, mDefaultDrawable, shareSkin));
        channels.add(new ShareWeChatCircleImpl(mWxAppId, mDefaultDrawable, shareSkin));
        channels.add(new ShareSaveImpl(shareSkin));
        paramBox.setFragmentExtra(KwShareBitmapFragment.getInstance(paramBox.getShareEntity()));
        paramBox.setChannels(channels);
        // onShareDone fires as soon as the dialog is asked to show, not when the user finishes
        // sharing.
        KwSPHShareLongBitmapFragment.getInstance(paramBox).show(fragment.getFragmentManager(), null);
        callback.onShareDone();
    }

    @Override
    public String getChannel() {
        return "2";
    }

    @Override
    public boolean isChannelValid(Context activity) {
        return true;
    }

    @Override
    public int getTitle() {
        // Uses the same key "2" and the same poster string and icon as the poster channels; skin
        // ids of zero or below fall back to them.
        int redId = shareSkin != null ? shareSkin.getTitleRes("2") : 0;
        return redId <= 0 ? R.string.share_share_poster : redId;
    }

    @Override
    public int getIcon() {
        int iconId = shareSkin != null ? shareSkin.getIconRes("2") : 0;
        return iconId <= 0 ? R.drawable.share_icon_poster : iconId;
    }

}

/*
 * Share channel that copies the share entity's icon, title, link, object id and object type into a
 * Bundle of string extras. It opens the app router's "sqtopiclinkshare" route with that Bundle,
 * then reports completion. Its title and icon come from the optional skin under channel code "1",
 * with the module's own resources as the fallback.
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;

import services.AppServices;

/**
 * Bbs渠道
 */

public class ShareBbsImpl implements IKWShareChannel{
    /**
     * Optional skin; when it is null, getTitle and getIcon return the bundled defaults.
     */
    private ShareBuilder.ShareSkin shareSkin;
    public ShareBbsImpl(ShareBuilder.ShareSkin shareSkin){
        this.shareSkin = shareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String resource, IKWShareCallback callback) {
        ShareEntity shareEntity = kwShareParamBox.getShareEntity();
        Bundle bundle = new Bundle();
        bundle.putString("icon", shareEntity.getIcon());
        bundle.putString("title", shareEntity.getTitle());
        bundle.putString("link", shareEntity.getLink());
        bundle.putString("objectId", shareEntity.getObjectId());
        // The object type is converted to a string, so every extra in this Bundle is a string.
        bundle.putString("objectType", String.valueOf(shareEntity.getObjectType()));
        // The route is opened with the fragment's context, and completion is reported as soon as
        // openRoute returns, not when the routed screen finishes.
        AppServices.getInstance().getRouter().openRoute(fragment.getContext(),"sqtopiclinkshare",bundle);
        callback.onShareDone();
    }

    @Override
    public int getTitle() {
        // A skin id of 0 or below means no override; for example, a null skin gives 0 and the
        // method returns R.string.share_share_bbs.
        int title = shareSkin != null ? shareSkin.getTitleRes("1") : 0;
        if(title <= 0 ){
            title = R.string.share_share_bbs;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("1") : 0;
        if(icon <= 0 ){
            icon = R.drawable.share_icon_bbs;
        }
        return icon;    }

    @Override
    public String getChannel() {
        return "1";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}

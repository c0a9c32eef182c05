/*
 * Material channel that supplies a title, an icon and channel code "14" for the share panel. Its
 * share method does nothing except report completion to the callback.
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
 * 素材渠道
 */

public class ShareMaterialImpl implements IKWShareChannel {
    private ShareBuilder.ShareSkin shareSkin;
    public ShareMaterialImpl(ShareBuilder.ShareSkin shareSkin){
        this.shareSkin = shareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String resource, IKWShareCallback callback) {
        // Reports completion immediately, without reading the fragment, the param box or the
        // resource.
        callback.onShareDone();
    }

    @Override
    public int getTitle() {
        // A skin id above 0 wins; a null skin or a returned 0 falls back to
        // R.string.share_share_material.
        int title = shareSkin != null ? shareSkin.getTitleRes("14") : 0;
        if(title <= 0 ){
            title = R.string.share_share_material;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("14") : 0;
        if(icon <= 0 ){
            icon = R.drawable.share_icon_material;
        }
        return icon;
    }

    @Override
    public String getChannel() {
        return "14";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}

/*
 * Reuses the WeChat share channel: ShareWeChatImpl does the sharing, while this subclass returns
 * true from isWeChatCircle and supplies its own channel key, title and icon.
 */
package com.quarinex.kwmoduleshare.impl;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.R;

public class ShareWeChatCircleImpl extends ShareWeChatImpl {


    /**
     * Kept here because getTitle and getIcon read it; null means no override.
     */
    private ShareBuilder.ShareSkin shareSkin;

    public ShareWeChatCircleImpl(String appid, int defaultDrawable, ShareBuilder.ShareSkin shareSkin) {
        super(appid, defaultDrawable, shareSkin);
        this.shareSkin = shareSkin;
    }

    @Override
    public int getTitle() {
        // Example: a null skin, or an id of 0 or less for key "6", selects the default circle
        // title.
        int resId = this.shareSkin != null ? this.shareSkin.getTitleRes("6") : 0;
        return resId <= 0 ? R.string.share_share_weichat_circle : resId;
    }

    @Override
    public int getIcon() {
        int resId = this.shareSkin != null ? this.shareSkin.getIconRes("6") : 0;
        return resId <= 0 ? R.drawable.share_icon_wechat_circle : resId;
    }


    @Override
    public String getChannel() {
        return "6";
    }

    @Override
    protected boolean isWeChatCircle() {
        return true;
    }

}

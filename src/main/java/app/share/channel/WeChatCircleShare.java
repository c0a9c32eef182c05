/*
 * Shares to WeChat Moments through ShareWeChatCircleImpl. It passes title, icon and skin straight
 * to the parent and only overrides the channel code.
 */
package app.share.channel;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.impl.ShareWeChatCircleImpl;

/**
 * desc : 分享到微信朋友圈
 */
public class WeChatCircleShare extends ShareWeChatCircleImpl {


    public WeChatCircleShare(String title, int iconId, ShareBuilder.ShareSkin config) {
        super(title, iconId, config);
    }

    @Override
    public String getChannel() {
        return "26";
    }
}

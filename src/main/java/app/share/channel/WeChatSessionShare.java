/*
 * Shares to a WeChat friend through ShareWeChatImpl. It passes its arguments to the parent
 * unchanged and differs only in its channel code.
 */
package app.share.channel;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.impl.ShareWeChatImpl;

/**
 * desc : 分享到微信好友
 */
public class WeChatSessionShare extends ShareWeChatImpl {


    public WeChatSessionShare(String title, int iconId, ShareBuilder.ShareSkin config) {
        super(title, iconId, config);
    }

    @Override
    public String getChannel() {
        return "25";
    }
}

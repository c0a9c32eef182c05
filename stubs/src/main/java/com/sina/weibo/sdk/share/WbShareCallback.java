// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk), which no registry serves.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}

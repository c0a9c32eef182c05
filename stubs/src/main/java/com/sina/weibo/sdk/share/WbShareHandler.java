// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk), which no registry serves.
// shareMessage starts the Weibo app's share screen for a result; doResultIntent reads its answer.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    public static final String KEY_ERRCODE = "_weibo_resp_errcode";
    public static final int REQUEST_CODE = 765;
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    /**
     * This stub ignores clientOnly and hands the share only to the installed Weibo app; in the
     * Weibo SDK, false lets the share fall back to a web page when the app is missing.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            return;
        }
        Bundle data = new Bundle();
        if (message.textObject != null) data.putString("_weibo_message_text", message.textObject.text);
        if (message.imageObject != null) {
            data.putString("_weibo_message_image_path", message.imageObject.imagePath);
            data.putByteArray("_weibo_message_image", message.imageObject.imageData);
        }
        if (message.mediaObject != null) {
            data.putString("_weibo_message_media_url", message.mediaObject.actionUrl);
            data.putString("_weibo_message_media_id", message.mediaObject.identify);
        }
        data.putString("_weibo_appKey", WbSdk.getAuthInfo().getAppKey());
        Intent intent = new Intent(ACTION_SHARE).setPackage(WbSdk.WEIBO_PACKAGE).putExtras(data);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException ignored) {
            // no Weibo app: nothing is handed over
        }
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null || !extras.containsKey(KEY_ERRCODE)) {
            return;
        }
        int code = extras.getInt(KEY_ERRCODE);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}

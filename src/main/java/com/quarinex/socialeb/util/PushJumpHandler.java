/*
 * Opens the jump URL carried by a push notification, trying an in-app route first and falling back
 * to a web page.
 */
package com.quarinex.socialeb.util;

import android.content.Context;

import com.quarinex.kidpush.model.PushMessage;
import com.quarinex.router.Router;
import com.quarinex.socialeb.internal.RouteNavigator;

import push.NotificationHandler;

/**
 * push跳转
 */
public class PushJumpHandler implements NotificationHandler {

    @Override
    public void onNotification(int messageId, Context context, PushMessage message) {
        if (message == null) {
            return;
        }
        // When the router's open(context) yields null, the same URL is handed to
        // RouteNavigator.openH5 instead.
        if (Router.getInstance().route(message.getJumpUrl()).open(context) == null) {
            RouteNavigator.openH5(context, message.getJumpUrl());
        }
    }

    @Override
    public boolean handleUrl(String messIdType, String url) {
        // Always reports the URL as unhandled.
        return false;
    }
}

/*
 * Opens a push message's jump URL through RouteNavigator and skips null messages. The caller's
 * Context and int id are wrapped in a UrlInterceptor.ActivityAware so the navigator can read them
 * back.
 */
package app.push;

import android.content.Context;

import com.quarinex.kidpush.model.PushMessage;
import com.quarinex.socialeb.internal.RouteNavigator;

import notification.NotificationHandler;
import interceptor.UrlInterceptor;

public class PushJumpHandler implements NotificationHandler {

    @Override
    public boolean isFiltered(String type, String content) {
        // Never filters anything, so every message type and content passes.
        return false;
    }

    @Override
    public void onPushMessage(int i, Context context, PushMessage pushModel) {

        if (pushModel==null) return;

        // Final copies that the anonymous ActivityAware below captures.
        final Context c = context;
        final int index = i;

        // Runs before getJumpUrl() is read, so any change it makes to pushModel affects the opened
        // URL.
        handlePushModel(pushModel);

        //统一调用Activity 跳转处理
        RouteNavigator.openUrl(new UrlInterceptor.ActivityAware() {

            @Override
            public Context provideContext() {
                return c;
            }

            @Override
            public int provideId() {
                return index;
            }
        }, pushModel.getJumpUrl());

    }

    private void handlePushModel(PushMessage pushModel) {
    }
}

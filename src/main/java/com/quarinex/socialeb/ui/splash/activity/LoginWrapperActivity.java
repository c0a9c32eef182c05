/*
 * Opens the login screen tagged with provideId(), then routes on the result events it receives
 * from the event bus. Registering in onCreate and unregistering in onDestroy limit handling to
 * this activity's lifetime.
 */
package com.quarinex.socialeb.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.router.Router;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.login.eventbus.LoginStateEvent;

public class LoginWrapperActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginWrapperActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        RouteNavigator.openLogin(this, provideId(), 0);
    }

    public void onEventMainThread(LoginEvent event) {
        // LoginEvents carrying another id belong to logins this activity did not start, so they
        // are ignored.
        if (provideId() != event.getEventid()) {
            return;
        }
        if (event.isMerchant()) {
            // Merchants go to kwhome in a new, cleared task and this wrapper finishes; other users
            // go to the invitation-input target with the wrapper left underneath.
            Router.getInstance().path("kwhome")
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigate(this);
            finish();
        } else {
            Router.getInstance().path("/kids/social/standard")
                    .withString("target", "/kids/social/invitation/input")
                    .navigate(this);
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        // Unlike LoginEvent there is no id check, so any LoginStateEvent sends the user to kwhome
        // in a cleared task.
        Router.getInstance().path("kwhome")
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }
}

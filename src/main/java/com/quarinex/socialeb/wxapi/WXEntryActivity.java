/*
 * Receives WeChat's callback intents, both when the screen starts and when it is already running,
 * and hands each one to the WeChat SDK with this activity as the handler. The activity shows
 * nothing and finishes after every intent.
 */
package com.quarinex.socialeb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ScanCodeEvent;
import com.quarinex.socialeb.ui.login.eventbus.VerifyCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import services.AppServices;

/**
 * WeChat calls this screen back with the result of a request. A granted sign-in (SendAuth) hands
 * its auth code on: LoginActivity logs in with it (VerifyCodeEvent) and PersonalActivity binds it
 * (ScanCodeEvent); both send the same state, so both events are posted. A share's reply is
 * broadcast to the share channel that waits for it (ShareWeChatImpl).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        String appId = null;
        try {
            // Any failure while reading the app id leaves it null, and the intent is still
            // handled.
            appId = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();
        } catch (Exception e) {
        }
        WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this);
        // Finishes after every intent, so each callback opens and closes the screen.
        finish();
    }

    /**
     * Requests that WeChat sends to the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A failed or cancelled sign-in, a share reply, or a state other than this exact string
        // posts nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && "com.quarinex.socialeb".equals(((SendAuth.Resp) resp).state)) {
            String code = ((SendAuth.Resp) resp).code;
            EventBus.post(new VerifyCodeEvent(code));
            EventBus.post(new ScanCodeEvent(code));
        }
        if (resp instanceof SendMessageToWX.Resp) {
            // Every share reply is broadcast, failures included, with the error code as the extra.
            sendBroadcast(new Intent("action_wechat_resp").putExtra("action_wechat_resp", resp.errCode));
        }
    }
}

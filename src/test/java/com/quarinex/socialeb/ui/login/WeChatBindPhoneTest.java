/*
 * Robolectric tests drive WeChat sign-in against a local ShopServer. handBack builds a granted
 * sign-in response as a Bundle and starts WXEntryActivity with it. The app passes the code on as a
 * VerifyCodeEvent, and the test records that event, and any LoginEvent, through its own onEvent
 * methods registered on EventBus. Every test starts with a fresh standard server and a logged-out
 * account, so a user's openid decides whether login finishes at once or the app asks for a phone
 * to bind. LoginActivity controllers are kept so tearDown can destroy them before it unregisters
 * and stops the server.
 */
package com.quarinex.socialeb.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.activity.BindPhoneActivity;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;
import com.quarinex.socialeb.ui.login.eventbus.VerifyCodeEvent;
import com.quarinex.socialeb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeChatBindPhoneTest {

    private ShopServer server;
    /**
     * Events in arrival order, appended by both onEvent handlers; tests read index 0 or the first
     * LoginEvent.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Every LoginActivity built during a test, kept so tearDown can destroy each one.
     */
    private final List<org.robolectric.android.controller.ActivityController<LoginActivity>> logins = new ArrayList<>();

    /**
     * The eventid extra comes back on the LoginEvent (3 in one test, 7 in another), which is how
     * the tests tell that this login request is the one that finished.
     */
    private Activity openLogin(int eventid) {
        logins.add(Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("eventid", eventid)).setup());
        return logins.get(logins.size() - 1).get();
    }

    @Before
    public void setUp() throws Exception {
        // A new server per test, so openid changes one test makes to users never reach the next.
        server = ShopServer.standard().start();
        // Starts logged out, so isLogin can only turn true through the flow under test.
        AccountManager.getInstance().logout();
        // Registering this object is what routes VerifyCodeEvent and LoginEvent into the onEvent
        // overloads below.
        EventBus.register(this);
    }

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<LoginActivity> c : logins) c.destroy(); // off the bus
        EventBus.unregister(this);
        server.stop();
    }

    public void onEvent(VerifyCodeEvent event) { events.add(event); }

    public void onEvent(LoginEvent event) { events.add(event); }

    /** Stands in for WeChat: a granted sign-in's SendAuth.Resp handed to the app's WXEntryActivity, as WeChat sends it. */
    public static Activity handBack(String code) throws Exception {
        // errCode 0 is the SDK's success code, so the app treats this as a granted sign-in
        // carrying the given code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "com.quarinex.socialeb";
        resp.errCode = 0;
        Bundle b = new Bundle();
        // toBundle writes the response fields; the keys added after it carry the message envelope
        // that WXEntryActivity receives with it.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=", pkg = "com.tencent.mm";
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        b.putString("_mmessage_content", content);
        b.putInt("_mmessage_sdkVersion", 1);
        b.putString("_mmessage_appPackage", pkg);
        // The checksum comes from a reflective static call given the same content, SDK version 1
        // and package stored above, so changing one of those values means changing the call's
        // arguments too.
        b.putByteArray("_mmessage_checksum", (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, 1, pkg));
        b.putInt("_wxapi_command_type", 1);
        // setup runs the entry activity through create, start and resume so it handles the intent
        // at once; settle then lets the work it started finish before the caller asserts.
        Activity a = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(b)).setup().get();
        AppStart.settle();
        return a;
    }

    private LoginEvent loginEvent() {
        // Returns the first LoginEvent recorded, or null if there is none; callers dereference it
        // directly, so a missing login fails with a NullPointerException.
        for (Object e : events) if (e instanceof LoginEvent) return (LoginEvent) e;
        return null;
    }

    @Test
    public void wxEntryHandsAuthCodeOn() throws Exception {
        // The entry activity finishes itself after handing the code on, and the code arrives
        // unchanged as the first recorded event.
        assertTrue(handBack("wxcode42").isFinishing());
        assertEquals("wxcode42", ((VerifyCodeEvent) events.get(0)).getCode());
    }

    @Test
    public void weChatLoginSignsInTheBoundUser() throws Exception {
        // Binds openid owx7 to user 70001; the test expects code wx7 to resolve to that openid and
        // sign this user in.
        server.state.users.get("70001").put("openid", "owx7");
        Activity login = openLogin(3);
        handBack("wx7");
        // Login completes asynchronously, so this polls until the account reports logged in.
        LoginActivityTest.settleUntil(() -> AccountManager.getInstance().isLogin());
        assertEquals("70001", AccountManager.getCurrentUid());
        assertEquals(3, loginEvent().getEventid());
        assertTrue(login.isFinishing());
    }

    private View openBind() throws Exception {
        // WeChat login of a WeChat account that no phone is bound to yet (errno 3520)
        openLogin(7);
        handBack("wx9");
        // The app answers an unbound WeChat account by starting BindPhoneActivity; that intent is
        // popped here and the activity is built from it.
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity a = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // The bind form lives in a fragment found by this tag, so the helper returns that
        // fragment's view.
        return a.getSupportFragmentManager().findFragmentByTag("/kids/social/bindphone").getView();
    }

    private void bind(View v, String phone, String code) throws Exception {
        ((EditText) v.findViewById(R.id.et_login_phone)).setText(phone);
        // The code is requested before it is typed; settle lets that request complete.
        v.findViewById(R.id.tv_login_code).performClick();
        AppStart.settle();
        ((EditText) v.findViewById(R.id.et_login_code)).setText(code);
        ((CheckBox) v.findViewById(R.id.cb_read)).setChecked(true);
        v.findViewById(R.id.tv_login).performClick();
        AppStart.settle();
    }

    @Test
    public void bindPhoneLogsInAndBindsOpenid() throws Exception {
        bind(openBind(), "13800000002", "135790");
        assertEquals("70002", AccountManager.getCurrentUid());
        // Binding stores the WeChat openid owx9 on user 70002, the account that owns phone
        // 13800000002.
        assertEquals("owx9", server.state.users.get("70002").getString("openid"));
        assertEquals(7, loginEvent().getEventid());
    }

    @Test
    public void phoneBoundToAnotherWeChatIsRefused() throws Exception {
        // With 70002 already bound to another openid, the code request itself is refused, so the
        // toast is checked before any code is typed.
        server.state.users.get("70002").put("openid", "someone-else");
        View v = openBind();
        ((EditText) v.findViewById(R.id.et_login_phone)).setText("13800000002");
        v.findViewById(R.id.tv_login_code).performClick();
        AppStart.settle();
        assertEquals("该手机号已绑定其他微信账号。", ShadowToast.getTextOfLatestToast());
    }
}

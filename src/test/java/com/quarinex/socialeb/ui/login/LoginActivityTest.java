/*
 * Tests of code login and helpers the other UI tests use. logIn drives LoginActivity as a user
 * would: type the phone, send a code, type the code, click login. settleUntil repeats
 * AppStart.settle until a condition holds or the rounds run out. The test instance is registered
 * on EventBus from setUp to tearDown so its onEvent gathers every LoginEvent posted in between.
 * The tests cover success, a wrong code, registering an unknown phone and a resend that needs a
 * picture captcha first.
 */
package com.quarinex.socialeb.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ShopServer server;
    /**
     * Filled by onEvent for each LoginEvent posted while this test is registered; it is a new list
     * for each test instance.
     */
    private final List<LoginEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
        EventBus.register(this);
    }

    @After
    public void tearDown() {
        // Unregisters before the server stops, so events from later tests never reach this
        // instance.
        EventBus.unregister(this);
        server.stop();
    }

    public void onEvent(LoginEvent event) {
        events.add(event);
    }

    /** Logs in through LoginActivity as a user does: phone, send code, code, login. */
    public static Activity logIn(String phone, String code) throws Exception {
        // Extras eventid 5 and code 9; codeLoginStoresAccountAndPostsLoginEvent shows the code
        // value coming back through LoginEvent.getCode.
        Activity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("eventid", 5).putExtra("code", 9)).setup().get();
        ((EditText) a.findViewById(R.id.et_login_phone)).setText(phone);
        a.findViewById(R.id.tv_login_code).performClick();
        // Lets the code request answer before the code is typed.
        AppStart.settle();
        ((EditText) a.findViewById(R.id.et_login_code)).setText(code);
        a.findViewById(R.id.tv_login).performClick();
        // Stops waiting on either outcome, so a wrong code ends the wait at its toast instead of
        // spending every round. The activity is returned either way.
        settleUntil(() -> AccountManager.getInstance().isLogin()
                || a.getString(R.string.login_code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    /** Settles until cond holds (or ~6 s): some steps wait 2 s of real time. */
    public static void settleUntil(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        // Checks cond before each round and stops after six rounds, then always settles once more
        // so work started by the event that made cond true also runs. For example, cond true after
        // round 2 gives 3 rounds in all, and at most 7. It never fails by itself, so callers
        // assert afterwards; exceptions from cond propagate.
        for (int i = 0; i < 6 && !cond.call(); i++) AppStart.settle();
        AppStart.settle();
    }

    @Test
    public void codeLoginStoresAccountAndPostsLoginEvent() throws Exception {
        Activity a = logIn("13800000001", "246810");
        assertEquals("70001", AccountManager.getCurrentUid());
        assertEquals("小桃妈妈", AccountManager.getInstance().getAccount().getName());
        // Exactly one LoginEvent, carrying the code extra 9 and the merchant flag.
        assertEquals(1, events.size());
        assertEquals(9, events.get(0).getCode());
        assertTrue(events.get(0).isMerchant());
        // A successful login finishes LoginActivity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity a = logIn("13800000001", "000000");
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(events.isEmpty());
        assertEquals(a.getString(R.string.login_code_wrong), ShadowToast.getTextOfLatestToast());
        // A refused code leaves the page open for another try.
        assertFalse(a.isFinishing());
    }

    @Test
    public void unknownPhoneRegistersAfterAgreement() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("eventid", 5)).setup().get();
        ((EditText) a.findViewById(R.id.et_login_phone)).setText("13900000009");
        a.findViewById(R.id.tv_login_code).performClick();
        // An unknown phone opens the register fragment under tag /kids/social/registeraccount,
        // with the phone already filled in.
        settleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("/kids/social/registeraccount") != null);
        View reg = a.getSupportFragmentManager().findFragmentByTag("/kids/social/registeraccount").getView();
        assertEquals("13900000009", ((EditText) reg.findViewById(R.id.et_login_phone)).getText().toString());
        reg.findViewById(R.id.tv_login_code).performClick();
        AppStart.settle();
        ((EditText) reg.findViewById(R.id.et_login_code)).setText("123456");
        CheckBox agree = reg.findViewById(R.id.cb_read);
        // The login button is enabled only while the agreement box is checked.
        agree.setChecked(false);
        assertFalse(reg.findViewById(R.id.tv_login).isEnabled());
        agree.setChecked(true);
        assertTrue(reg.findViewById(R.id.tv_login).isEnabled());
        reg.findViewById(R.id.tv_login).performClick();
        AppStart.settle();
        assertEquals("13900000009", AccountManager.getInstance().getAccount().getPhone());
        assertTrue(server.state.userByMobile("13900000009") != null);
        // A newly registered user is reported as not a merchant.
        assertFalse(events.get(0).isMerchant());
    }

    @Test
    public void resendAsksForThePictureCaptchaFirst() throws Exception {
        FragmentActivity a = null;
        // The first pass sends a code and leaves it unused; the second, from a new login page,
        // must trigger the captcha.
        for (int i = 0; i < 2; i++) { // a code sent and not used, then asked for again from a new login page
            a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("eventid", 5)).setup().get();
            ((EditText) a.findViewById(R.id.et_login_phone)).setText("13800000001");
            a.findViewById(R.id.tv_login_code).performClick();
            AppStart.settle();
        }
        // Waits until the server holds a captcha for the second request.
        settleUntil(() -> !server.state.captchas.isEmpty());
        Fragment login = a.getSupportFragmentManager().getFragments().get(0);
        DialogFragment captcha = (DialogFragment) login.getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG");
        AppStart.settle();
        View d = captcha.getDialog().getWindow().getDecorView();
        assertTrue(((ImageView) d.findViewById(R.id.iv_login_graphic)).getDrawable() != null);
        ((EditText) d.findViewById(R.id.et_login_graphic)).setText(server.state.captchas.values().iterator().next());
        d.findViewById(R.id.tv_login_confirm).performClick();
        AppStart.settle();
        // A confirmed captcha is removed from the server, after which the code login must succeed
        // as uid 70001.
        assertTrue(server.state.captchas.isEmpty());
        ((EditText) a.findViewById(R.id.et_login_code)).setText("246810");
        a.findViewById(R.id.tv_login).performClick();
        settleUntil(() -> AccountManager.getInstance().isLogin());
        assertEquals("70001", AccountManager.getCurrentUid());
    }
}

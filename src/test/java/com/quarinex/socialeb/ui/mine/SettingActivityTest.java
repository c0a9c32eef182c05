/*
 * Robolectric tests for the settings screen and the screens it opens: logout, notification
 * switches, cache clearing, the update check and the two-step phone change. As in the profile
 * tests, each test gets a fresh ShopServer and a logged-out AccountManager, then checks both the
 * server's state and the views. Confirmations come as DialogFragments found among the activity's
 * fragments, and their OK buttons are reached through the dialog's own window. Activities started
 * by a click are built by hand from the intent taken with MMZHomeFragmentTest.next(), so that
 * helper is called in the order the intents were started.
 */
package com.quarinex.socialeb.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.CommonActivity.KwStandardActivity;
import com.quarinex.socialeb.ui.home.MMZHomeActivityTest;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.mine.activity.ModifyPhoneActivity;
import com.quarinex.socialeb.ui.mine.activity.SettingActivity;
import com.quarinex.socialeb.ui.mine.fragment.ModifyPhoneStep2;
import com.quarinex.socialeb.ui.splash.activity.LoginWrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // Clears a login left from an earlier test; tests that need a session log in themselves.
        AccountManager.getInstance().logout();
        MMZHomeFragmentTest.resetClickDebounce();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutEndsTheSessionAndHomeHandsOverToLogin() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        // Kept so the test can check afterwards that the server dropped this exact session.
        String skey = AccountManager.getCurrentSkey();
        // Home is opened before the logout so the test can check at the end that it finishes too.
        FragmentActivity home = MMZHomeActivityTest.openHome();
        // Takes the intent started while opening home out of the way, so the next() call at the
        // end returns the one started by the logout.
        MMZHomeFragmentTest.next();
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.btn_exit_login).performClick();
        AppStart.settle();
        DialogFragment confirm = null;
        // Keeps the last DialogFragment listed, which is the confirmation the exit button just
        // showed.
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) confirm = (DialogFragment) f;
        // The dialog draws in its own window, so the OK button is looked up through that window's
        // decor view rather than the activity's views.
        View ok = confirm.getDialog().getWindow().getDecorView().findViewById(R.id.ok_btn);
        ok.performClick();
        AppStart.settle();
        // The session is gone on the server side as well as locally.
        assertFalse(server.state.sessions.containsKey(skey));
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(s.isFinishing());
        // Home hands over to the login wrapper and then finishes itself, as the next assertion
        // checks.
        assertEquals(LoginWrapperActivity.class.getName(), MMZHomeFragmentTest.next().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionEvenWhenTheServerFails() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        // Every logout request now throws on the server, so the test shows the local session ends
        // even though the server call failed.
        server.route("user.shop.example/user/Logout", r -> { throw new IllegalStateException("down"); });
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.btn_exit_login).performClick();
        AppStart.settle();
        DialogFragment confirm = null;
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) confirm = (DialogFragment) f;
        confirm.getDialog().getWindow().getDecorView().findViewById(R.id.ok_btn).performClick();
        // The failure path finishes the screen only after the request fails, so the test waits for
        // that instead of checking right after the click.
        LoginActivityTest.settleUntil(s::isFinishing);
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(s.isFinishing());
    }

    @Test
    public void notificationSwitchesShowAndSaveTheUsersChoice() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        // Worked example: seeded with [2], the order switch shows on and the activity switch off;
        // clicking the order switch then appends its entry, giving [2,1].
        server.state.users.get("70001").put("pushOff", com.alibaba.fastjson.JSON.parseArray("[2]"));
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.view_msg_notify).performClick();
        FragmentActivity n = Robolectric.buildActivity(KwStandardActivity.class, MMZHomeFragmentTest.next()).setup().get();
        AppStart.settle();
        View root = n.getWindow().getDecorView();
        // Each switch is found through its label text's parent row, because both rows use the same
        // notify_switch id.
        Switch order = ((View) MMZHomeFragmentTest.find(root, "订单消息").getParent()).findViewById(R.id.notify_switch);
        Switch sale = ((View) MMZHomeFragmentTest.find(root, "活动消息").getParent()).findViewById(R.id.notify_switch);
        assertTrue(order.isChecked());
        assertFalse(sale.isChecked());
        order.performClick();
        AppStart.settle();
        // The existing entry is kept and the new one added at the end, so the saved list is
        // compared as an exact string.
        assertEquals("[2,1]", server.state.users.get("70001").getJSONArray("pushOff").toJSONString());
    }

    @Test
    public void clearCacheEmptiesTheImageCacheAndItsSize() throws Exception {
        java.io.File dir = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        // 300 × 1024 bytes is written, which the screen shows as 300.00KB: the byte count divided
        // by 1024, with two decimals.
        java.nio.file.Files.write(new java.io.File(dir, "img.0").toPath(), new byte[300 * 1024]);
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = s.findViewById(R.id.setting_memory_size);
        assertEquals("300.00KB", size.getText().toString());
        s.findViewById(R.id.view_clean_cache).performClick();
        AppStart.settle();
        DialogFragment confirm = null;
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) confirm = (DialogFragment) f;
        confirm.getDialog().getWindow().getDecorView().findViewById(R.id.ok_btn).performClick();
        // The disk cache is cleared off the main thread, so the test waits for the label to reach
        // the empty form before checking it.
        LoginActivityTest.settleUntil(() -> "0.0Byte".equals(size.getText().toString())); // the disk cache is cleared on a worker
        assertEquals("0.0Byte", size.getText().toString());
        assertFalse(new java.io.File(dir, "img.0").exists());
    }

    @Test
    public void checkUpdateOpensTheUpdatePageForANewerVersion() throws Exception {
        // Replies to the version check with versionCode 999, which this test expects to be treated
        // as newer than the installed build.
        server.route("cms.portal.example/publish/982/version2017.json", r -> "{\"code\":0,\"data\":{\"versionCode\":999,\"title\":\"发现新版本\","
                + "\"content\":\"修复若干问题\",\"force\":\"0\",\"link\":\"https://download.shop.example/app/socialeb-9.9.9.apk\"}}");
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.view_check_update).performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The update page is started only after the reply arrives, so the test waits until any
        // activity has been started.
        LoginActivityTest.settleUntil(() -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent update = MMZHomeFragmentTest.next();
        // Matched by name suffix, since the update activity's class is not imported here.
        assertTrue(update.getComponent().getClassName().endsWith("UpdateActivity"));
        assertEquals("https://download.shop.example/app/socialeb-9.9.9.apk", update.getStringExtra("link"));
    }

    /** The send button counts down once the server has sent the code. */
    private static boolean codeSent(View step) {
        TextView send = step.findViewById(R.id.tv_login_code);
        // Any text other than the initial send-code string counts as sent, for example a running
        // countdown.
        return !send.getText().toString().equals(send.getContext().getString(R.string.login_send_code));
    }

    /** The digits of the one picture captcha the open step has loaded. */
    private String captcha() {
        // Exactly one captcha must be open; with two, which one the step shows could not be told.
        assertEquals(1, server.state.captchas.size());
        return server.state.captchas.values().iterator().next();
    }

    @Test
    public void phoneIsChangedInTwoStepsEndingOnTheSuccessPage() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.view_modify_phone).performClick();
        FragmentActivity m = Robolectric.buildActivity(ModifyPhoneActivity.class, MMZHomeFragmentTest.next()).setup().get();
        // Step 1 loads its picture captcha on open, so the test waits for the server to hold one.
        LoginActivityTest.settleUntil(() -> server.state.captchas.size() == 1);
        // step 1: picture captcha, code to the current phone, checked by the server
        View step = m.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ((EditText) step.findViewById(R.id.et_image_code)).setText(captcha());
        // Asks the server to send a code to the current phone; it only goes through once the
        // captcha field holds the right digits.
        step.findViewById(R.id.tv_login_code).performClick();
        LoginActivityTest.settleUntil(() -> codeSent(step));
        ((EditText) step.findViewById(R.id.et_code)).setText("246810");
        step.findViewById(R.id.btn_next).performClick();
        // Waits for both the switch to step 2 and the captcha count to be one again, which means
        // step 1's captcha was removed once used and step 2 has loaded its own.
        LoginActivityTest.settleUntil(() -> m.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ModifyPhoneStep2
                && server.state.captchas.size() == 1);
        // step 2: the new phone with its own captcha and code
        Fragment second = m.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(second instanceof ModifyPhoneStep2);
        View step2 = second.getView();
        ((EditText) step2.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) step2.findViewById(R.id.et_image_code)).setText(captcha());
        step2.findViewById(R.id.tv_login_code).performClick();
        LoginActivityTest.settleUntil(() -> codeSent(step2));
        ((EditText) step2.findViewById(R.id.et_code)).setText("123456");
        step2.findViewById(R.id.btn_next).performClick();
        // The second step's server reply ends the flow, so the test waits for the activity to
        // finish.
        LoginActivityTest.settleUntil(m::isFinishing);
        assertEquals("13900000009", server.state.users.get("70001").getString("mobile"));
        assertTrue(m.isFinishing());
        Intent done = MMZHomeFragmentTest.next();
        // The success page is opened through a target extra on the intent, not a class of its own.
        assertEquals("/kids/social/modifyphonesuccess", String.valueOf(done.getExtras().get("target")));
        FragmentActivity page = Robolectric.buildActivity(KwStandardActivity.class, done).setup().get();
        AppStart.settle();
        // The success page is built from that intent and shows the new number.
        assertTrue(((TextView) page.findViewById(R.id.tv_phone)).getText().toString().contains("13900000009"));
    }
}

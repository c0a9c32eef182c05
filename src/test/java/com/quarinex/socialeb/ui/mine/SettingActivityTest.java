package com.quarinex.socialeb.ui.mine;

import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.CommonActivity.KwStandardActivity;
import com.quarinex.socialeb.ui.home.MMZHomeActivityTest;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.mine.activity.SettingActivity;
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
        String skey = AccountManager.getCurrentSkey();
        FragmentActivity home = MMZHomeActivityTest.openHome();
        MMZHomeFragmentTest.next();
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.btn_exit_login).performClick();
        AppStart.settle();
        DialogFragment confirm = null;
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) confirm = (DialogFragment) f;
        View ok = confirm.getDialog().getWindow().getDecorView().findViewById(R.id.ok_btn);
        ok.performClick();
        AppStart.settle();
        assertFalse(server.state.sessions.containsKey(skey));
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(s.isFinishing());
        assertEquals(LoginWrapperActivity.class.getName(), MMZHomeFragmentTest.next().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationSwitchesShowAndSaveTheUsersChoice() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        server.state.users.get("70001").put("pushOff", com.alibaba.fastjson.JSON.parseArray("[2]"));
        FragmentActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.view_msg_notify).performClick();
        FragmentActivity n = Robolectric.buildActivity(KwStandardActivity.class, MMZHomeFragmentTest.next()).setup().get();
        AppStart.settle();
        View root = n.getWindow().getDecorView();
        Switch order = ((View) MMZHomeFragmentTest.find(root, "订单消息").getParent()).findViewById(R.id.notify_switch);
        Switch sale = ((View) MMZHomeFragmentTest.find(root, "活动消息").getParent()).findViewById(R.id.notify_switch);
        assertTrue(order.isChecked());
        assertFalse(sale.isChecked());
        order.performClick();
        AppStart.settle();
        assertEquals("[2,1]", server.state.users.get("70001").getJSONArray("pushOff").toJSONString());
    }
}

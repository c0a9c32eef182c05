package com.quarinex.socialeb.ui.mine;

import android.app.Activity;
import android.widget.EditText;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.mine.activity.PersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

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
    public void newNicknameIsSavedOnTheServer() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        Activity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        AppStart.settle();
        assertEquals("小桃妈妈", ((EditText) a.findViewById(R.id.edt_nickname)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_nickname)).setText("桃桃");
        a.findViewById(R.id.title_right_textview).performClick();
        AppStart.settle();
        assertEquals("桃桃", server.state.users.get("70001").getString("nickname"));
        assertTrue(a.isFinishing());
    }
}

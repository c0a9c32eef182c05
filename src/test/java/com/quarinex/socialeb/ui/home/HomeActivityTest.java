package com.quarinex.socialeb.ui.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.socialeb.ui.home.activity.HomeActivity;
import com.quarinex.socialeb.ui.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeActivityTest {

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

    /** The older home: BrandFragment's channel tabs from home-tab.json, each a Child2Fragment drawing its CMS page. */
    @Test
    public void brandHomeShowsChannelTabsAndTheirPages() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        LoginActivityTest.settleUntil(() -> MMZHomeFragmentTest.find(root, "新品上架") != null);
        assertNotNull(MMZHomeFragmentTest.find(root, "新品上架"));
        MMZHomeFragmentTest.find(root, "母婴").performClick();
        LoginActivityTest.settleUntil(() -> MMZHomeFragmentTest.find(root, "婴儿服饰") != null);
        assertNotNull(MMZHomeFragmentTest.find(root, "婴儿服饰"));
    }
}

package com.quarinex.socialeb.ui.home;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.home.dialog.HomeUserPrivateDialog;
import com.quarinex.socialeb.ui.home.fragment.MMZHomeFragment;
import com.quarinex.socialeb.ui.home.fragment.Mine2Fragment;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MMZHomeActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
        AppPreferences.clearTabConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens route kwhome through the app's router and starts the activity it asks for. */
    public static FragmentActivity openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("kwhome").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigate(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MMZHomeActivity.class.getName(), intent.getComponent().getClassName());
        return startHome(intent);
    }

    /** Starts MMZHomeActivity from this intent the way a device would order it (see below); every test that opens home uses it. */
    public static FragmentActivity startHome(Intent intent) throws Exception {
        // The tabs register for the social-info event (LogoutEvent) when the pager first lays out; on a device that
        // frame comes long before the server answers, so the start's background requests are held until then.
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.from(held::add));
        FragmentActivity a;
        try {
            a = Robolectric.buildActivity(MMZHomeActivity.class, intent).setup().get();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        for (Runnable r : held) io.reactivex.schedulers.Schedulers.io().scheduleDirect(r);
        AppStart.settle();
        return a;
    }

    public static Fragment currentTab(FragmentActivity a) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f;
    }

    @Test
    public void kwhomeShowsDefaultTabsAndSwitches() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity a = openHome();
        ViewGroup tabs = a.findViewById(R.id.nav_tab_layout);
        assertEquals(4, tabs.getChildCount());
        assertTrue(currentTab(a) instanceof MMZHomeFragment);
        tabs.getChildAt(3).performClick();
        AppStart.settle();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(currentTab(a) instanceof Mine2Fragment);
        assertTrue(currentTab(a).isVisible());
    }

    @Test
    public void tabsComeFromStoredConfigAndBrokenConfigIsDropped() throws Exception {
        AppPreferences.setTabConfig("{\"data\":{\"tab_set\":[{\"title\":\"首页\",\"link\":\"https://www.shopapp.example?cmd=apphome\"},"
                + "{\"title\":\"我的\",\"link\":\"https://www.shopapp.example?cmd=mine\"}]}}");
        assertEquals(2, ((ViewGroup) openHome().findViewById(R.id.nav_tab_layout)).getChildCount());
        AppPreferences.setTabConfig("{broken");
        assertEquals(4, ((ViewGroup) openHome().findViewById(R.id.nav_tab_layout)).getChildCount());
        assertNull(AppPreferences.getTabConfig());
    }

    @Test
    public void privacyDialogAgreementReachesServer() throws Exception {
        LoginActivityTest.logIn("13800000002", "135790");
        FragmentActivity a = openHome();
        HomeUserPrivateDialog dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeUserPrivateDialog) dialog = (HomeUserPrivateDialog) f;
        }
        dialog.getView().findViewById(R.id.tv_rightBtn).performClick();
        AppStart.settle();
        assertTrue(server.state.users.get("70002").getJSONObject("agreed").size() > 0);
        assertTrue(!dialog.isAdded());
    }
}

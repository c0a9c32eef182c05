/*
 * Robolectric tests of MMZHomeActivity as opened through the router's kwhome route. Each test uses
 * a fresh ShopServer, a logged-out account and no stored tab config. openHome and startHome are
 * shared with MMZHomeFragmentTest: openHome navigates, takes the intent the router started, checks
 * its target and hands it to startHome, which builds the activity and settles so the first
 * requests are answered before anything is asserted. currentTab reads the fragment shown in the
 * ViewPager. The tests cover default and stored bottom tabs, the version check, and the privacy
 * dialog's agreement reaching the server, also after a recreate.
 */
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
import static org.junit.Assert.assertFalse;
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
        // The stored tab config would otherwise shape the tab bar of a later test. Clearing it
        // makes every test start from the default tabs unless it sets its own.
        AppPreferences.clearTabConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens route kwhome through the app's router and starts the activity it asks for. */
    public static FragmentActivity openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The navigation starts from the application context rather than an activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        Router.getInstance().build("kwhome").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigate(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // This fails early if kwhome resolves to another class, before that intent is used to
        // build MMZHomeActivity.
        assertEquals(MMZHomeActivity.class.getName(), intent.getComponent().getClassName());
        return startHome(intent);
    }

    /** Starts MMZHomeActivity from this intent as the system does and lets its first requests answer. */
    public static FragmentActivity startHome(Intent intent) throws Exception {
        // setup() runs create, start, resume and visible in order, so the window is laid out
        // before AppStart.settle lets the first requests answer.
        FragmentActivity a = Robolectric.buildActivity(MMZHomeActivity.class, intent).setup().get();
        AppStart.settle();
        return a;
    }

    /**
     * Asks the pager's adapter for the item at the current index and casts it to Fragment. This
     * needs a pager whose adapter holds fragments, and it is only meaningful after the activity
     * has been laid out.
     */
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
        // With no stored config the tab bar has four children. Index 3, the fourth, is expected to
        // be Mine2Fragment.
        assertEquals(4, tabs.getChildCount());
        assertTrue(currentTab(a) instanceof MMZHomeFragment);
        // The click is followed by a settle so the pager has switched before its current item and
        // the shown fragment are checked.
        tabs.getChildAt(3).performClick();
        AppStart.settle();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(currentTab(a) instanceof Mine2Fragment);
        assertTrue(currentTab(a).isVisible());
    }

    @Test
    public void tabsComeFromStoredConfigAndBrokenConfigIsDropped() throws Exception {
        // A stored config with two tab_set entries must yield exactly two tabs.
        AppPreferences.setTabConfig("{\"data\":{\"tab_set\":[{\"title\":\"首页\",\"link\":\"https://www.shopapp.example?cmd=apphome\"},"
                + "{\"title\":\"我的\",\"link\":\"https://www.shopapp.example?cmd=mine\"}]}}");
        assertEquals(2, ((ViewGroup) openHome().findViewById(R.id.nav_tab_layout)).getChildCount());
        // A malformed value makes the activity fall back to the four default tabs and leaves
        // getTabConfig returning null, so the bad config is removed instead of being read again on
        // the next start.
        AppPreferences.setTabConfig("{broken");
        assertEquals(4, ((ViewGroup) openHome().findViewById(R.id.nav_tab_layout)).getChildCount());
        assertNull(AppPreferences.getTabConfig());
    }

    /** Each home start checks the served version: the app's own opens nothing, a newer one the update screen. */
    @Test
    public void startOffersOnlyANewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openHome();
        // Drains every intent started by the first open and checks that none names UpdateActivity.
        // Each intent's toString is the failure message.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) assertFalse(i.toString(), i.toString().contains("UpdateActivity"));
        // Overriding the version JSON to report versionCode 2 makes the served version newer, so
        // the next open is expected to start the update screen with the content text as an extra.
        server.route("cms.portal.example/publish/982/version2017.json", r -> "{\"data\":{\"versionCode\":2,\"versionName\":\"1.0.1\","
                + "\"content\":\"修复若干问题\",\"link\":\"https://download.shop.example/app/socialeb-1.0.1.apk\"}}");
        openHome();
        // The queue was drained above and openHome consumes the kwhome intent, so the first intent
        // left must be the update screen.
        Intent update = shadowOf(app).getNextStartedActivity();
        assertTrue(update.getComponent().getClassName().endsWith("UpdateActivity"));
        assertEquals("修复若干问题", update.getStringExtra("content"));
    }

    @Test
    public void privacyDialogAgreementReachesServer() throws Exception {
        // This account is expected both to be shown the privacy dialog and to appear on the server
        // as user 70002.
        LoginActivityTest.logIn("13800000002", "135790");
        FragmentActivity a = openHome();
        HomeUserPrivateDialog dialog = null;
        // Scans the attached fragments for the dialog. If none is found, dialog stays null and the
        // click below fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeUserPrivateDialog) dialog = (HomeUserPrivateDialog) f;
        }
        dialog.getView().findViewById(R.id.tv_rightBtn).performClick();
        AppStart.settle();
        // A non-empty agreed object for user 70002 in the server state shows that the agreement
        // request arrived.
        assertTrue(server.state.users.get("70002").getJSONObject("agreed").size() > 0);
        assertTrue(!dialog.isAdded());
    }

    /** After a rotation the privacy dialog still takes the user's agreement and lets them past. */
    @Test
    public void privacyDialogStillLetsThroughAfterRotation() throws Exception {
        LoginActivityTest.logIn("13800000002", "135790");
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("kwhome").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigate(app);
        // The controller is kept, not just the activity, so the test can call recreate on it.
        org.robolectric.android.controller.ActivityController<MMZHomeActivity> home =
                Robolectric.buildActivity(MMZHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppStart.settle();
        // recreate destroys and rebuilds the activity as a rotation does. The dialog the fragment
        // manager restores is what the loop below must find and use.
        home.recreate();
        AppStart.settle();
        // Agrees to each dialog found, up to five times, and stops once none is left. The test
        // therefore passes whether the dialog shows once or again, and the cap stops a dialog that
        // never goes away from looping forever.
        for (int shown = 0; shown < 5; shown++) {
            HomeUserPrivateDialog dialog = null;
            for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeUserPrivateDialog) dialog = (HomeUserPrivateDialog) f;
            }
            if (dialog == null) break;
            dialog.getView().findViewById(R.id.tv_rightBtn).performClick();
            AppStart.settle();
        }
        // This check also fails the test when the loop ended at its cap with a dialog still
        // showing.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) assertFalse(f instanceof HomeUserPrivateDialog);
        assertTrue(server.state.users.get("70002").getJSONObject("agreed").size() > 0);
    }
}

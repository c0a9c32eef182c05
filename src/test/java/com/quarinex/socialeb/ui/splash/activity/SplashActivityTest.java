/*
 * Robolectric tests for the start path, each run against a fresh ShopServer. launch starts
 * SplashActivity from the package's launcher intent. The tests then assert on the activities
 * started next, which next() reads from Robolectric's shadow application. setUp logs out, turns
 * off first run and clears the stored tab config, so every test starts logged out and past the
 * guide. A test that needs a logged-in user, a first run or an ad sets it up before launching. Ad
 * cases replace the server's reply for AD with a chosen JSON body.
 */
package com.quarinex.socialeb.ui.splash.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.MMZHomeActivityTest;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.h5.H5Activity;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;
import com.quarinex.socialeb.ui.userprivate.MMZUserPrivateInfoActivity;
import com.quarinex.socialeb.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.account.AccountManager;
import server.ShopServer;
import services.AppServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: splash (with and without an ad), first-run guide, login gate, logged-in home with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The server path for the splash ad config. Only the ad tests override it, through
     * server.route.
     */
    private static final String AD = "cms.shopapi.example/publish/982/appAdverment.json";
    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        app = RuntimeEnvironment.getApplication();
        // Account and preference state are reset before every test, so no session, first-run flag
        // or tab config is left over from an earlier test.
        AccountManager.getInstance().logout();
        AppPreferences.setFirstRun(false);
        AppPreferences.clearTabConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs a seeded user in as the login screen does: session from the server, social info stored by the app proxy. */
    public static void logIn(ShopServer server, String uid) throws Exception {
        // The skey returned by signIn identifies the session on the GetSocialInfo request and is
        // also written back into the stored info.
        String skey = server.state.signIn(uid);
        try (InputStream in = new URL(server.url() + "/user.mallapi.example/user4mmz/GetSocialInfo?uid=" + uid + "&skey=" + skey).openStream()) {
            // Only the reply's "data" object is passed on. The skey is added to it before it goes
            // to loadSocialInfo.
            JSONObject info = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            info.put("skey", skey);
            AppServices.getInstance().getAppProxy().loadSocialInfo(3, info.toJSONString());
        }
    }

    private SplashActivity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This also checks that the manifest's launcher entry is SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before the app's pending
        // work is settled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        AppStart.settle();
        return splash;
    }

    private Intent next() {
        // Each call removes and returns the oldest started intent, or null once none are left. The
        // order of next() calls therefore follows the order of launches, and an intent read once
        // is gone.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Walks the view tree depth first, parent before children, and appends each TextView's text
     * followed by '|'. Four tab labels therefore give "Home|Shop|Cart|Mine|".
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void noAdLoggedOutGoesToLogin() throws Exception {
        SplashActivity splash = launch();
        // With no ad configured, the splash finishes straight away.
        assertTrue(splash.isFinishing());
        Intent wrapper = next();
        assertEquals(LoginWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        LoginWrapperActivity gate = Robolectric.buildActivity(LoginWrapperActivity.class, wrapper).setup().get();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets the gate's id as "eventid". The default of -1 makes a missing
        // extra fail this check.
        assertEquals(gate.provideId(), login.getIntExtra("eventid", -1));
        // a login result for another screen is ignored; this screen's merchant login opens home
        EventBus.post(new LoginEvent(gate.provideId() + 1, 0, true));
        AppStart.settle();
        // An event with the id plus one starts nothing.
        assertNull(next());
        EventBus.post(new LoginEvent(gate.provideId(), 0, true));
        AppStart.settle();
        Intent home = next();
        assertEquals(MMZHomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with FLAG_ACTIVITY_CLEAR_TASK, found by a bitwise AND with the intent's
        // flags.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(gate.isFinishing());
        // the tab config was fetched and kept for the home screen
        assertTrue(AppPreferences.getTabConfig().contains("tab_set"));
    }

    @Test
    public void adCountsDownThenMovesOn() throws Exception {
        server.route(AD, r -> "{\"data\":{\"shan_image\":[{\"shan_image\":\"https://img.example/ad.png\",\"url\":\"https://m.shop.example/act.html\",\"time\":\"30\"}]}}");
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_view).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.skip_layout).getVisibility());
        String shown = ((TextView) splash.findViewById(R.id.time)).getText().toString();
        // The ad says "30", but the pattern only accepts 20s through 29s, so "30s" would fail.
        assertTrue(shown, shown.matches("2\\ds"));
        assertNull(next());
        // Moving the main looper clock 30 seconds ahead runs the countdown to its end without any
        // real wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(LoginWrapperActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void adTapOpensItsLinkAndSkipMovesOn() throws Exception {
        server.route(AD, r -> "{\"data\":{\"shan_image\":[{\"shan_image\":\"https://img.example/ad.png\",\"url\":\"https://m.shop.example/act.html\",\"time\":\"30\"}]}}");
        SplashActivity splash = launch();
        splash.findViewById(R.id.splash_view).performClick();
        AppStart.settle();
        boolean h5 = false, moved = false;
        // Every started intent is drained, so the test does not depend on whether the H5 page or
        // the login gate was started first.
        for (Intent i = next(); i != null; i = next()) {
            if (i.getComponent().getClassName().equals(H5Activity.class.getName())) {
                // h5 is true only when an H5Activity intent carries the ad URL under
                // "key_web_url".
                h5 = "https://m.shop.example/act.html".equals(i.getStringExtra("key_web_url"));
            }
            moved |= i.getComponent().getClassName().equals(LoginWrapperActivity.class.getName());
        }
        assertTrue("ad link opened as H5", h5);
        assertTrue(moved);
    }

    @Test
    public void skipThenAdTapMovesOnOnce() throws Exception {
        // The ad's url is empty, so a tap on the image has no link to open.
        server.route(AD, r -> "{\"data\":{\"shan_image\":[{\"shan_image\":\"https://img.example/ad.png\",\"url\":\"\",\"time\":\"30\"}]}}");
        SplashActivity splash = launch();
        splash.findViewById(R.id.skip_layout).performClick();
        // idle() runs the tasks already queued without moving the clock forward, so the countdown
        // cannot be the thing that moves on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        splash.findViewById(R.id.splash_view).performClick();
        AppStart.settle();
        int moved = 0;
        for (Intent i = next(); i != null; i = next()) {
            if (i.getComponent().getClassName().equals(LoginWrapperActivity.class.getName())) moved++;
        }
        // Skip followed by a tap must start the login gate exactly once.
        assertEquals(1, moved);
    }

    @Test
    public void badAdReplyDoesNotHang() throws Exception {
        // The image is not a URL and the time is not a number.
        server.route(AD, r -> "{\"data\":{\"shan_image\":[{\"shan_image\":\"x\",\"url\":\"\",\"time\":\"soon\"}]}}");
        launch();
        // The test only requires that some activity is started after launch.
        assertNotNull(next());
    }

    @Test
    public void firstRunGuideLastPageLeadsToLogin() throws Exception {
        AppPreferences.setFirstRun(true);
        launch();
        Intent guide = next();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The guide has 4 pages. A tap on the page at index 1 must start nothing.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.getChildAt(1).performClick();   // a tap on an earlier page stays
        assertNull(next());
        pager.setCurrentItem(3);
        AppStart.settle();
        // Every attached page view is clicked, because the child index need not match the page
        // index. Whichever child holds the last page is clicked this way.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        assertEquals(LoginWrapperActivity.class.getName(), next().getComponent().getClassName());
        // Leaving the guide also clears the first-run flag.
        assertFalse(AppPreferences.isFirstRun());
    }

    @Test
    public void loggedInWithInviterReachesHomeWithConfiguredTabs() throws Exception {
        // User "70001" goes straight to home. By contrast, "70002" in the last test is sent to
        // login.
        logIn(server, "70001");
        launch();
        Intent home = next();
        assertEquals(MMZHomeActivity.class.getName(), home.getComponent().getClassName());
        Activity activity = MMZHomeActivityTest.startHome(home);
        StringBuilder tabs = new StringBuilder();
        texts(activity.findViewById(R.id.nav_tab_layout), tabs);
        // The tab labels are read in view-tree order.
        assertEquals("Home|Shop|Cart|Mine|", tabs.toString());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void privacyConsentAgreesThenContinuesToSplash() throws Exception {
        logIn(server, "70001");
        MMZUserPrivateInfoActivity gate = Robolectric.buildActivity(MMZUserPrivateInfoActivity.class).setup().get();
        AppStart.settle();
        // The consent bar is shown, and nothing starts until the user agrees.
        assertEquals(View.VISIBLE, gate.findViewById(R.id.lin_bottom).getVisibility());
        assertNull(next());
        gate.findViewById(R.id.tv_agree).performClick();
        AppStart.settle();
        // Agreeing is recorded in the server's state, under the user's "agreed" object.
        assertTrue(server.state.users.get("70001").getJSONObject("agreed").getBooleanValue("hzwsjds"));
        assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
        // once agreed, the gate passes straight on
        Robolectric.buildActivity(MMZUserPrivateInfoActivity.class).setup();
        AppStart.settle();
        assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void privacyConsentShowsTheAgreementWhenTheStatusFails() throws Exception {
        logIn(server, "70001");
        // When the consent-status request fails with errno 500, the gate still shows the agreement
        // and does not move on.
        server.route("user.mallapi.example/user/GetPrivateInfoByUid", r -> ShopServer.errno(500, "busy", null));
        MMZUserPrivateInfoActivity gate = Robolectric.buildActivity(MMZUserPrivateInfoActivity.class).setup().get();
        AppStart.settle();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.lin_bottom).getVisibility());
        assertNull(next());
    }

    @Test
    public void loggedInWithoutInviterGoesToLogin() throws Exception {
        logIn(server, "70002");
        launch();
        assertEquals(LoginWrapperActivity.class.getName(), next().getComponent().getClassName());
    }
}

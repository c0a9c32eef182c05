/*
 * Checks route resolution and the screens it opens: route keys and cmd links, RouteNavigator's H5
 * and login routes, the H5 screen with its script bridge, KwStandardActivity hosting a routed
 * fragment, and push jumps. Each test gets a fresh ShopServer and a plain activity used as the
 * launch source. next() pops the next intent recorded by the shadow application, so tests read the
 * started screens in order. page() opens an H5 screen and returns its "kwapp" bridge object, and
 * call() invokes the bridge's methods by name through reflection.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidpush.model.PushMessage;
import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.CommonActivity.KwStandardActivity;
import com.quarinex.socialeb.ui.h5.H5Activity;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.invitation.fragment.KwInvitationInputFragment;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;
import com.quarinex.socialeb.ui.shop.fragment.MMZShopMianFragment;
import com.quarinex.socialeb.ui.splash.activity.SplashActivityTest;
import com.quarinex.socialeb.util.PushJumpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router (route keys, cmd links, command finders), RouteNavigator's H5 and login routes, KwStandardActivity and push jumps. */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigatorTest {

    private ShopServer server;
    private Application app;
    private Activity from;
    /**
     * Set by page() so a test can later check whether that H5 screen is finishing.
     */
    private H5Activity h5;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        app = RuntimeEnvironment.getApplication();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gives null when no further activity was started, which keysAndCmdLinksResolve relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void keysAndCmdLinksResolve() {
        // The cmd value picks the screen; other query parameters such as from arrive as string
        // extras.
        Router.getInstance().route("https://www.shopapp.example?cmd=kwhome&from=push").open(from);
        Intent home = next();
        assertEquals(MMZHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("push", home.getStringExtra("from"));
        // a Fragment route comes back as the page itself, with the link's query as arguments
        Object page = Router.getInstance().build("https://www.shopapp.example?cmd=storemain&tab=2").navigation(from);
        assertTrue(page instanceof MMZShopMianFragment);
        assertEquals("2", ((Fragment) page).getArguments().getString("tab"));
        // a key only a command finder knows
        RouteNavigator.openLogin(from, 7, 0);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(7, login.getIntExtra("eventid", 0));
        // An unknown cmd yields null and starts no activity.
        assertNull(Router.getInstance().build("https://www.shopapp.example?cmd=nosuchpage").navigation(from));
        assertNull(next());
    }

    @Test
    public void h5ScreenLoadsTheAddress() {
        RouteNavigator.openH5(from, "https://m.shop.example/act/summer.html");
        Intent h5 = next();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // Builds the H5 activity from the recorded intent, so it reads the address from its
        // extras.
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, h5).setup().get();
        WebView web = findWebView(activity.getWindow().getDecorView());
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.shop.example/act/summer.html"));
    }

    @Test
    public void h5ProductDetailAddressOpensNativeDetail() {
        RouteNavigator.openH5(from, "https://m.shop.example/goods/detail.html?skuid=100001");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, next()).setup().get();
        // A product detail address closes the H5 screen at once and opens a native detail carrying
        // the skuid from the query.
        assertTrue(activity.isFinishing());
        Intent detail = next();
        assertTrue(detail != null && !H5Activity.class.getName().equals(detail.getComponent().getClassName()));
        assertEquals("100001", detail.getStringExtra("skuid"));
    }

    /** The H5 screen on this address, and its page bridge ("kwapp") that the page's script calls by name. */
    private Object page(String url) {
        RouteNavigator.openH5(from, url);
        h5 = Robolectric.buildActivity(H5Activity.class, next()).setup().get();
        return shadowOf(findWebView(h5.getWindow().getDecorView())).getJavascriptInterface("kwapp");
    }

    /** Calls the bridge's method of this name, as the WebView does for the page's script. */
    private static void call(Object page, String name, String... args) throws Exception {
        // Invokes every public method with this name, inherited ones included; the strings are
        // passed as the argument array, so their count must match the parameters or invoke throws.
        // A name with no match does nothing.
        for (java.lang.reflect.Method m : page.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(page, (Object[]) args);
            }
        }
    }

    @Test
    public void pageSaveRequestSavesThePicturesItHandsOver() throws Exception {
        // The permission is granted first so the save can write to external storage.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Object page = page("https://m.shop.example/act/poster.html");
        String png = "{\"imageurl\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}";
        // The same picture is handed over twice in one JSON array.
        call(page, "saveImagesWithQr", "[" + png + "," + png + "]");
        LoginActivityTest.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.save_to_album_success), ShadowToast.getTextOfLatestToast());
        // The pictures end up in a shopapp folder under the public Pictures directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shopapp").list().length > 0);
    }

    /** A picture the user chose to save, still downloading when they leave the page, reports nothing to the page that is gone. */
    @Test
    public void leavingThePageWhileAPictureSavesShowsNothingAfterwards() throws Exception {
        // asked opens when the server gets the picture request; answer holds the reply back until
        // released, for at most 5 seconds.
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        server.route("img.example/poster_750x300", r -> {
            asked.countDown();
            answer.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return new byte[]{1, 2, 3};
        });
        RouteNavigator.openH5(from, "https://m.shop.example/act/poster.html");
        org.robolectric.android.controller.ActivityController<H5Activity> page = Robolectric.buildActivity(H5Activity.class, next()).setup();
        WebView web = null;
        // The WebView is taken from the H5Fragment so its shadow can be given a hit-test result.
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.quarinex.socialeb.ui.h5.H5Fragment) web = ((com.quarinex.socialeb.ui.h5.H5Fragment) f).getWebview();
        }
        // An image-type hit at the held server address makes the long press treated as a press on
        // that picture.
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.url() + "/img.example/poster_750x300"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);   // the WebView hands a long press to this listener
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to ten seconds of real time for the request, idling the main looper so the
        // download can start.
        for (int i = 0; i < 100 && asked.getCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("the download started", 0, asked.getCount());
        // The page is destroyed while its download is still held.
        page.pause().stop().destroy();
        // Clears earlier toasts, so only one shown after the page is gone can fail the test.
        ShadowToast.reset();
        // Releases the reply, then settles for about two seconds so any late result could arrive.
        answer.countDown();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            AppStart.settle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageCallsReachTheAppsHandler() throws Exception {
        SplashActivityTest.logIn(server, "70001");
        // User 70001 starts with push type 4 in pushOff.
        server.state.users.get("70001").put("pushOff", JSON.parseArray("[4]"));
        Object page = page("https://m.shop.example/act/notify.html");
        call(page, "invoke", "kwOpenNotificationSetting", "{\"type\":4}");   // the push type switched on
        // The call clears type 4 from the user's pushOff list on the server.
        LoginActivityTest.settleUntil(() -> server.state.users.get("70001").getJSONArray("pushOff").isEmpty());
        assertEquals("[]", server.state.users.get("70001").getJSONArray("pushOff").toJSONString());
        // Refreshing user info closes the H5 screen and opens home.
        call(page, "invoke", "kwRefreshUserInfo", "{}");
        AppStart.settle();
        assertTrue(h5.isFinishing());
        assertEquals(MMZHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void standardActivityHostsTheTargetFragment() {
        // The standard route takes the path of the fragment to host in its target string.
        Router.getInstance().path("/kids/social/standard").withString("target", "/kids/social/invitation/input").navigate(from);
        Intent intent = next();
        assertEquals(KwStandardActivity.class.getName(), intent.getComponent().getClassName());
        KwStandardActivity activity = Robolectric.buildActivity(KwStandardActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_root) instanceof KwInvitationInputFragment);
        // no target: nothing to host, the screen closes
        assertTrue(Robolectric.buildActivity(KwStandardActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pushJumpOpensItsRouteElseH5() {
        PushMessage routed = new PushMessage();
        // A cmd link is opened through the router.
        routed.setJumpUrl("https://www.shopapp.example?cmd=kwhome");
        new PushJumpHandler().onNotification(1, from, routed);
        assertEquals(MMZHomeActivity.class.getName(), next().getComponent().getClassName());
        PushMessage page = new PushMessage();
        // A plain web address opens in H5 with the address unchanged in key_web_url.
        page.setJumpUrl("https://m.shop.example/news/1.html");
        new PushJumpHandler().onNotification(2, from, page);
        Intent h5 = next();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://m.shop.example/news/1.html", h5.getStringExtra("key_web_url"));
    }
}

/*
 * Robolectric tests for when a foreground screen asks to start ButlerService, and for what that
 * service then puts on screen. Before each test a fresh ShopServer is started and login is called
 * with it. ButlerPrefs is set with the CMS switch on and an empty uid, ButlerService.isRunning is
 * cleared, and the server is stopped afterwards. The helpers read the views held by the shadow
 * window manager, so the floating icon, the greeting bubble and the speak box each count as a
 * separate window.
 */
package com.quarinex.kwmoduleai.butler;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.kwmodulesearch.activity.key.KwSearchKeyMainActivity;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.kwmoduleai.ai.KWAIBackGroundEvent;
import com.quarinex.socialeb.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import butler.util.ButlerPrefs;
import server.ShopServer;

import static com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.login;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ButlerServiceTest {
    private ShopServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        login(server);
        ButlerPrefs.setButlerCmsSwitch(true);
        ButlerPrefs.setButlerCmsUid("");
        // isRunning is static and would otherwise keep the value the previous test left in the
        // same JVM, so each test starts with the service marked as not running.
        ButlerService.isRunning = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every view added through the WindowManager, read from its Robolectric shadow; each floating
     * window the service adds is one entry here.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private boolean bubbleShown() {
        // The bubble counts only while it is attached, so a bubble view that has been detached
        // reads as hidden.
        for (View v : windows()) if (v.getId() == com.quarinex.socialeb.R.id.bubbleRoot && v.isAttachedToWindow()) return true;
        return false;
    }

    /** Brings a screen of the app to the foreground; returns the service it asked to start, if any. */
    private Intent foreground() throws Exception {
        // setup() drives the activity to resumed, and settle lets the resulting main-thread work
        // finish before the started-service queue is read; the result is null when nothing asked
        // for a service.
        Robolectric.buildActivity(KwSearchKeyMainActivity.class, new Intent()).setup();
        AppStart.settle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void foregroundStartsTheFloatingButlerAndTapOpensTheSpeakBox() throws Exception {
        ButlerPrefs.setButlerUserSwitch(true);
        Intent start = foreground();
        assertNotNull(start);
        assertEquals(ButlerService.class.getName(), start.getComponent().getClassName());
        ServiceController<ButlerService> service = Robolectric.buildService(ButlerService.class, start).create();
        AppStart.settle();
        View icon = null;
        // The last ImageView among the windows is taken as the butler icon.
        for (View v : windows()) if (v instanceof ImageView) icon = v;
        assertNotNull("butler icon window: " + windows(), icon);
        assertTrue("greeting bubble: " + windows(), bubbleShown());
        // a tap while the butler talks is ignored; once its bubble has gone the tap opens the speak box
        for (int i = 0; i < 20 && bubbleShown(); i++) AppStart.settle();
        assertFalse(bubbleShown());
        // The tap is judged by the window count: exactly one new window, the speak box, must
        // appear.
        int before = windows().size();
        icon.performClick();
        AppStart.settle();
        assertEquals(windows().toString(), before + 1, windows().size());

        // The test expects this event to make the running service stop itself, which is checked
        // through the shadow's isStoppedBySelf.
        EventBus.post(new KWAIBackGroundEvent());
        AppStart.settle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void userSwitchOffKeepsTheButlerAway() throws Exception {
        ButlerPrefs.setButlerUserSwitch(false);
        // With the user switch off, bringing a screen forward must request no service at all.
        assertNull(foreground());
    }
}

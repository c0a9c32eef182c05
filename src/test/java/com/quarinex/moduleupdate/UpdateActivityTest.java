/*
 * Robolectric test of the app update flow. UpdateActivity is opened with link, content and force
 * extras, and its confirm button must show the progress area and ask for KWDownloadService. The
 * test then runs that service by hand against ShopServer and expects the progress text to reach
 * 100 and WifiDownloadActivity to be started.
 */
package com.quarinex.moduleupdate;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarinex.moduleupdate.activity.UpdateActivity;
import com.quarinex.moduleupdate.activity.WifiDownloadActivity;
import com.quarinex.moduleupdate.service.KWDownloadService;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update: confirm -> KWDownloadService downloads with progress -> install screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmDownloadsWithProgressThenOpensInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted on the shadow application before the tap, so the
        // test does not depend on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(app, UpdateActivity.class).putExtra("link", "https://download.shop.example/app/socialeb-1.0.0.apk")
                .putExtra("content", "新版本").putExtra("force", "0");
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, start).setup().get();
        update.findViewById(R.id.update_tv_confirm).performClick();
        AppStart.settle();
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_fl_progress).getVisibility());

        // Robolectric records started services without running them, so the intent is taken from
        // the queue and checked to name KWDownloadService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KWDownloadService.class.getName(), service.getComponent().getClassName());
        // The service is created with that same intent and started with no flags and start id 1,
        // which runs the download the confirm tap requested.
        Robolectric.buildService(KWDownloadService.class, service).create().startCommand(0, 1);
        AppStart.settle();

        // The progress text must contain 100 once the whole file has been received.
        assertTrue(((TextView) update.findViewById(R.id.update_tv_progress)).getText().toString().contains("100"));
        // The install step shows up as the next activity started on the application.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(WifiDownloadActivity.class.getName(), install.getComponent().getClassName());
    }
}

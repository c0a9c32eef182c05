/*
 * Each test starts the stub server and logs in, keeping the skey. call() hits the stub address
 * endpoints over HTTP with uid 70001 and that skey, and book() reads the server's address list.
 * Assertions therefore check server state directly, not only what the screen shows. Screens are
 * built with Robolectric, and each click is followed by AppStart.settle so requests and refreshes
 * complete. The pick test registers the test object itself on the EventBus to receive AddressEvent
 * through onEventMainThread, and unregisters in finally.
 */
package com.quarinex.socialeb.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.activity.AddressAddActivity;
import com.quarinex.socialeb.ui.address.activity.AddressEditActivity;
import com.quarinex.socialeb.ui.address.activity.AddressListActivity;
import com.quarinex.socialeb.ui.address.eventbus.AddressEvent;
import com.quarinex.socialeb.ui.cart.CartFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address list (route kwchooseaddresslist), delete, default, pick, and the add screen with its region wheel. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    private ShopServer server;
    /**
     * Session key from login, sent on every direct server call.
     */
    private String skey;
    /**
     * Filled by onEventMainThread. Each test runs on a new instance, so the list starts empty.
     */
    private final List<AddressEvent> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        skey = CartFragmentTest.login(server);
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        server.stop();
    }

    private JSONObject call(String route, String query) throws Exception {
        // query is appended after skey, so it must begin with an ampersand; an empty string adds
        // no parameters.
        String url = server.url() + "/address.shop.example/recvaddr4app/" + route + "?uid=70001&skey=" + skey + query;
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read and decoded as UTF-8 so non-ASCII names survive.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private JSONArray book() throws Exception {
        // Entries come back in server order: the seeded entry at 0, and later additions after it.
        return call("GetReceiveAddressList", "").getJSONArray("data");
    }

    private Activity open(Bundle extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class);
        if (extras != null) intent.putExtras(extras);
        Activity a = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        // Lets the list load from the server before the activity is returned.
        AppStart.settle();
        return a;
    }

    /** The list row showing the given name. */
    private View row(Activity a, String name) {
        // Matching with contains keeps the lookup working if the label adds text around the name.
        for (View v : CartFragmentTest.views(a.getWindow().getDecorView(), R.id.tv_address_name, new ArrayList<>())) {
            if (((TextView) v).getText().toString().contains(name)) {
                View r = v;
                while (!(r.getParent() instanceof RecyclerView)) r = (View) r.getParent();
                return r;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void click(View v) throws Exception {
        v.performClick();
        AppStart.settle();
    }

    private void addSecond() throws Exception {
        // Adds a second entry directly on the server, URL-encoding the non-ASCII name as UTF-8.
        call("AddReceiveAddress", "&name=" + URLEncoder.encode("阿姨", "UTF-8") + "&mobile=13900000009&address=x&region=310000_310100_310101");
    }

    @Test
    public void listDeleteAndSetDefaultFollowTheServer() throws Exception {
        addSecond();
        Activity a = open(null);
        row(a, "小桃妈妈");

        // Toggling default on the second row should flip property to "1" at index 1 and "0" at
        // index 0.
        click(row(a, "阿姨").findViewById(R.id.tb_address_default));
        assertEquals("1", book().getJSONObject(1).getString("property"));
        assertEquals("0", book().getJSONObject(0).getString("property"));

        click(row(a, "小桃妈妈").findViewById(R.id.tv_delete));
        // Delete asks for confirmation first, and ok_btn in the latest dialog confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        assertEquals(1, book().size());
        assertEquals("阿姨", book().getJSONObject(0).getString("name"));
        // A single name view left on screen shows the list refreshed after the deletion.
        assertTrue(CartFragmentTest.views(a.getWindow().getDecorView(), R.id.tv_address_name, new ArrayList<>()).size() == 1);
    }

    /**
     * EventBus finds this handler by name while the test is registered.
     */
    public void onEventMainThread(AddressEvent event) {
        picked.add(event);
    }

    @Test
    public void pickInPickSceneGoesBackToCaller() throws Exception {
        addSecond();
        Bundle extras = new Bundle();
        // event_id 42 must come back on the AddressEvent. Scene 1 makes tapping a row pick that
        // address and close the list.
        extras.putInt("event_id", 42);
        extras.putInt("address_from_scene", 1);
        EventBus.register(this);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Routing through kwchooseaddresslist checks that the route starts the list screen
            // with these extras.
            services.AppServices.getInstance().getRouter().routeTo(caller, "kwchooseaddresslist", extras);
            Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity a = Robolectric.buildActivity(AddressListActivity.class, routed).setup().get();
            AppStart.settle();
            click(row(a, "阿姨"));
            assertTrue(a.isFinishing());
            assertEquals(42, picked.get(0).getEventid());
            assertEquals("阿姨", picked.get(0).getEntity().getName());
        } finally {
            // Unregistering in finally stops this instance from receiving events after the test.
            EventBus.unregister(this);
        }
    }

    @Test
    public void addWithRegionWheelSavesOnServer() throws Exception {
        Activity list = open(null);
        click(list.findViewById(R.id.tv_address_add_rl));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), next.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(AddressAddActivity.class, next).setup().get();
        AppStart.settle();

        ((TextView) add.findViewById(R.id.et_address_name)).setText("王小二");
        ((TextView) add.findViewById(R.id.et_address_phone)).setText("13900000001");
        ((TextView) add.findViewById(R.id.et_address_detail)).setText("中山路 8 号");
        click(add.findViewById(R.id.tv_address_save));
        // No region is chosen yet, so the save is refused and only the seeded entry remains.
        assertEquals(1, book().size());   // no region yet: refused by the screen

        click(add.findViewById(R.id.tv_address));
        // Confirming the wheel without turning it accepts whatever region it shows first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        String region = ((TextView) add.findViewById(R.id.tv_address)).getText().toString();
        assertTrue(region, !region.isEmpty());
        click(add.findViewById(R.id.tv_address_save));

        assertEquals(2, book().size());
        JSONObject saved = book().getJSONObject(1);
        assertEquals("王小二", saved.getString("name"));
        // regionid is three numeric codes joined by underscores.
        assertTrue(saved.getString("regionid"), saved.getString("regionid").matches("\\d+_\\d+_\\d+"));
        assertTrue(add.isFinishing());
        // the server names the region the wheel showed, and the list shows the names
        assertEquals(region, saved.getString("province") + " " + saved.getString("city") + " " + saved.getString("district"));
        AppStart.settle();
        // The row shows the region names, a space, then the detail text.
        assertEquals(region + " 中山路 8 号", ((TextView) row(list, "王小二").findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void editSendsOnlyWhatChanged() throws Exception {
        Activity list = open(null);
        click(row(list, "小桃妈妈").findViewById(R.id.tv_address_edit));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity same = Robolectric.buildActivity(AddressEditActivity.class, next).setup().get();
        // Saving with no edits should close the screen without any modify request.
        click(same.findViewById(R.id.tv_address_save));
        assertTrue(same.isFinishing());
        assertEquals(0, modifies());     // nothing changed: nothing sent

        // Rebuilding from the same intent gives a fresh edit screen for the same entry.
        Activity edit = Robolectric.buildActivity(AddressEditActivity.class, next).setup().get();
        ((TextView) edit.findViewById(R.id.et_address_detail)).setText("西长安街 9 号");
        click(edit.findViewById(R.id.tv_address_save));
        assertEquals(1, modifies());
        assertEquals("西长安街 9 号", book().getJSONObject(0).getString("address"));
        // The unchanged name confirms that only the detail field was altered on the server.
        assertEquals("小桃妈妈", book().getJSONObject(0).getString("name"));
        assertTrue(edit.isFinishing());
        AppStart.settle();
        assertNotNull(row(list, "小桃妈妈"));
    }

    private int modifies() {
        int n = 0;
        // The log is read under its own lock so appends made while counting cannot break the
        // iteration.
        synchronized (server.log) {
            for (String l : server.log) if (l.endsWith("ModifyReceiveAddress")) n++;
        }
        return n;
    }
}

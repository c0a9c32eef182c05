package com.quarinex.socialeb.ui.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.activity.CartActivity;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import com.quarinex.socialeb.util.AppPreferences;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart screen (CartActivity -> route kwshopcart -> CartFragment) against the stand-in server's cart. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    private ShopServer server;
    private String skey;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        server.stop();
    }

    /** Signs in the seeded user 70001 and stores the session the way the app's login does. */
    public static String login(ShopServer server) {
        String skey = server.state.signIn("70001");
        AccountManager.getInstance().loadSocialInfoJson(1, "{\"uid\":\"70001\",\"skey\":\"" + skey
                + "\",\"mobile\":\"13800000001\",\"nickname\":\"小桃妈妈\",\"regionid\":\"110000_110100_110101\"}");
        return skey;
    }

    /** Calls a cart route of the server directly (its state, as the app's next request would see it). */
    private JSONObject cart(String call, String p) throws Exception {
        String who = skey != null ? "OnLine?uid=70001&skey=" + skey : "OffLine?visitkey=" + AppPreferences.getVisitKey();
        try (InputStream in = new URL(server.url() + "/any/" + call + who + "&p=" + java.net.URLEncoder.encode(p, "UTF-8")).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private JSONObject line(String skuid) throws Exception {
        for (Object b : cart("app/ShowCart", "").getJSONArray("BlockList")) {
            for (Object i : ((JSONObject) b).getJSONArray("SubList").getJSONObject(0).getJSONArray("Items")) {
                if (((JSONObject) i).getString("Id").equals(skuid)) return (JSONObject) i;
            }
        }
        return null;
    }

    private Activity open() throws Exception {
        Activity a = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppStart.settle();
        return a;
    }

    public static List<View> views(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    static View view(Activity a, int id) {
        List<View> all = views(a.getWindow().getDecorView(), id, new ArrayList<>());
        assertTrue("no view " + a.getResources().getResourceEntryName(id), !all.isEmpty());
        return all.get(0);
    }

    private String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private void click(Activity a, int id) throws Exception {
        view(a, id).performClick();
        AppStart.settle();
    }

    @Test
    public void userCartLoadsAndPlusMinusRedrawFromServer() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1");
        Activity a = open();
        assertEquals(server.state.product("1001").getString("name"), text(a, R.id.product_name));
        assertEquals("1", text(a, R.id.number));

        click(a, R.id.plus);
        assertEquals(2, line("1001").getIntValue("Num"));
        assertEquals("2", text(a, R.id.number));

        click(a, R.id.sub);
        assertEquals(1, line("1001").getIntValue("Num"));
        assertEquals("1", text(a, R.id.number));
    }

    @Test
    public void unselectItemAndSelectAllChangeServerTicksAndTotal() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1,1002|1");
        Activity a = open();
        String both = text(a, R.id.totl_pr);

        click(a, R.id.good_view);
        assertEquals(0, line("1001").getIntValue("IsCd"));
        assertTrue(!both.equals(text(a, R.id.totl_pr)));

        click(a, R.id.select_all);
        assertEquals(1, cart("app/ShowCart", "").getIntValue("IsCd"));
        assertEquals(both, text(a, R.id.totl_pr));

        click(a, R.id.head_check);
        assertEquals(0, line("1001").getIntValue("IsCd"));
        assertEquals(1, line("1002").getIntValue("IsCd"));
    }

    @Test
    public void userCheckoutOpensOrderConfirm() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1003|1");
        Activity a = open();
        click(a, R.id.to_check);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("order-confirm"));
    }

    @Test
    public void guestCartLoadsByVisitKeyAndCheckoutAsksLogin() throws Exception {
        AppPreferences.setVisitKey("guest-1");
        cart("modify/AddProduct", "1002|3");
        Activity a = open();
        assertEquals("3", text(a, R.id.number));
        click(a, R.id.to_check);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().toLowerCase().contains("login"));
    }

    @Test
    public void plusOverStockIsRefusedAndCountStays() throws Exception {
        skey = login(server);
        int stock = server.state.product("1001").getIntValue("stock");
        cart("modify/AddProduct", "1001|" + stock);
        Activity a = open();
        click(a, R.id.plus);
        assertEquals(stock, line("1001").getIntValue("Num"));
        assertEquals(String.valueOf(stock), text(a, R.id.number));
    }

    @Test
    public void typedQuantityIsSentAndShown() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1");
        Activity a = open();
        click(a, R.id.number);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.modify_num_edit)).setText("5");
        d.findViewById(R.id.modify_num_ok).performClick();
        AppStart.settle();
        assertEquals(5, line("1001").getIntValue("Num"));
        assertEquals("5", text(a, R.id.number));
    }

    @Test
    public void longPressDeleteRemovesTheLineOnServerAndScreen() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1,1002|1");
        Activity a = open();
        view(a, R.id.root_view).performLongClick();
        AppStart.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppStart.settle();
        assertEquals(null, line("1001"));
        assertEquals(1, views(a.getWindow().getDecorView(), R.id.product_name, new ArrayList<>()).size());
        assertEquals(server.state.product("1002").getString("name"), text(a, R.id.product_name));
    }
}

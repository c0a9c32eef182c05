/*
 * Exercises the two dialogs the cart opens, the spec picker and the address picker, through
 * CartActivity against a ShopServer started per test. Tests log in with CartFragmentTest.login or
 * set a guest visit key, then seed the cart through a direct HTTP call and open the cart. The
 * dialog fragment is then found by type anywhere in the fragment tree. setUp clears the cached
 * address entry so every test starts without one. tearDown resets RxJava's plugins because one
 * test swaps the IO scheduler.
 */
package com.quarinex.socialeb.ui.dialog;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.CartFragmentTest;
import com.quarinex.socialeb.ui.cart.activity.CartActivity;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import config.ConfigManager;
import configdata.ConfigRequest;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs the cart opens: SpecSelectDialog from a line's spec, DetailAddressAndWheelDialog from the address row. */
@RunWith(RobolectricTestRunner.class)
public class CartDialogsTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // Removes the cached address, so the address row and picker start from the server's data
        // and not from an earlier test's choice.
        ConfigManager.getInstance().remove(new ConfigRequest("key_address_cache"));
    }

    @After
    public void tearDown() {
        // Undoes the IO scheduler handler set in the address test. RxJavaPlugins is global, so
        // without this, later tests would keep its latch-gated threads.
        RxJavaPlugins.reset();
        AccountManager.getInstance().logout();
        server.stop();
    }

    /** A cart call on the server as the next request of the app would see it; returns its data. */
    private JSONObject cart(String call) throws Exception {
        // Unlike CartFragmentTest.cart, the caller passes the full route with its query, including
        // the user part.
        try (InputStream in = new URL(server.url() + "/any/" + call).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private FragmentActivity openCart() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppStart.settle();
        return a;
    }

    /**
     * Breadth-first search over the activity's fragments and, for each added one, its child
     * fragments, which are appended to the list while it is walked. Returns the first added
     * fragment of the type, or fails.
     */
    private static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) {
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            if (f.isAdded()) all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void click(View v) throws Exception {
        v.performClick();
        AppStart.settle();
    }

    /**
     * Counts log entries that contain call, iterating over a copy of the log taken first.
     */
    private int count(String call) {
        int n = 0;
        for (String l : new ArrayList<>(server.log)) if (l.contains(call)) n++;
        return n;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // 1009's swap-buy header row comes before the line
    public void specDialogGreysSoldOutSizeAndSwitchesTheLinesSku() throws Exception {
        String skey = CartFragmentTest.login(server);
        String user = "OnLine?uid=70001&skey=" + skey;
        // Seeds two of sku 1009. The first shown spec_name then opens that line's spec picker.
        cart("modify/AddProduct" + user + "&p=1009%7C2");
        FragmentActivity a = openCart();
        click(CartFragmentTest.views(a.getWindow().getDecorView(), R.id.spec_name, new ArrayList<>()).get(0));
        SpecSelectDialog spec = dialog(a, SpecSelectDialog.class);
        assertFalse("52cm is sold out", MMZHomeFragmentTest.find(spec.getView(), "52cm").isEnabled());
        assertTrue(MMZHomeFragmentTest.find(spec.getView(), "48cm").isEnabled());
        click(spec.getView().findViewById(R.id.cancel_iv));

        // Giving 1010 stock makes the 52cm size pickable. Picking it must show product 1010's name
        // in the dialog.
        server.state.product("1010").put("stock", 4);
        click(CartFragmentTest.views(a.getWindow().getDecorView(), R.id.spec_name, new ArrayList<>()).get(0));
        spec = dialog(a, SpecSelectDialog.class);
        click(MMZHomeFragmentTest.find(spec.getView(), "52cm"));
        assertEquals(server.state.product("1010").getString("name"), ((TextView) spec.getView().findViewById(R.id.name_tv)).getText().toString());
        click(spec.getView().findViewById(R.id.ok_tv));

        // After OK the server's cart holds 1010 instead of 1009 and keeps the quantity of 2. The
        // dialog is gone and the cart shows the new line.
        String lines = cart("app/ShowCart" + user).toJSONString();
        assertTrue(lines, lines.contains("\"Id\":1010") && !lines.contains("\"Id\":1009"));
        assertTrue(lines, lines.contains("\"Num\":2"));
        assertFalse(spec.isAdded());
        assertNotNull("the cart redraws the new line", MMZHomeFragmentTest.find(a.getWindow().getDecorView(), server.state.product("1010").getString("name")));
    }

    @Test
    public void addressRowListsTheUsersSavedAddresses() throws Exception {
        String skey = CartFragmentTest.login(server);
        cart("modify/AddProductOnLine?uid=70001&skey=" + skey + "&p=1001%7C1");
        FragmentActivity a = openCart();
        // the dialog drops a list that arrives before its window is up: hold background work until it is
        CountDownLatch shown = new CountDownLatch(1);
        // Each IO task runs on its own thread that first waits on the latch, so the address list
        // cannot arrive before the dialog is up.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(r -> new Thread(() -> {
            try { shown.await(); } catch (InterruptedException e) { return; }
            r.run();
        }).start()));
        ((View) CartFragmentTest.views(a.getWindow().getDecorView(), R.id.cart_item_address_tv, new ArrayList<>()).get(0).getParent()).performClick();
        // Advances the main looper 200 ms so the dialog shows. Only then is the held list released
        // and settled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shown.countDown();
        AppStart.settle();
        DetailAddressAndWheelDialog picker = dialog(a, DetailAddressAndWheelDialog.class);
        RecyclerView list = picker.getView().findViewById(R.id.recycle_view);
        // Measures and lays out the list at 1080x900 px so its view holders exist. Without layout,
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 900);
        // The user has one saved address. Its row is ticked as current, and the option to pick
        // another region is shown.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("北京北京市东城区东长安街 1 号 2 单元 301", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("the current one is ticked", View.VISIBLE, row.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, picker.getView().findViewById(R.id.tv_select_other_address).getVisibility());

        // Counts ShowCartOnLine calls before the pick, so the reload the pick triggers can be
        // detected.
        int loads = count("app/ShowCartOnLine");
        click(row.findViewById(R.id.tv_address));
        assertFalse(picker.isAdded());
        assertTrue("the cart reloads for the chosen address", count("app/ShowCartOnLine") > loads);
    }

    @Test
    public void guestPicksTheRegionOnTheWheel() throws Exception {
        // A guest has no saved addresses, so the picker hides its list and shows three wheels.
        AppPreferences.setVisitKey("guest-7");
        cart("modify/AddProductOffLine?visitkey=guest-7&p=1001%7C1");
        FragmentActivity a = openCart();
        click((View) CartFragmentTest.views(a.getWindow().getDecorView(), R.id.cart_item_address_tv, new ArrayList<>()).get(0).getParent());
        DetailAddressAndWheelDialog picker = dialog(a, DetailAddressAndWheelDialog.class);
        assertEquals(View.GONE, picker.getView().findViewById(R.id.recycle_view).getVisibility());
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker.getView(), wheels);
        assertEquals(3, wheels.size());
        wheels.get(0).setCurrentItem(0);   // 北京市
        click(picker.getView().findViewById(R.id.tv_confirm));
        assertFalse(picker.isAdded());
        // Confirming stores the region id of the first province in the address cache and its city
        // code in preferences.
        assertEquals("110000_110100_110101", AddressCacheManager.getInstance().getCurrentAddress().blockingFirst().getRegionid());
        assertEquals("a municipality's city code is its province's", "110000", AppPreferences.getCurrentCityCode());
    }

    /**
     * Depth-first; a WheelView is added without searching inside it.
     */
    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }
}

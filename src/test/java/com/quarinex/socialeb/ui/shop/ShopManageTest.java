/*
 * Covers the shop product screens, each opened as a fragment route inside KwStandardActivity,
 * against a fresh ShopServer whose shop for 70001 is seeded with SKUs 1001, 1002 and 1003. The
 * static helpers are shared by the other shop and statistics tests: login signs a user in and
 * hands the profile to the app, open starts a route and settles, find walks a view tree, and list
 * lays out the first RecyclerView so its view holders exist. Assertions compare what the screen
 * shows with server.state after each action has settled.
 */
package com.quarinex.socialeb.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.CommonActivity.KwStandardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Manage the shop's products: paged grid, remove, drag order saved. */
@RunWith(RobolectricTestRunner.class)
public class ShopManageTest {

    ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        login(server, "70001");
        // A mutable list, so the app's removals and reorders can be read back from server.state.
        server.state.shopSkus.put("70001", new ArrayList<>(Arrays.asList("1001", "1002", "1003")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the seeded user in and stores the profile the way LoginManager hands it to the app proxy. */
    public static String login(ShopServer server, String uid) throws Exception {
        // ButterKnife's click debounce re-enables through a main-looper post that a previous test's reset can drop,
        // which would swallow every @OnClick of later tests in this JVM
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and set with a null receiver.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        JSONObject info = new JSONObject();
        info.put("uid", uid);
        // signIn returns the key the server will accept; clearing server.state.sessions later
        // invalidates it.
        info.put("skey", server.state.signIn(uid));
        info.put("nickname", server.state.users.get(uid).getString("nickname"));
        info.put("sociallevel", 3);
        info.put("shopqs", 1); // shop owner, not a fan
        services.AppServices.getInstance().getAppProxy().loadSocialInfo(3, info.toJSONString());
        // Returned for callers that need the key themselves.
        return info.getString("skey");
    }

    /** Opens a fragment route the way the app does: KwStandardActivity with the "target" extra. */
    public static Activity open(String target) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KwStandardActivity.class).putExtra("target", target);
        // setup() drives the activity through create, start and resume, so the route's fragment is
        // in place.
        Activity activity = Robolectric.buildActivity(KwStandardActivity.class, intent).setup().get();
        // Settling lets the screen's first load finish before the caller asserts on it.
        AppStart.settle();
        return activity;
    }

    public static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        // Pre-order walk that includes the root itself, parent before children and left to right;
        // matches are appended to into, which is returned so callers can pass a fresh list inline.
        if (type.isInstance(root)) into.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, into);
        return into;
    }

    public static RecyclerView list(Activity activity) {
        // Takes the first RecyclerView in that order; get(0) throws if the window has none.
        RecyclerView rv = find(activity.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
        // The 4000-pixel layout binds the rows so findViewHolderForAdapterPosition returns
        // holders; a row laid out past that height would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void manageListsShopProductsAndRemoveTakesOneOut() throws Exception {
        Activity activity = open("/kids/social/shop/manage");
        RecyclerView rv = list(activity);
        // three products plus the "no more" footer row of a short page
        assertEquals(4, rv.getAdapter().getItemCount());
        // Position 0 is 1001, first in the seeded order.
        View remove = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_product_remove);
        remove.performClick();
        AppStart.settle();
        // One removal leaves 1002 and 1003 in order; the adapter drops to two products plus the
        // footer, 3 items.
        assertEquals(Arrays.asList("1002", "1003"), server.state.shopSkus.get("70001"));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void removingAProductAlreadyGoneKeepsTheRowAndTellsTheUser() throws Exception {
        Activity activity = open("/kids/social/shop/manage");
        RecyclerView rv = list(activity);
        // The server drops 1001 behind the screen's back, so the remove request for that row
        // fails.
        server.state.shopSkus.get("70001").remove("1001");
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_product_remove).performClick();
        AppStart.settle();
        // The row stays, 4 items as before, and a toast tells the user.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragOrderIsSavedToTheShop() throws Exception {
        Activity activity = open("/kids/social/shop/prod/sort");
        RecyclerView rv = list(activity);
        List items = ((com.quarinex.component.base.ItemAdapter) rv.getAdapter()).getItems();
        // Traced: [1001, 1002, 1003] with index 2 taken out and put first gives [1003, 1001,
        // 1002]; the save takes the order from this list.
        items.add(0, items.remove(2)); // the order a drag of the third product to the front leaves
        // The title's right text saves the order, after which the screen finishes.
        activity.findViewById(R.id.title_right_textview).performClick();
        AppStart.settle();
        assertEquals(Arrays.asList("1003", "1001", "1002"), server.state.shopSkus.get("70001"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsTheShopsProducts() throws Exception {
        RecyclerView rv = list(open("/kids/social/shop/preview"));
        assertEquals(4, rv.getAdapter().getItemCount()); // three products and the "no more" row
    }

    @Test
    public void monthlyProfitShowsThisMonthsSalesAndProfit() throws Exception {
        RecyclerView rv = list(open("/kids/social/shop/profit"));
        // Expected totals are rebuilt from the seeded products as the sum over the shop's SKUs of
        // price x sales and commission x sales; casting to long before multiplying keeps the int
        // products from overflowing.
        long sales = 0, profit = 0;
        for (String sku : server.state.shopSkus.get("70001")) {
            sales += (long) server.state.product(sku).getIntValue("price") * server.state.product(sku).getIntValue("sales");
            profit += (long) server.state.product(sku).getIntValue("commission") * server.state.product(sku).getIntValue("sales");
        }
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("\u00a5" + com.quarinex.socialeb.util.StringUtils.formatCents(profit), ((android.widget.TextView) row.findViewById(R.id.tv_earn_money_value)).getText().toString());
        assertEquals("\u00a5" + com.quarinex.socialeb.util.StringUtils.formatCents(sales), ((android.widget.TextView) row.findViewById(R.id.tv_sale_money_value)).getText().toString());
    }
}

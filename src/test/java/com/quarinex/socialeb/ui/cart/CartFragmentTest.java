/*
 * Drives the cart screen end to end under Robolectric against a ShopServer that is started fresh
 * for each test and stopped afterwards, with the account logged out. Each test seeds the server's
 * cart through the same HTTP routes the app calls, opens CartActivity, acts on views found by id,
 * and then checks both the screen and the server's cart as read back through ShowCart. The skey
 * field picks the signed-in route or the guest route for every direct call, so tests log in before
 * their first cart call. Guest tests leave skey null. Every UI action is followed by
 * AppStart.settle() before anything is read.
 */
package com.quarinex.socialeb.ui.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivityTest;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.activity.CartActivity;
import com.quarinex.socialeb.ui.cart.activity.CartChangeBuyActivity;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

    /**
     * Started in setUp and stopped in tearDown, so no cart state carries from one test to the
     * next.
     */
    private ShopServer server;
    /**
     * Session key of the signed-in user. It stays null in guest tests, which sends cart() to the
     * visit-key route.
     */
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
        // The server issues the session key for the seeded user. The same key goes into the
        // account JSON below and is returned so callers can build signed-in URLs with it.
        String skey = server.state.signIn("70001");
        // Loaded into AccountManager so the app's own requests carry uid 70001 and this skey.
        // tearDown's logout undoes it.
        AccountManager.getInstance().loadSocialInfoJson(1, "{\"uid\":\"70001\",\"skey\":\"" + skey
                + "\",\"mobile\":\"13800000001\",\"nickname\":\"小桃妈妈\",\"regionid\":\"110000_110100_110101\"}");
        return skey;
    }

    /** Calls a cart route of the server directly (its state, as the app's next request would see it). */
    private JSONObject cart(String call, String p) throws Exception {
        // Picks the route suffix: with a session, OnLine plus uid and skey; without one, OffLine
        // plus the visit key from AppPreferences, which guest tests set before their first call.
        String who = skey != null ? "OnLine?uid=70001&skey=" + skey : "OffLine?visitkey=" + AppPreferences.getVisitKey();
        // The call name and suffix are joined directly, so "modify/AddProduct" becomes
        // "modify/AddProductOnLine?uid=70001&skey=…". The p value is URL-encoded, turning "1001|1"
        // into "1001%7C1". Only the reply's data object is returned.
        try (InputStream in = new URL(server.url() + "/any/" + call + who + "&p=" + java.net.URLEncoder.encode(p, "UTF-8")).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /**
     * Finds the cart line whose Id equals skuid in a fresh ShowCart reply. It returns null when no
     * block holds that line, which the delete tests assert.
     */
    private JSONObject line(String skuid) throws Exception {
        for (Object b : cart("app/ShowCart", "").getJSONArray("BlockList")) {
            // Blocks without a SubList hold no product lines and are skipped. Only the first
            // SubList entry of each block is searched.
            if (((JSONObject) b).getJSONArray("SubList") == null) continue;
            for (Object i : ((JSONObject) b).getJSONArray("SubList").getJSONObject(0).getJSONArray("Items")) {
                if (((JSONObject) i).getString("Id").equals(skuid)) return (JSONObject) i;
            }
        }
        return null;
    }

    /**
     * Runs CartActivity through create, start and resume, then settles so the cart's first load is
     * on screen before the test reads it.
     */
    private Activity open() throws Exception {
        Activity a = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppStart.settle();
        return a;
    }

    /**
     * Depth-first walk that adds every view with the id that is shown, meaning it and all its
     * ancestors are visible. The same list is returned so calls can be chained or sized.
     */
    public static List<View> views(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    /**
     * Returns the first shown match in depth-first order, which for per-line ids is the topmost
     * cart line. It fails with the id's resource name when none is shown.
     */
    static View view(Activity a, int id) {
        List<View> all = views(a.getWindow().getDecorView(), id, new ArrayList<>());
        assertTrue("no view " + a.getResources().getResourceEntryName(id), !all.isEmpty());
        return all.get(0);
    }

    private String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * Clicks the first shown view with the id and settles, so the server call and the redraw it
     * starts are done before the next assertion.
     */
    private void click(Activity a, int id) throws Exception {
        view(a, id).performClick();
        AppStart.settle();
    }

    /**
     * One line at quantity 1. Plus and minus must each change both the server's Num and the number
     * shown.
     */
    @Test
    public void userCartLoadsAndPlusMinusRedrawFromServer() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1");
        Activity a = open();
        assertEquals(server.state.product("1001").getString("name"), text(a, R.id.product_name));
        assertEquals("1", text(a, R.id.number));
        // the quantity buttons show a shape and a word; minus is off at the least quantity
        View sub = view(a, R.id.sub);
        // At quantity 1 the minus button is disabled and has a laid-out drawable, while plus is
        // selected.
        assertTrue(((ImageView) sub).getDrawable() != null && sub.getWidth() > 0 && !sub.isEnabled() && view(a, R.id.plus).isSelected());
        // The buttons' grandparent row must also show the "-" and "+" texts, collected by the
        // search test's texts helper.
        assertTrue(KwMixedSearchResultActivityTest.texts((View) sub.getParent().getParent(), new ArrayList<>()).containsAll(List.of("-", "+")));

        click(a, R.id.plus);
        assertEquals(2, line("1001").getIntValue("Num"));
        assertEquals("2", text(a, R.id.number));

        click(a, R.id.sub);
        assertEquals(1, line("1001").getIntValue("Num"));
        assertEquals("1", text(a, R.id.number));
    }

    /**
     * Two ticked lines, so the first total covers both. Each tick control must change the server's
     * IsCd flags.
     */
    @Test
    public void unselectItemAndSelectAllChangeServerTicksAndTotal() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1,1002|1");
        Activity a = open();
        String both = text(a, R.id.totl_pr);

        // Unticks the first line, 1001, so its IsCd drops to 0 and the total no longer matches the
        // two-line value.
        click(a, R.id.good_view);
        assertEquals(0, line("1001").getIntValue("IsCd"));
        assertTrue(!both.equals(text(a, R.id.totl_pr)));

        // Select all ticks everything again: the cart-level IsCd is 1 and the total returns to the
        // two-line value.
        click(a, R.id.select_all);
        assertEquals(1, cart("app/ShowCart", "").getIntValue("IsCd"));
        assertEquals(both, text(a, R.id.totl_pr));

        // After the first shown head_check is clicked, 1001 is unticked while 1002 keeps its tick.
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
        // Checkout starts the next activity through the application. Its extras must name the
        // order-confirm route.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("order-confirm"));
    }

    /**
     * No login here, so skey stays null and both the seeding call and the app use the visit key.
     */
    @Test
    public void guestCartLoadsByVisitKeyAndCheckoutAsksLogin() throws Exception {
        AppPreferences.setVisitKey("guest-1");
        cart("modify/AddProduct", "1002|3");
        Activity a = open();
        assertEquals("3", text(a, R.id.number));
        click(a, R.id.to_check);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // A guest checkout must start a login screen instead of order confirm, checked by class
        // name.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().toLowerCase().contains("login"));
    }

    @Test
    public void plusOverStockIsRefusedAndCountStays() throws Exception {
        skey = login(server);
        // Fills the line to the product's full stock, so one more plus would exceed it.
        int stock = server.state.product("1001").getIntValue("stock");
        cart("modify/AddProduct", "1001|" + stock);
        Activity a = open();
        click(a, R.id.plus);
        // The refused plus leaves both the server's Num and the shown number at the stock count.
        assertEquals(stock, line("1001").getIntValue("Num"));
        assertEquals(String.valueOf(stock), text(a, R.id.number));
    }

    @Test
    public void typedQuantityIsSentAndShown() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1");
        Activity a = open();
        // Tapping the number opens a dialog. Typing 5 and pressing OK must send 5 to the server
        // and redraw it.
        click(a, R.id.number);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.modify_num_edit)).setText("5");
        d.findViewById(R.id.modify_num_ok).performClick();
        AppStart.settle();
        assertEquals(5, line("1001").getIntValue("Num"));
        assertEquals("5", text(a, R.id.number));
    }

    @Test
    public void swapBuyPickReachesTheCart() throws Exception {
        skey = login(server);
        // Product 1009 carries a swap-buy offer whose pick screen is reached from the line's
        // promotion row.
        cart("modify/AddProduct", "1009|1");
        Activity a = open();
        String before = text(a, R.id.totl_pr);
        click(a, R.id.promotion_change_buy);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The pick screen is built from the intent the cart started, so it gets the same extras
        // the app would pass.
        Activity pick = Robolectric.buildActivity(CartChangeBuyActivity.class, next).setup().get();
        AppStart.settle();
        click(pick, R.id.cart_change_item_select);
        click(pick, R.id.cart_change_ok);
        assertTrue(pick.isFinishing());
        // The first entry in the line's GList is marked selected on the server.
        assertEquals(1, line("1009").getJSONArray("GList").getJSONObject(0).getIntValue("Select"));
        // The cart is redrawn from the pick's reply: the total now holds the swap-buy gift's price.
        assertTrue(!before.equals(text(a, R.id.totl_pr)));
        // The shown total must equal the server's Price in cents at two decimals; for example,
        // 12345 shows as "123.45".
        assertEquals(String.format("%.2f", cart("app/ShowCart", "").getIntValue("Price") / 100.0), text(a, R.id.totl_pr));
    }

    /** The swap-buy rule screen shows the rule's condition count for the main product and puts that count in the cart. */
    @Test
    public void swapBuyRuleAddsTheShownCountOfTheMainProduct() throws Exception {
        skey = login(server);
        // Replaces the rule reply with a condition count of 2, a limit of 5 and one gift on sku
        // 1002, so the test knows which count to expect.
        server.route("promotion.mallapi.example/pm4search/GetBuyAHuanB", r -> "{\"errno\":0,\"data\":{\"limitNum\":5,\"conditionNum\":2,"
                + "\"giftInfoList\":[{\"skuId\":1002,\"giftName\":\"gift\",\"price\":990,\"giftNum\":1,\"giftType\":0}]}}");
        // The main product is built by hand instead of coming from a cart line. Its title matches
        // product 1001.
        com.quarinex.socialeb.ui.product.model.CartChangeBuyMainProductModel main = new com.quarinex.socialeb.ui.product.model.CartChangeBuyMainProductModel();
        main.setTitle(server.state.product("1001").getString("name"));
        main.setNum(10);
        main.setMultiplierAddOrMinus(1);
        // A bare activity hosts startForResult so the started intent can be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CartChangeBuyActivity.startForResult(from, main, false, "1001", "r1", "1", "8000", "0");
        Activity pick = Robolectric.buildActivity(CartChangeBuyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        AppStart.settle();
        // The count shown is the rule's conditionNum.
        assertEquals("2", text(pick, R.id.cart_change_num));
        click(pick, R.id.cart_change_item_select);
        click(pick, R.id.cart_change_ok);
        // After the pick and OK, the cart holds 1001 at that count of 2.
        assertEquals(2, line("1001").getIntValue("Num"));
    }

    @Test
    public void guestMoveToFavouritesLogsInFirstThenMoves() throws Exception {
        // A guest with one line opens edit mode and tries to move it to favourites.
        AppPreferences.setVisitKey("guest-fav");
        cart("modify/AddProduct", "1002|1");
        Activity a = open();
        click(a, R.id.title_right_textview);
        click(a, R.id.cart_edit_move_to_attention);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(login), login.getComponent().getClassName().endsWith("LoginActivity"));
        // No favourite request has reached the server yet, since the guest has not logged in.
        assertTrue(!server.log.contains("POST attention.mallapi.example/attention/SetAttentionCommodity"));

        // The login screen is built from the started intent and walked through: enter the phone,
        // request a code, enter the code, log in.
        Activity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) l.findViewById(R.id.et_login_phone)).setText("13800000001");
        l.findViewById(R.id.tv_login_code).performClick();
        AppStart.settle();
        ((TextView) l.findViewById(R.id.et_login_code)).setText("246810");
        l.findViewById(R.id.tv_login).performClick();
        // The move runs after login completes, possibly over several settles. The loop runs at
        // most 6 times and stops as soon as the favourite POST is in the log.
        for (int i = 0; i < 6 && !server.log.contains("POST attention.mallapi.example/attention/SetAttentionCommodity"); i++) AppStart.settle();
        assertTrue(AccountManager.getInstance().isLogin());
        assertTrue(server.log.toString(), server.log.contains("POST attention.mallapi.example/attention/SetAttentionCommodity"));
    }

    /**
     * Runs on a tall 360x1600 dp screen so the sold-out block and its clear row are laid out and
     * shown together with the other lines.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void clearInvalidDeletesSoldOutLines() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1,1008|1");
        // Setting stock to 0 after adding makes 1008 sold out, so the cart shows it under the
        // invalid block.
        server.state.product("1008").put("stock", 0);
        Activity a = open();
        click(a, R.id.cart_exception_clear_rl);
        JSONObject all = cart("app/ShowCart", "");
        // Only the block holding 1001 remains, with a total count of 1, and the clear row is no
        // longer shown.
        assertEquals(1, all.getJSONArray("BlockList").size());
        assertEquals(1, all.getIntValue("TNum"));
        assertTrue(views(a.getWindow().getDecorView(), R.id.cart_exception_clear_rl, new ArrayList<>()).isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void fareRowOpensTheFareBreakdown() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1002|1");
        Activity a = open();
        ((View) view(a, R.id.result_tv).getParent()).performClick();
        AppStart.settle();
        TextView total = ShadowDialog.getLatestDialog().findViewById(R.id.total_tv);
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("¥10"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void fastCleanDeletesTheSoldOutGroup() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1,1008|1");
        // Same sold-out setup as above. Fast clean from edit mode deletes the sold-out group after
        // its dialog's confirm.
        server.state.product("1008").put("stock", 0);
        Activity a = open();
        click(a, R.id.title_right_textview);
        click(a, R.id.cart_edit_fast_clean);
        ShadowDialog.getLatestDialog().findViewById(R.id.cart_fast_delete).performClick();
        AppStart.settle();
        JSONObject all = cart("app/ShowCart", "");
        assertEquals(1, all.getIntValue("TNum"));
        // The in-stock line survives.
        assertNotNull(line("1001"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void storeCouponIsClaimedFromTheCart() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1008|1");
        Activity a = open();
        // Opens the store's coupon dialog from the block header and claims the listed coupon.
        click(a, R.id.cart_header_get_coupon_ll);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("乐拼玩具店满50减5", ((TextView) d.findViewById(R.id.tv_coupon_name)).getText().toString());
        d.findViewById(R.id.tv_coupon_btn).performClick();
        AppStart.settle();
        // Asks the coupon route directly for the user's coupons usable on 1008 at quantity 1. The
        // claimed coupon makes the available count 1.
        try (InputStream in = new URL(server.url() + "/any/coupon4cart/GetCoupons?uid=70001&skey=" + skey + "&items=1008%7C1").openStream()) {
            assertEquals(1, JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getIntValue("AvailableTotalNum"));
        }
    }

    @Test
    public void editModeDeletesTheTickedLinesAfterConfirm() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1,1002|1,1003|1");
        // Unticks 1003 on the server first, so edit mode's delete removes only the ticked 1001 and
        // 1002.
        cart("modify/UnSelectProduct", "1003");
        Activity a = open();
        click(a, R.id.title_right_textview);
        click(a, R.id.cart_edit_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppStart.settle();
        assertEquals(null, line("1001"));
        assertEquals(null, line("1002"));
        assertNotNull(line("1003"));
    }

    @Test
    public void longPressDeleteRemovesTheLineOnServerAndScreen() throws Exception {
        skey = login(server);
        cart("modify/AddProduct", "1001|1,1002|1");
        Activity a = open();
        // A long press on the first line's root view opens the delete confirm.
        view(a, R.id.root_view).performLongClick();
        AppStart.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppStart.settle();
        assertEquals(null, line("1001"));
        // Only one product name is left on screen, and it is 1002's.
        assertEquals(1, views(a.getWindow().getDecorView(), R.id.product_name, new ArrayList<>()).size());
        assertEquals(server.state.product("1002").getString("name"), text(a, R.id.product_name));
    }
}

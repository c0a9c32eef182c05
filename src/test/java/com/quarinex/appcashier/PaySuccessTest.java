/*
 * Tests the pay-success page and the cashier against a local shop server. texts and list walk a
 * view tree to collect its text or find its first RecyclerView, and recommendCalls counts the
 * server's recommendation requests. cashierFor places a real order through the server's HTTP
 * routes (log in, fill the cart, submit) and opens the cashier by routing its link. find, row and
 * tap then locate and press pay-type rows by their visible text. Each test gets a fresh server.
 */
package com.quarinex.appcashier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.appcashier.activity.CashierActivity;
import com.quarinex.appcashier.activity.PaySuccessActivity;
import com.alibaba.fastjson.JSON;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.ui.cart.CartFragmentTest;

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

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay-success page (cmd kwpaysuccess) and the cashier (cmd khzwcashier; billing is a stand-in: never paid). */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects the text of every TextView depth first, one per line and with no visibility check,
     * so contains assertions can find any value placed in the tree.
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Returns the first RecyclerView met depth first, or null when the tree has none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    private int recommendCalls() {
        int n = 0;
        // Holds the log's own monitor while iterating, so additions made under the same lock
        // cannot change the list mid-loop.
        synchronized (server.log) {
            // Matches by suffix, so any method or host prefix on the logged line still counts.
            for (String l : server.log) if (l.endsWith("RmdInPaySuccess")) n++;
        }
        return n;
    }

    @Test
    public void paySuccessShowsOrderAndPagesRecommendations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("key_orderprice", 12900).putExtra("key_ordercode", "88001").putExtra("key_orderpayment", 12900);
        Activity a = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        AppStart.settle();
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("88001"));
        assertTrue(shown, shown.contains(server.state.product("1001").getString("name")));
        // Opening the page must make exactly one recommendation request, for the first page.
        assertEquals(1, recommendCalls());

        RecyclerView rv = list(a.getWindow().getDecorView());
        rv.getLayoutParams().height = 300;   // shorter than the first page, so the user can scroll
        rv.requestLayout();
        AppStart.settle();
        // Scrolling 5000 pixels inside a 300-pixel list reaches its end, which must request one
        // more page, for two requests in total.
        rv.scrollBy(0, 5000);
        AppStart.settle();
        assertEquals(2, recommendCalls());
        // The bound is the server's product count plus two, and items beyond that are not pinned,
        // hence a lower bound rather than equality.
        assertTrue(rv.getAdapter().getItemCount() >= 2 + server.state.products.size());
    }

    /** The cart holds skus, the order page submits the order, and the order's cashier link opens the cashier. */
    private Activity cashierFor(String skus) throws Exception {
        // The session key from login and the uid go as query parameters on every server call
        // below.
        String skey = CartFragmentTest.login(server), who = "?uid=70001&skey=" + skey;
        // The skus string is URL-encoded into the p parameter in the form the callers pass, such
        // as "1001|1"; only the effect on the server's cart matters, so the reply is closed
        // unread.
        new URL(server.url() + "/any/modify/AddProductOnLine" + who + "&p=" + java.net.URLEncoder.encode(skus, "UTF-8")).openStream().close();
        String orderId;
        try (InputStream in = new URL(server.url() + "/order.mallapi.example/order/SubmitOrder" + who).openStream()) {
            // The order id is read from data.orderid of the JSON reply; a reply without a data
            // object makes getJSONObject return null and this line throw.
            orderId = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("orderid");
        }
        // A bare activity exists only to give the router something to open the link from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.quarinex.router.Router.getInstance().route("https://www.shopapp.example?cmd=khzwcashier&orderid=" + orderId).open(from);
        AppStart.settle();
        // The cashier start is read from the application's record of started activities, then the
        // cashier is built from that intent so it carries the routed order id.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), next.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, next).setup().get();
        AppStart.settle();
        return cashier;
    }

    /** The visible view showing the text, or its nearest parent with the id (id 0: the view itself). */
    private static View find(View v, String text, int id) {
        // A match needs the exact text on a shown view, so rows still hidden behind the
        // more-pay-types control are not found.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            while (id != 0 && v.getId() != id) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, id);
            if (found != null) return found;
        }
        return null;
    }

    private static View row(Activity a, String name) {
        // Widens a pay-type label to its cashier_Item_RL row, where the tests read the sel_tv
        // selection marker.
        return find(a.getWindow().getDecorView(), name, R.id.cashier_Item_RL);
    }

    private static void tap(View v) throws Exception {
        v.performClick();
        AppStart.settle();
    }

    private static String result(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_pay_result)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void cashierShowsTheOrdersPayTypesAndPayLeavesItUnpaid() throws Exception {
        Activity cashier = cashierFor("1001|1");
        String shown = texts(cashier.getWindow().getDecorView());
        // The order total shows, and two pay types are listed while the third stays hidden until
        // the more-pay-types control is tapped below.
        assertTrue(shown, shown.contains("¥129") && shown.contains("礼品卡") && shown.contains("银联支付") && !shown.contains("银联信用卡"));

        tap(row(cashier, "银联支付"));
        // Selection is exclusive between these rows: after the tap only the tapped row's sel_tv is
        // selected.
        assertTrue(row(cashier, "银联支付").findViewById(R.id.sel_tv).isSelected());
        assertFalse(row(cashier, "礼品卡").findViewById(R.id.sel_tv).isSelected());
        tap(find(cashier.getWindow().getDecorView(), cashier.getString(R.string.cashier_more_pay_type), R.id.cashier_more_pay));
        assertNotNull(row(cashier, "银联信用卡"));

        // Paying never completes: the result text becomes the unpaid string and no further screen
        // starts.
        tap(cashier.findViewById(R.id.tv_pay));
        assertEquals(cashier.getString(R.string.cashier_unpaid), result(cashier));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void cardsInstalmentsAndPromotionsFollowTheOrder() throws Exception {
        Activity cashier = cashierFor("1001|1");
        // The gift card row's card list opens a dialog with two deductions, 100 and 29, which add
        // up to the order's total of 129.
        tap(row(cashier, "礼品卡").findViewById(R.id.card_list_tv));
        String cards = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(cards, cards.contains("卡券抵扣100") && cards.contains("卡券抵扣29"));
        ShadowDialog.getLatestDialog().dismiss();

        // The three-instalment option of ¥43 covers the ¥129 order (3 × 43 = 129); once tapped,
        // its label gains a tick prefix.
        tap(find(cashier.getWindow().getDecorView(), "¥43×3期", R.id.left_bxh_detail));
        assertNotNull(find(cashier.getWindow().getDecorView(), "✓ ¥43×3期", 0));
        // The promotion entry, labelled with the not-used string, opens a dialog whose rule needs
        // an order of ¥300, more than this order's ¥129.
        tap(find(cashier.getWindow().getDecorView(), cashier.getString(R.string.cashier_bxh_not_use), R.id.bxh_promotion_ll));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单满¥300可用"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(cashier.findViewById(R.id.tv_pay));
        assertEquals(cashier.getString(R.string.cashier_unpaid), result(cashier));

        // An order id the server does not hold shows the not-found text in the result view.
        Intent other = new Intent(cashier, CashierActivity.class).putExtra("orderid", "1");
        Activity none = Robolectric.buildActivity(CashierActivity.class, other).setup().get();
        AppStart.settle();
        assertEquals("订单不存在", result(none));
    }
}

package com.quarinex.appcashier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.appcashier.activity.CashierActivity;
import com.quarinex.appcashier.activity.PaySuccessActivity;
import com.quarinex.socialeb.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay-success page (cmd kwpaysuccess) and the cashier (cmd khzwcashier, billing stand-in: never paid). */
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

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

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
        synchronized (server.log) {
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
        assertEquals(1, recommendCalls());

        RecyclerView rv = list(a.getWindow().getDecorView());
        rv.getLayoutParams().height = 300;   // shorter than the first page, so the user can scroll
        rv.requestLayout();
        AppStart.settle();
        rv.scrollBy(0, 5000);
        AppStart.settle();
        assertEquals(2, recommendCalls());
        assertTrue(rv.getAdapter().getItemCount() >= 2 + server.state.products.size());
    }

    @Test
    public void cashierAnswersUnpaid() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.quarinex.router.Router.getInstance().route("https://www.shopapp.example?cmd=khzwcashier&orderid=88001").open(from);
        AppStart.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), next.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, next).setup().get();
        cashier.findViewById(R.id.tv_pay).performClick();
        AppStart.settle();
        assertEquals(cashier.getString(R.string.cashier_unpaid), ((TextView) cashier.findViewById(R.id.tv_pay_result)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Tests of product search: the keyword page and the result page. openKeyPage opens the keyword
 * page through route socialebHomeSearch, building ProductSearchKeyActivity from the intent the
 * router records. The paging test adds 24 matching products to the server state and opens the
 * result page directly with a key extra. The keyword test types a word, follows the result intent
 * to the result list, then reopens the keyword page to check its history.
 */
package com.quarinex.socialeb.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.router.Router;
import com.quarinex.socialeb.ui.home.fragment.SocialebProductSearchResultFragment;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.activity.ProductSearchKeyActivity;
import com.quarinex.socialeb.ui.home.activity.ProductSearchResultActivity;
import com.quarinex.socialeb.ui.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProductSearchTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Any intents queued before the route are dropped by next(), which keeps only the last.
     */
    private Activity openKeyPage() throws Exception {
        Router.getInstance().build("socialebHomeSearch").navigation(RuntimeEnvironment.getApplication());
        Intent intent = MMZHomeFragmentTest.next();
        Activity page = Robolectric.buildActivity(ProductSearchKeyActivity.class, intent).setup().get();
        AppStart.settle();
        return page;
    }

    @Test
    public void resultsComeTwentyAPageAndScrollingLoadsTheRest() throws Exception {
        // Adds 24 copies of product 1002 with skuids 2001 to 2024 and names padded by %02d, from
        // "练习杯 01" to "练习杯 24", so the key "练习杯" matches all of them.
        for (int i = 1; i <= 24; i++) {
            JSONObject p = (JSONObject) server.state.products.get("1002").clone();
            p.put("skuid", String.valueOf(2000 + i));
            p.put("name", String.format("练习杯 %02d", i));
            server.state.products.put(p.getString("skuid"), p);
        }
        LoginActivityTest.logIn("13800000001", "246810");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchResultActivity.class).putExtra("key", "练习杯");
        FragmentActivity a = Robolectric.buildActivity(ProductSearchResultActivity.class, intent).setup().get();
        AppStart.settle();
        SocialebProductSearchResultFragment page = (SocialebProductSearchResultFragment) a.getSupportFragmentManager().getFragments().get(0);
        // The first page holds 20 results.
        assertEquals(20, page.getAdapter().getItems().size());
        // Scrolling 100000 pixels reaches the end of the list, which asks for the next page;
        // settling lets it answer, giving 20 + 4 = 24 items.
        page.getRecyclerView().scrollBy(0, 100000);
        AppStart.settle();
        assertEquals(24, page.getAdapter().getItems().size());
    }

    @Test
    public void keywordOpensResultsAndIsKeptInHistory() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        Activity page = openKeyPage();
        ((EditText) page.findViewById(R.id.edt_search)).setText("保温");
        page.findViewById(R.id.tv_search_go).performClick();
        Intent result = MMZHomeFragmentTest.next();
        assertEquals(ProductSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("保温", result.getStringExtra("key"));

        Activity list = Robolectric.buildActivity(ProductSearchResultActivity.class, result).setup().get();
        LoginActivityTest.settleUntil(() -> MMZHomeFragmentTest.find(list.getWindow().getDecorView(), "儿童保温水杯") != null);
        View root = list.getWindow().getDecorView();
        assertNotNull(MMZHomeFragmentTest.find(root, "儿童保温水杯"));
        // A product whose name lacks the keyword must be absent from the list.
        assertNull(MMZHomeFragmentTest.find(root, "婴儿推车"));

        // Opening the keyword page again must show the history block holding the word just
        // searched, showing the search was stored.
        Activity again = openKeyPage();
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_all_view).getVisibility());
        assertNotNull(MMZHomeFragmentTest.find(again.findViewById(R.id.history_all_view), "保温"));
    }
}

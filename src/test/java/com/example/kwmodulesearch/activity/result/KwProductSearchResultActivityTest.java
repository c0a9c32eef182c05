/*
 * Opens the product search result screen against the fake ShopServer and reads back the product
 * rows that its fragment's adapter holds. open builds the activity from an intent carrying key,
 * popid or search_url, lets the app settle, and returns the first KwProductSearchResultFragment.
 * rows then filters the adapter items down to product titles. The tests cover paging on scroll,
 * shop-limited search and a keyword given together with a search link.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.kwmodulesearch.fragment.KwProductSearchResultFragment;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.socialeb.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class KwProductSearchResultActivityTest {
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
     * Only ProductRow items count, so any other item types in the adapter are left out of the
     * names.
     */
    private static List<String> rows(KwProductSearchResultFragment f) {
        List<String> names = new ArrayList<>();
        for (Object item : f.getAdapter().getItems()) {
            if (item instanceof SearchResponseBean.ProductRow) names.add(((SearchResponseBean.ProductRow) item).getSkuTitle());
        }
        return names;
    }

    /**
     * Returns the first product list fragment and fails the test with an AssertionError when the
     * screen has none.
     */
    private KwProductSearchResultFragment open(Intent intent) throws Exception {
        KwProductSearchResultActivity page = Robolectric.buildActivity(KwProductSearchResultActivity.class, intent).setup().get();
        AppStart.settle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof KwProductSearchResultFragment) return (KwProductSearchResultFragment) f;
        }
        throw new AssertionError("no product list");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Clones product 1002 into SKUs 2001 to 2024. %02d pads the numbers, so the names run from
        // "练习杯 01" to "练习杯 24" and sort in that order.
        for (int i = 1; i <= 24; i++) {
            JSONObject p = (JSONObject) server.state.products.get("1002").clone();
            p.put("skuid", String.valueOf(2000 + i));
            p.put("name", String.format("练习杯 %02d", i));
            server.state.products.put(p.getString("skuid"), p);
        }
        KwProductSearchResultFragment list = open(new Intent().putExtra("key", "练习杯"));
        // The first page holds 20 of the 24 matches.
        assertEquals(20, rows(list).size());
        RecyclerView rv = list.getRecyclerView();
        // Measuring and laying the list out on a 1080×1920 area gives it children, without which
        // scrollBy cannot reach the end and trigger the next page.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.scrollBy(0, 100000);
        AppStart.settle();
        List<String> names = rows(list);
        // The second page adds the remaining 4 rows, giving 20 + 4 = 24, with the last product at
        // index 23.
        assertEquals(24, names.size());
        assertEquals("练习杯 24", names.get(23));
    }

    @Test
    public void shopSearchListsOnlyThatShopsProducts() throws Exception {
        KwProductSearchResultFragment list = open(new Intent().putExtra("key", "婴儿").putExtra("popid", "9001"));
        // A popid in the intent must send the search to the cooperator endpoint rather than the
        // general search.
        assertTrue(server.log.toString(), server.log.contains("POST so.shop.example/api/search/cooperator"));
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片"), rows(list));
    }

    /** A keyword passed together with a search link still narrows the search. */
    @Test
    public void keywordPassedWithASearchLinkIsSearched() throws Exception {
        KwProductSearchResultFragment list = open(new Intent().putExtra("key", "婴儿").putExtra("search_url", "https://m.shop.example/search.html?sort=1"));
        // The fake catalogue holds 4 products whose names start with 婴儿, and each row must be one
        // of them, which shows that the key was applied along with the link.
        assertEquals(4, rows(list).size());
        for (String name : rows(list)) assertTrue(name, name.startsWith("婴儿"));
    }
}

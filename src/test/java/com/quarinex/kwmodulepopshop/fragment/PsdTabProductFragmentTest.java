/*
 * Robolectric tests for the all-products tab of the shop page. Opening shop 9001 and clicking the
 * first tab hosts a PsdTabProductFragment inside PsdFloatSearchFragment. That fragment's price,
 * sales and in-stock bars reorder or filter the list after each reload from ShopServer. Product
 * names are picked out of the shown texts by prefix, so the assertions compare only product order.
 * A separate test stops the server so the reload fails, and then expects the network error view
 * rather than the empty view.
 */
package com.quarinex.kwmodulepopshop.fragment;

import android.view.View;

import com.quarinex.kwmodulepopshop.R;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PsdTabProductFragmentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> names(PsdTabProductFragment list) {
        List<String> out = new ArrayList<>();
        // Keeps only texts that start with one of the two prefixes the test products' names share,
        // dropping prices and labels while keeping screen order.
        for (String t : shown(list)) if (t.startsWith("婴儿") || t.startsWith("宝宝")) out.add(t);
        return out;
    }

    private PsdTabProductFragment allProducts() throws Exception {
        MMZBrivaLorActivity page = open("9001");
        page.findViewById(R.id.ll_tab_layout_1).performClick();
        AppStart.settle();
        // The list fragment belongs to PsdFloatSearchFragment's child manager, not the activity's,
        // so it is looked up there; get() throws if no such child exists.
        return find(page, PsdFloatSearchFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PsdTabProductFragment).map(f -> (PsdTabProductFragment) f).findFirst().get();
    }

    @Test
    public void priceSortTogglesSalesMostSoldFirstAndStockOnlyHidesSoldOut() throws Exception {
        PsdTabProductFragment list = allProducts();
        // The order before any sort bar is tapped.
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "宝宝学步鞋 软底防滑"), names(list));
        // the first price tap sorts cheapest first, the next dearest first
        List<String> ascending = List.of("婴儿纸尿裤 M码 64片", "婴儿纯棉连体衣 三件装", "宝宝学步鞋 软底防滑");
        list.requireView().findViewById(R.id.fl_sort_price).performClick();
        AppStart.settle();
        assertEquals(ascending, names(list));
        list.requireView().findViewById(R.id.fl_sort_price).performClick();
        AppStart.settle();
        assertEquals(List.of("宝宝学步鞋 软底防滑", "婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片"), names(list));
        // sales 5100, 860, 410
        list.requireView().findViewById(R.id.fl_sort_sales).performClick();
        AppStart.settle();
        // Most sold first gives the same order as cheapest first, because sales of 5100, 860 and
        // 410 fall in the ascending-price order.
        assertEquals(ascending, names(list));

        // The in-stock filter drops the sold-out walking shoes and leaves two of the three
        // products.
        list.requireView().findViewById(R.id.fl_sort_exist).performClick();
        AppStart.settle();
        assertFalse(names(list).toString(), names(list).contains("宝宝学步鞋 软底防滑"));
        assertEquals(2, names(list).size());
    }

    @Test
    public void failedLoadShowsTheNetworkErrorInsteadOfTheEmptyView() throws Exception {
        PsdTabProductFragment list = allProducts();
        // With the server stopped before the next tap, the sales-sort reload request fails.
        server.stop();
        list.requireView().findViewById(R.id.fl_sort_sales).performClick();
        AppStart.settle();
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.view_net_error).getVisibility());
        assertNotEquals(View.VISIBLE, list.requireView().findViewById(R.id.view_empty).getVisibility());
    }
}

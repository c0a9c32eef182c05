/*
 * Exercises the product search result page against a local shop server: each test logs in, opens
 * the page with a search word in the "key" extra and lets pending work finish through
 * AppStart.settle. It then taps sort controls or rows and checks either the product titles the
 * result fragment's adapter holds, in order, or the intent the tap started. A fresh server is
 * started before every test and stopped after it, so every test begins from the same standard
 * data.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.ui.home.model.SOSearchProductResponseModule;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.ui.home.activity.ProductSearchResultActivity;
import com.quarinex.socialeb.ui.home.fragment.SocialebProductSearchResultFragment;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ShopServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class KwSocialebProductSearchResultActivityTest {
    /**
     * Server the tests run against; a new one is started in setUp and stopped in tearDown.
     */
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
     * Reads product titles in adapter order, skipping adapter items that are not products, so the
     * sort assertions compare only products. It takes the first fragment of the page's manager, so
     * the result fragment must be the first one attached.
     */
    private static List<String> names(ProductSearchResultActivity page) {
        List<String> out = new java.util.ArrayList<>();
        SocialebProductSearchResultFragment list = (SocialebProductSearchResultFragment) page.getSupportFragmentManager().getFragments().get(0);
        for (Object o : list.getAdapter().getItems()) if (o instanceof SOSearchProductResponseModule.Product) out.add(((SOSearchProductResponseModule.Product) o).getSkuTitle());
        return out;
    }

    @Test
    public void priceBothWaysAndSalesMostSoldFirst() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchResultActivity.class).putExtra("key", "儿童");
        ProductSearchResultActivity page = Robolectric.buildActivity(ProductSearchResultActivity.class, intent).setup().get();
        // Settling before the first tap lets the initial search fill the list, so the sort taps
        // act on loaded results.
        AppStart.settle();
        // the first price tap (down arrow) sorts dearest first, the next cheapest first
        page.findViewById(R.id.priceLL).performClick();
        AppStart.settle();
        assertEquals(List.of("儿童保温水壶 600ml 吸管款", "儿童益智积木 100粒", "儿童保温水杯 400ml"), names(page));
        page.findViewById(R.id.priceLL).performClick();
        AppStart.settle();
        assertEquals(List.of("儿童保温水杯 400ml", "儿童益智积木 100粒", "儿童保温水壶 600ml 吸管款"), names(page));
        // Sorting by sales puts the building blocks first although they sit in the middle of both
        // price orders, so this order cannot come from either price sort.
        page.findViewById(R.id.sale_ll).performClick();
        AppStart.settle();
        assertEquals(List.of("儿童益智积木 100粒", "儿童保温水杯 400ml", "儿童保温水壶 600ml 吸管款"), names(page));
    }

    @Test
    public void resellerResultSharesAndBuysTheProduct() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchResultActivity.class).putExtra("key", "学步鞋");
        ProductSearchResultActivity page = Robolectric.buildActivity(ProductSearchResultActivity.class, intent).setup().get();
        AppStart.settle();
        SocialebProductSearchResultFragment list = (SocialebProductSearchResultFragment) page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = list.getRecyclerView();
        // RecyclerView makes no row views until it is measured and laid out; exact 1080 by 3000
        // pixel specs give it a fixed area to place rows in, so child views exist to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        // The last laid-out child is the row tapped below; the detail check at the end expects it
        // to carry sku 1004.
        View row = rv.getChildAt(rv.getChildCount() - 1);

        row.findViewById(R.id.img_share).performClick();
        AppStart.settle();
        // The share tap is judged only by a child fragment now existing in the list fragment, not
        // by what that fragment shows.
        assertFalse(list.getChildFragmentManager().getFragments().isEmpty());

        // Tapping the row itself, not a button in it, must open product details with the row's sku
        // in the "skuid" extra.
        row.performClick();
        Intent detail = MMZHomeFragmentTest.next();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("skuid"));
    }
}

/*
 * Robolectric tests for the mixed search results page, each run against a ShopServer started
 * before the test and stopped after it. search() opens the page with a "key" extra and settles it.
 * products() reads the product titles out of the product fragment's adapter instead of the screen,
 * so the checks do not depend on layout. The tests cover the request sent to the server, the tab
 * labels, sorting by sales and by price, row and cart navigation, the in-stock filter, and the
 * filter drawer's price range with its reset.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.fragment.KwProductSearchResultFragment;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.ui.cart.activity.CartActivity;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KwMixedSearchResultActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** The product rows listed in the product tab's fragment. */
    private static List<String> products(KwMixedSearchResultActivity page) {
        List<String> names = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof KwProductSearchResultFragment)) continue;
            for (Object item : ((KwProductSearchResultFragment) f).getAdapter().getItems()) {
                if (item instanceof SearchResponseBean.ProductRow) names.add(((SearchResponseBean.ProductRow) item).getSkuTitle());
            }
        }
        return names;
    }

    private KwMixedSearchResultActivity search(String key) throws Exception {
        Intent intent = new Intent().putExtra("key", key);
        KwMixedSearchResultActivity page = Robolectric.buildActivity(KwMixedSearchResultActivity.class, intent).setup().get();
        AppStart.settle();
        return page;
    }

    @Test
    public void tabsFromServerAndProductsOfTheWord() throws Exception {
        KwMixedSearchResultActivity page = search("婴儿");
        // server.log records each request, and the word search must go to the mixed search
        // endpoint.
        assertTrue(server.log.toString(), server.log.contains("POST so.shop.example/api/search/mixed"));
        assertTrue(texts(page.findViewById(R.id.tabLayout), new ArrayList<>()).toString(),
                texts(page.findViewById(R.id.tabLayout), new ArrayList<>()).contains("商品(4)"));
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "婴儿湿巾 80抽 6包", "婴儿推车 轻便折叠"), products(page));
    }

    @Test
    public void salesMostSoldFirstAndPriceTogglesDirection() throws Exception {
        KwMixedSearchResultActivity page = search("婴儿");
        page.findViewById(R.id.sale_ll).performClick();
        AppStart.settle();
        List<String> byPrice = List.of("婴儿湿巾 80抽 6包", "婴儿纸尿裤 M码 64片", "婴儿纯棉连体衣 三件装", "婴儿推车 轻便折叠");
        // Sorting by sales happens to give the same order as sorting by price from cheapest, so
        // one list serves both checks.
        assertEquals(byPrice, products(page)); // also most-sold first: 7800, 5100, 860, 150
        // the first price tap shows the down arrow and sorts dearest first, the next one cheapest first
        page.findViewById(R.id.priceLL).performClick();
        AppStart.settle();
        assertEquals(List.of("婴儿推车 轻便折叠", "婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "婴儿湿巾 80抽 6包"), products(page));
        page.findViewById(R.id.priceLL).performClick();
        AppStart.settle();
        // The second price tap returns to cheapest first, the same list as byPrice.
        assertEquals(byPrice, products(page));
    }

    @Test
    public void productRowOpensItsDetailAndCartButtonTheCart() throws Exception {
        KwMixedSearchResultActivity page = search("婴儿");
        KwProductSearchResultFragment list = (KwProductSearchResultFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KwProductSearchResultFragment).findFirst().get();
        RecyclerView rv = list.getRecyclerView();
        // The RecyclerView is measured and laid out at a fixed 1080×3000 so that it binds view
        // holders. findViewHolderForAdapterPosition returns null for a position that is not bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        int row = 0;
        while (!(list.getAdapter().getItems().get(row) instanceof SearchResponseBean.ProductRow)) row++;
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_search_item).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("skuid"));

        page.findViewById(R.id.rl_cart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stockOnlyHidesSoldOutProductsAndUncheckingBringsThemBack() throws Exception {
        KwMixedSearchResultActivity page = search("暖贝");
        // The search for 暖贝 returns three products, and the third one is the one the stock-only
        // box must hide.
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "宝宝学步鞋 软底防滑"), products(page));
        page.findViewById(R.id.rl_search_checkbox).performClick();
        AppStart.settle();
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片"), products(page));
        page.findViewById(R.id.rl_search_checkbox).performClick();
        AppStart.settle();
        // Unchecking the box must bring back all three products.
        assertEquals(3, products(page).size());
    }

    @Test
    public void drawerPriceRangeKeepsOnlyTheProductsInIt() throws Exception {
        KwMixedSearchResultActivity page = search("婴儿");
        page.findViewById(R.id.search_filter).performClick();
        // The filter drawer's content is the fragment held in R.id.metaLL.
        Fragment filter = page.getSupportFragmentManager().findFragmentById(R.id.metaLL);
        com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.shown(filter);
        ((EditText) filter.requireView().findViewById(R.id.searchFilterMinPriceEdt)).setText("50");
        ((EditText) filter.requireView().findViewById(R.id.searchFilterMaxPriceEdt)).setText("200");
        page.findViewById(R.id.confirm).performClick();
        AppStart.settle();
        // The range 50 to 200 keeps the first two products and drops the other two of the four.
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片"), products(page));
        // 重置 empties the price fields and the next 确定 lists every product again
        page.findViewById(R.id.search_filter).performClick();
        page.findViewById(R.id.reset).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.shown(filter);
        assertEquals("", ((EditText) filter.requireView().findViewById(R.id.searchFilterMinPriceEdt)).getText().toString());
        page.findViewById(R.id.confirm).performClick();
        AppStart.settle();
        // After reset and confirm, all four products return, so the earlier price range is not
        // kept.
        assertEquals(4, products(page).size());
    }
}

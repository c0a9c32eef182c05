package com.example.kwmodulesearch.activity.result;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.kwmodulesearch.R;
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
        assertTrue(server.log.toString(), server.log.contains("POST so.shop.example/api/search/mixed"));
        assertTrue(texts(page.findViewById(R.id.tabLayout), new ArrayList<>()).toString(),
                texts(page.findViewById(R.id.tabLayout), new ArrayList<>()).contains("商品(4)"));
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "婴儿湿巾 80抽 6包", "婴儿推车 轻便折叠"), products(page));
    }

    @Test
    public void priceSortReordersAndTogglesDirection() throws Exception {
        KwMixedSearchResultActivity page = search("婴儿");
        page.findViewById(R.id.priceLL).performClick();
        AppStart.settle();
        assertEquals(List.of("婴儿湿巾 80抽 6包", "婴儿纸尿裤 M码 64片", "婴儿纯棉连体衣 三件装", "婴儿推车 轻便折叠"), products(page));
        page.findViewById(R.id.priceLL).performClick();
        AppStart.settle();
        assertEquals(List.of("婴儿推车 轻便折叠", "婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "婴儿湿巾 80抽 6包"), products(page));
    }

    @Test
    public void stockOnlyHidesSoldOutProductsAndUncheckingBringsThemBack() throws Exception {
        KwMixedSearchResultActivity page = search("暖贝");
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "宝宝学步鞋 软底防滑"), products(page));
        page.findViewById(R.id.rl_search_checkbox).performClick();
        AppStart.settle();
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片"), products(page));
        page.findViewById(R.id.rl_search_checkbox).performClick();
        AppStart.settle();
        assertEquals(3, products(page).size());
    }

    @Test
    public void drawerPriceRangeKeepsOnlyTheProductsInIt() throws Exception {
        KwMixedSearchResultActivity page = search("婴儿");
        page.findViewById(R.id.search_filter).performClick();
        Fragment filter = page.getSupportFragmentManager().findFragmentById(R.id.metaLL);
        com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.shown(filter);
        ((EditText) filter.requireView().findViewById(R.id.searchFilterMinPriceEdt)).setText("50");
        ((EditText) filter.requireView().findViewById(R.id.searchFilterMaxPriceEdt)).setText("200");
        page.findViewById(R.id.confirm).performClick();
        AppStart.settle();
        assertEquals(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片"), products(page));
    }
}

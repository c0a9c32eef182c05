/*
 * Robolectric tests for the category search page, run against a ShopServer that is started before
 * each test and stopped after it. Each test builds the activity and calls AppStart.settle. It then
 * takes the activity's first fragment as the host and finds the tab fragment it wants among the
 * host's child fragments. The test reads that tab's texts, clicks rows found by their visible
 * text, and checks the intent the page started. The static view helper is the only way rows are
 * located, so every click depends on the exact label the screen shows.
 */
package com.example.kwmodulesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivityTest;
import com.example.kwmodulesearch.activity.result.KwProductSearchResultActivity;
import com.example.kwmodulesearch.fragment.KwSearchAgeFragment;
import com.example.kwmodulesearch.fragment.KwSearchBrandFragment;
import com.example.kwmodulesearch.fragment.KwSearchCategoryFragment;
import com.example.kwmodulesearch.model.CMSBrandBean;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.ui.h5.H5Activity;
import com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest;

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
public class SearchCategoryActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The visible view in the tree showing exactly this text. */
    static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = view(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void categoriesListTheirBrandsAndABrandOpensTheCategorySearch() throws Exception {
        SearchCategoryActivity page = Robolectric.buildActivity(SearchCategoryActivity.class).setup().get();
        AppStart.settle();
        // The activity's first fragment hosts the tabs in its child fragment manager. get() throws
        // if no category tab is attached.
        KwSearchCategoryFragment tab = (KwSearchCategoryFragment) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof KwSearchCategoryFragment).findFirst().get();
        List<String> shown = MMZBrivaLorActivityTest.shown(tab);
        assertTrue(shown.toString(), shown.containsAll(List.of("童装", "喂养用品", "玩具", "暖贝")));
        // The brand 乐拼 must be absent before a category is chosen, which proves the brand list
        // depends on the selected category.
        assertFalse(shown.toString(), shown.contains("乐拼"));

        ((View) view(tab.requireView(), "玩具").getParent()).performClick();
        // Settle again so the brands of 玩具 are loaded and bound before the texts are read a second
        // time.
        AppStart.settle();
        shown = MMZBrivaLorActivityTest.shown(tab);
        assertTrue(shown.toString(), shown.contains("乐拼"));

        ((View) view(tab.requireView(), "乐拼").getParent()).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each intent can be
        // read only once.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(KwProductSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The category path must reach the product results with searchpath "205". The age path
        // below expects "204".
        assertEquals("205", next.getStringExtra("searchpath"));
    }

    @Test
    public void brandTabOpensABrandsProductsAndAgeTabListsAnAgesCategories() throws Exception {
        SearchCategoryActivity page = Robolectric.buildActivity(SearchCategoryActivity.class).setup().get();
        AppStart.settle();
        Fragment host = page.getSupportFragmentManager().getFragments().get(0);

        host.requireView().findViewById(R.id.search_brand_tab).performClick();
        AppStart.settle();
        Fragment brands = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof KwSearchBrandFragment).findFirst().get();
        List<String> shown = MMZBrivaLorActivityTest.shown(brands);
        assertTrue(shown.toString(), shown.containsAll(List.of("柔芯", "乐拼", "小河马", "暖贝", "乐行", "晴朗")));
        View brand = view(brands.requireView(), "暖贝");
        while (!(brand.getTag() instanceof CMSBrandBean.Brand)) brand = (View) brand.getParent();
        brand.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // the brand name goes URL-encoded into the query (UTF-8 of 暖贝)
        assertEquals("https://so.store.example/result/product?metaattrs=55_11&brandName=%E6%9A%96%E8%B4%9D", next.getStringExtra("key_web_url"));

        // The age tab is switched on the same host fragment, so a new child fragment is looked up
        // after the click.
        host.requireView().findViewById(R.id.search_age_tab).performClick();
        AppStart.settle();
        Fragment ages = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof KwSearchAgeFragment).findFirst().get();
        shown = MMZBrivaLorActivityTest.shown(ages);
        assertTrue(shown.toString(), shown.containsAll(List.of("0-1岁", "1-3岁", "3-6岁", "童装", "纸尿裤")));
        // 童鞋 appears only after the age 1-3岁 is picked, as the later click requires.
        assertFalse(shown.toString(), shown.contains("童鞋"));
        ((View) view(ages.requireView(), "1-3岁").getParent()).performClick();
        AppStart.settle();
        ((View) view(ages.requireView(), "童鞋").getParent()).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(KwProductSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("204", next.getStringExtra("searchpath"));
    }
}

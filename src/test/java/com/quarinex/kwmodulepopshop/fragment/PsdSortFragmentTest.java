/*
 * Robolectric test for the shop page's category tab. It opens MMZBrivaLorActivity for shop 9001
 * through the shared open helper, switches to the second tab, and reads the category names
 * PsdSortFragment shows. It then taps one category and follows the resulting intent into
 * MMZProductSearchResultActivity, checking which products are listed. A ShopServer runs for each
 * test and login is called with it first; open, find and shown come by static import from
 * MMZBrivaLorActivityTest.
 */
package com.quarinex.kwmodulepopshop.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;

import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivityTest;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.socialeb.ui.mmzpopshop.activity.MMZProductSearchResultActivity;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PsdSortFragmentTest {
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

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null when no view in the tree matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void shopCategoriesListedAndOneOpensItsSearch() throws Exception {
        MMZBrivaLorActivity page = open("9001");
        page.findViewById(R.id.ll_tab_layout_2).performClick();
        AppStart.settle();
        PsdSortFragment sort = find(page, PsdSortFragment.class);
        List<String> texts = shown(sort);
        assertTrue(texts.toString(), texts.containsAll(List.of("童装", "纸尿裤", "童鞋")));
        // Besides the three expected categories, this one must not be listed for the shop.
        assertFalse(texts.toString(), texts.contains("玩具"));
        View category = withText(sort.requireView(), "纸尿裤");
        while (!category.hasOnClickListeners()) category = (View) category.getParent();
        category.performClick();
        // The tap is read back from the application's started-activity queue; Robolectric records
        // the intent but does not launch the activity.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMZProductSearchResultActivity.class.getName(), search.getComponent().getClassName());
        // popid carries the shop id, which ties the search to shop 9001.
        assertEquals("9001", search.getStringExtra("popid"));
        // the shop's search opens on that category: only the shop's products of it
        Activity result = Robolectric.buildActivity(MMZProductSearchResultActivity.class, search).setup().get();
        AppStart.settle();
        // texts appends every text found in the result's view tree to the list it is given and
        // returns it.
        List<String> shown = KwMixedSearchResultActivityTest.texts(result.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("婴儿纸尿裤 M码 64片"));
        assertFalse(shown.toString(), shown.contains("婴儿纯棉连体衣 三件装"));
    }
}

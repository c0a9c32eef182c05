/*
 * A Robolectric test of the pick-a-recipe flow, run against a ShopServer started before the test
 * and stopped after it. The recipe keyword page is opened with key_from 1 and a word is typed and
 * searched. The intent that search starts is used to build the recipe results page. The test reads
 * the recipe titles from the results fragment's adapter, lays out the list, and clicks the first
 * recipe row. It then expects both the results page and the keyword page to be finishing.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.key.KwSearchKeyRecipeActivity;
import com.example.kwmodulesearch.fragment.KwRecipeSearchResultFragment;
import com.example.kwmodulesearch.model.SearchRecipeResponseBean;
import com.quarinex.socialeb.AppStart;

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

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KwRecipeSearchResultActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickingARecipeFromItsSearchClosesTheSearchPages() throws Exception {
        // key_from 1: the recipe search was opened to pick a recipe
        Intent start = new Intent(RuntimeEnvironment.getApplication(), KwSearchKeyRecipeActivity.class).putExtra("key_from", 1);
        KwSearchKeyRecipeActivity key = Robolectric.buildActivity(KwSearchKeyRecipeActivity.class, start).setup().get();
        AppStart.settle();
        ((EditText) key.findViewById(R.id.edt_search)).setText("南瓜");
        key.findViewById(R.id.tv_search_go).performClick();
        Intent next = shadowOf(key).getNextStartedActivity();
        assertEquals(KwRecipeSearchResultActivity.class.getName(), next.getComponent().getClassName());

        // The results page is built from the intent the keyword page started, so key_from and the
        // word reach it just as they would in the app.
        KwRecipeSearchResultActivity page = Robolectric.buildActivity(KwRecipeSearchResultActivity.class, next).setup().get();
        AppStart.settle();
        KwRecipeSearchResultFragment list = null;
        // list stays null if no recipe fragment is attached, and the next line then throws a
        // NullPointerException.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof KwRecipeSearchResultFragment) list = (KwRecipeSearchResultFragment) f;
        List<String> titles = new ArrayList<>();
        for (Object item : list.getAdapter().getItems()) if (item instanceof SearchRecipeResponseBean.RowObj) titles.add(((SearchRecipeResponseBean.RowObj) item).getTitleText());
        assertEquals(List.of("南瓜小米粥", "南瓜鸡蛋饼"), titles);

        RecyclerView rv = list.getRecyclerView();
        // Measured and laid out at a fixed size so that rows are bound as child views with their
        // tags set.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        // Clicks the first laid-out child whose tag is a RowObj, which skips any other kind of
        // row, and stops after one click.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).getTag() instanceof SearchRecipeResponseBean.RowObj) {
                rv.getChildAt(i).performClick();
                break;
            }
        }
        AppStart.settle();
        assertTrue(page.isFinishing());
        // Picking a recipe must finish the keyword page as well as the results page.
        assertTrue(key.isFinishing());
    }
}

/*
 * Robolectric tests for the keyword-entry pages, each run against a ShopServer started before the
 * test and stopped after it. Pages are reached the way the app reaches them: a link is routed
 * through Router, and the intent it queues on the application is taken from the shadow. That
 * intent is then used to build the activity. The tests check the hot words and the default hint,
 * the search history, link words, the empty-box behaviour, and voice input, by reading the intents
 * each action starts.
 */
package com.example.kwmodulesearch.activity.key;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity;
import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KwSearchKeyMainActivityTest {
    private ShopServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the keyword page the way the app's links do (route kwmixkeysearch, type 1). */
    private KwSearchKeyMainActivity openKeyPage() throws Exception {
        Router.getInstance().route("https://w.shop.example?cmd=kwmixkeysearch&type=1").open(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        KwSearchKeyMainActivity page = (KwSearchKeyMainActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(KwSearchKeyMainActivity.class), intent).setup().get();
        AppStart.settle();
        return page;
    }

    /**
     * Reads every direct child as a TextView in child order. A child of any other type throws a
     * ClassCastException.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void eachSearchLinkTypeOpensItsKeywordPage() throws Exception {
        // Each row pairs a query suffix with the keyword page it must open. Some links use keyType
        // and others use type, and keyType=9 and type=100 both lead to the course page.
        Object[][] links = {{"keyType=0", KwSearchKeyMainActivity.class}, {"keyType=1", KwSearchKeyProductActivity.class},
                {"keyType=8", KwSearchKeyDocumentActivity.class}, {"keyType=9", KwSearchKeyCourseActivity.class},
                {"type=6", KwSearchKeyConsultantActivity.class}, {"type=100", KwSearchKeyCourseActivity.class},
                {"type=7&popid=9001", KwSearchKeyBrivaLorActivity.class}};
        // Declared outside the loop so that it still holds the last routed intent, the shop link
        // with popid 9001, which builds the shop page below.
        Intent intent = null;
        for (Object[] link : links) {
            Router.getInstance().route("https://so.shop.example?cmd=kwb2csearch&" + link[0]).open(app);
            intent = shadowOf(app).getNextStartedActivity();
            assertEquals(link[0].toString(), ((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
        }
        // the shop's keyword page searches inside the shop the link names
        KwSearchKeyMainActivity store = Robolectric.buildActivity(KwSearchKeyBrivaLorActivity.class, intent).setup().get();
        AppStart.settle();
        ((EditText) store.findViewById(R.id.edt_search)).setText("婴儿");
        store.findViewById(R.id.tv_search_go).performClick();
        // The shop id from the link must be carried into the search the go button starts.
        assertEquals("9001", shadowOf(store).getNextStartedActivity().getStringExtra("popid"));
    }

    @Test
    public void hotAndDefaultWordsShownAndHotWordOpensResultsAndHistory() throws Exception {
        KwSearchKeyMainActivity page = openKeyPage();
        ViewGroup hot = page.findViewById(R.id.flex_hot_tag);
        // hot words = best sellers' categories + the top store (with its link); default word = top brand
        assertEquals(Arrays.asList("洗护用品", "纸尿裤", "玩具", "小河马母婴店"), texts(hot));
        assertEquals("柔芯", ((EditText) page.findViewById(R.id.edt_search)).getHint().toString());

        // Child 1 is 纸尿裤, per the order asserted above.
        hot.getChildAt(1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(KwMixedSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("纸尿裤", next.getStringExtra("key"));

        // A second page instance must show the history area, so the search just made was kept
        // beyond the first activity.
        KwSearchKeyMainActivity again = openKeyPage();
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_all_view).getVisibility());
        again.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.history_all_view).getVisibility());
    }

    @Test
    public void wordWithLinkOpensItsPageAndEmptyBoxSearchesDefaultWord() throws Exception {
        KwSearchKeyMainActivity page = openKeyPage();
        ViewGroup hot = page.findViewById(R.id.flex_hot_tag);
        // Child 3 is the store entry, which carries its own link instead of a search word.
        hot.getChildAt(3).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertNotEquals(KwMixedSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The extras are compared as one string, so the check only proves the store link appears
        // somewhere in them.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("https://shop.mall.example/9002"));

        // After the close button is tapped, the go button must fall back to the hint word 柔芯.
        page.findViewById(R.id.search_key_close).performClick();
        page.findViewById(R.id.tv_search_go).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(KwMixedSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("柔芯", next.getStringExtra("key"));
    }

    @Test
    public void withoutHotWordsTheAreaHidesAndAnEmptyBoxSearchesNothing() throws Exception {
        // The server is stopped before the page opens, so the page loads with no hot words and no
        // default word.
        server.stop();
        KwSearchKeyMainActivity page = openKeyPage();
        assertEquals(View.GONE, page.findViewById(R.id.hot_all_view).getVisibility());
        page.findViewById(R.id.tv_search_go).performClick();
        // With no typed text and no default word, tapping the go button starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
    @Test
    public void voiceSearchesTheHeardWordAndSilenceOnlyTellsTheUser() throws Exception {
        KwSearchKeyMainActivity page = openKeyPage();
        // On the first tap SpeechRecognizer.heard has not been set by this test, and the page must
        // only show the failure toast.
        page.findViewById(R.id.rl_search_port).performClick();
        AppStart.settle();
        assertEquals(page.getString(R.string.search_voice_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // A static field on SpeechRecognizer supplies the recognised word for the next tap.
        com.iflytek.cloud.SpeechRecognizer.heard = "纸尿裤";
        page.findViewById(R.id.rl_search_port).performClick();
        AppStart.settle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(KwMixedSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("纸尿裤", next.getStringExtra("key"));
    }
}

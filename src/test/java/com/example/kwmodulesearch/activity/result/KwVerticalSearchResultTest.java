/*
 * Checks the keyword pages and result pages of each search vertical: shops and stores as tabs of
 * the mixed result page, then consultants, documents and courses from their own keyword pages.
 * search builds a keyword page from an intent, types a word, taps search and builds whichever
 * activity that tap started. fragment then finds a result fragment by class, rows and firstRow
 * read its adapter items and laid-out row views, and openedPage checks that a tap started the web
 * page activity and returns its address. A fresh local server runs around each test.
 */
package com.example.kwmodulesearch.activity.result;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.key.KwSearchKeyConsultantActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyCourseActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyDocumentActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyMainActivity;
import com.example.kwmodulesearch.fragment.KwConsultantSearchResultFragment;
import com.example.kwmodulesearch.fragment.KwCourseSearchResultFragment;
import com.example.kwmodulesearch.fragment.KwDocumentSearchResultFragment;
import com.example.kwmodulesearch.fragment.KwStoreSearchResultFragment;
import com.example.kwmodulesearch.fragment.KwSearchResultBaseFragment;
import com.example.kwmodulesearch.fragment.KwShopSearchResultFragment;
import com.example.kwmodulesearch.model.KwSearchStoreResponseModel;
import com.example.kwmodulesearch.model.SearchConsultantResponseBean;
import com.example.kwmodulesearch.model.SearchCourseResponseBean;
import com.example.kwmodulesearch.model.SearchDocumentResponseBean;
import com.example.kwmodulesearch.model.SearchShopResponseBean;
import com.google.android.material.tabs.TabLayout;
import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.ui.h5.H5Activity;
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
import java.util.function.Function;

import server.ShopServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KwVerticalSearchResultTest {
    private ShopServer server;
    /**
     * Application context used to route links and build the keyword page intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a keyword page, types the word and searches; returns the result page it started. */
    private <T extends Activity> T search(Intent keyIntent, String word) throws Exception {
        // The keyword page class is taken from the intent's component name and must extend
        // KwSearchKeyMainActivity; asSubclass throws ClassCastException otherwise, so a route
        // leading anywhere else fails here.
        Class<? extends KwSearchKeyMainActivity> cls = Class.forName(keyIntent.getComponent().getClassName()).asSubclass(KwSearchKeyMainActivity.class);
        KwSearchKeyMainActivity key = Robolectric.buildActivity(cls, keyIntent).setup().get();
        AppStart.settle();
        ((EditText) key.findViewById(R.id.edt_search)).setText(word);
        key.findViewById(R.id.tv_search_go).performClick();
        // getNextStartedActivity hands back the intent the search tap started; if the tap started
        // nothing it is null and the next line throws.
        Intent next = shadowOf(key).getNextStartedActivity();
        // The cast to T is unchecked: the caller's declared page type must match the activity
        // actually started, or the assignment at the call site throws ClassCastException.
        @SuppressWarnings("unchecked")
        T page = (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppStart.settle();
        return page;
    }

    private static <F extends KwSearchResultBaseFragment> F fragment(Activity page, Class<F> cls) {
        // The page is cast to KwMixedSearchResultActivity, so the consultant, document and course
        // pages passed here must be of that class too. Returns the first attached fragment of the
        // requested class and fails with an AssertionError naming it when there is none.
        for (Fragment f : ((KwMixedSearchResultActivity) page).getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list's rows of the given type, named by the function. */
    private static <R> List<String> rows(KwSearchResultBaseFragment list, Class<R> type, Function<R, String> name) {
        List<String> out = new ArrayList<>();
        // Keeps adapter order, so the assertions check both which rows exist and their order;
        // items of other types are skipped.
        for (Object item : list.getAdapter().getItems()) if (type.isInstance(item)) out.add(name.apply(type.cast(item)));
        return out;
    }

    /** Lays the list out and returns the view of its first row of the given type. */
    private static View firstRow(KwSearchResultBaseFragment list, Class<?> type) {
        RecyclerView rv = list.getRecyclerView();
        // Rows get views only after measure and layout, and findViewHolderForAdapterPosition gives
        // null for a position with no laid-out view, so the matching item must fall inside these
        // 3000 pixels.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        List<?> items = list.getAdapter().getItems();
        for (int i = 0; i < items.size(); i++) if (type.isInstance(items.get(i))) return rv.findViewHolderForAdapterPosition(i).itemView;
        throw new AssertionError("no row of " + type.getSimpleName());
    }

    private String openedPage(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Every tapped row that opens a page here must start the web page activity; the address is
        // returned from its "key_web_url" extra.
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("key_web_url");
    }

    @Test
    public void eachVerticalSearchListsItsRowsAndOpensTheTappedOne() throws Exception {
        // shops and stores: tabs of the mixed results (keyword page route kwmixkeysearch)
        Router.getInstance().route("https://w.shop.example?cmd=kwmixkeysearch").open(app);
        // Routing only started the keyword page; search picks that recorded intent up from the
        // application and runs the search on it.
        KwMixedSearchResultActivity mixed = search(shadowOf(app).getNextStartedActivity(), "玩具");
        TabLayout tabs = mixed.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are read from each tab's custom view, so a tab without one would throw here;
            // the count in brackets is part of the title text.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_textview)).getText().toString());
        }
        // The tab indexes 1 and 3 selected below depend on this order.
        assertEquals(List.of("商品(4)", "门店(1)", "顾问(2)", "店铺(1)"), titles);

        // Settling after the selection lets the tab's results load before fragment and rows read
        // them.
        tabs.getTabAt(1).select();
        AppStart.settle();
        KwSearchResultBaseFragment shops = fragment(mixed, KwShopSearchResultFragment.class);
        assertEquals(List.of("乐拼玩具体验店 中山路店"), rows(shops, SearchShopResponseBean.RowObj.class, SearchShopResponseBean.RowObj::getStoreName));
        firstRow(shops, SearchShopResponseBean.RowObj.class).performClick();
        // Only the start of the address is checked, so parameters appended after the cmd do not
        // affect the test.
        assertTrue(openedPage(mixed).startsWith("https://w.shop.example/store/index.html?code=501&cmd=kwstoreInfo"));

        tabs.getTabAt(3).select();
        AppStart.settle();
        KwSearchResultBaseFragment stores = fragment(mixed, KwStoreSearchResultFragment.class);
        assertEquals(List.of("乐拼玩具店"), rows(stores, KwSearchStoreResponseModel.RowsBean.class, KwSearchStoreResponseModel.RowsBean::getShopName));
        // The tap goes to the search_store_rl view inside the row, not to the row view itself.
        firstRow(stores, KwSearchStoreResponseModel.RowsBean.class).findViewById(R.id.search_store_rl).performClick();
        // a pop shop's row (link cmd=kwpopshopdetail) opens the pop shop
        Intent shop = shadowOf(mixed).getNextStartedActivity();
        // The pop shop screen must receive the id from the row's link as the popId extra.
        assertEquals(MMZBrivaLorActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("9003", shop.getStringExtra("popId"));

        // consultants, documents and courses: their own keyword pages (a consultant's tap routes cmd=usercard and a
        // course's the key sqmediadetail, pages of modules this app does not hold)
        KwConsultantSearchResultActivity consultant = search(new Intent(app, KwSearchKeyConsultantActivity.class), "辅食");
        // Consultant rows are only listed here; no row is tapped.
        KwSearchResultBaseFragment consultants = fragment(consultant, KwConsultantSearchResultFragment.class);
        assertEquals(List.of("李育婴", "王营养"), rows(consultants, SearchConsultantResponseBean.RowObj.class, SearchConsultantResponseBean.RowObj::getName));

        KwDocumentSearchResultActivity document = search(new Intent(app, KwSearchKeyDocumentActivity.class), "辅食");
        // one tab: its strip (a nameless "null(0)" tab) stays hidden
        assertFalse(document.findViewById(R.id.tabLayout).isShown());
        KwSearchResultBaseFragment documents = fragment(document, KwDocumentSearchResultFragment.class);
        assertEquals(List.of("六个月宝宝的第一口辅食", "辅食机试用报告"), rows(documents, SearchDocumentResponseBean.RowObj.class, SearchDocumentResponseBean.RowObj::getTitleText));
        // Unlike the shop row, the document row opens an exact address, so it is compared in full.
        firstRow(documents, SearchDocumentResponseBean.RowObj.class).performClick();
        assertEquals("http://article.portal.example/detail/d801.html", openedPage(document));

        KwCourseSearchResultActivity course = search(new Intent(app, KwSearchKeyCourseActivity.class), "辅食");
        KwSearchResultBaseFragment courses = fragment(course, KwCourseSearchResultFragment.class);
        // Course items expose their title as the public field name, so a lambda reads it in place
        // of a getter method reference.
        assertEquals(List.of("辅食添加 21 讲"), rows(courses, SearchCourseResponseBean.Content.class, c -> c.name));
    }
}

/*
 * Robolectric tests for a shop's storefront screen, its new-arrivals tab and its search, run
 * against a fake ShopServer seeded with shops and products. Public static helpers sign in the
 * seeded user, open a shop through the app's router link, find fragments nested one level deep and
 * collect the texts a laid-out view shows. Tests call login before open, so requests made while
 * the page loads carry a valid session. Each page is built by hand from the intent the router or a
 * click started, then settled so loaded data reaches the views before texts are read.
 */
package com.quarinex.socialeb.ui.mmzpopshop.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivityTest;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.component.view.NoScrollViewPager;
import com.quarinex.router.Router;
import com.quarinex.socialeb.ui.mmzpopshop.fragment.MMZPsdHomeFragment;
import com.quarinex.socialeb.ui.mmzpopshop.fragment.MMZPsdTabProductNewFragment;
import com.quarinex.socialeb.ui.ktalk.KTalkActivity;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountManager;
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
public class MMZBrivaLorActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs seeded user 70001 in and stores the account the way the app's login does. */
    public static void login(ShopServer server) {
        // The server creates a session and returns its key, which goes into the stored account
        // JSON so later requests authenticate against that same session.
        String skey = server.state.signIn("70001");
        AccountManager.getInstance().loadSocialInfoJson(1, "{\"uid\":\"70001\",\"skey\":\"" + skey + "\",\"mobile\":\"13800000001\"}");
    }

    /** Opens shop popId's page through the app's link (route popshopdetail). */
    public static MMZBrivaLorActivity open(String popId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page is reached through the router with a link, as the app does; the started intent
        // is then checked and used to build the activity.
        Router.getInstance().route("https://w.shop.example?cmd=popshopdetail&popId=" + popId).open(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MMZBrivaLorActivity.class.getName(), intent.getComponent().getClassName());
        MMZBrivaLorActivity page = Robolectric.buildActivity(MMZBrivaLorActivity.class, intent).setup().get();
        AppStart.settle();
        return page;
    }

    /** The texts a fragment's view shows once laid out on a big screen. */
    public static List<String> shown(Fragment f) {
        View v = f.requireView();
        // Measured at an exact 1080×5000 so list views lay out their rows; without layout the
        // texts helper would see few or no items.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
        return KwMixedSearchResultActivityTest.texts(v, new ArrayList<>());
    }

    /** The first fragment of the given class, searched in the page and in each fragment's children. */
    public static <T extends Fragment> T find(MMZBrivaLorActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // Only one level of child fragments is searched; deeper nesting is not found.
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        // Failing with the class name makes a missing tab or page show up at once rather than as a
        // null later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void shopPageShowsItsProductsTabsAndService() throws Exception {
        login(server);
        MMZBrivaLorActivity page = open("9001");
        List<String> home = shown(find(page, MMZPsdHomeFragment.class));
        assertTrue(home.toString(), home.containsAll(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "宝宝学步鞋 软底防滑", "¥99")));
        // The wipes product is in the seed but not among the products this page lists, so its
        // absence is checked as well as the others' presence.
        assertFalse(home.toString(), home.contains("婴儿湿巾 80抽 6包"));

        NoScrollViewPager pager = page.findViewById(R.id.vp);
        assertEquals(4, pager.getAdapter().getCount());
        page.findViewById(R.id.ll_tab_layout_1).performClick();
        // Tab 1 pages the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
        // the service tab hands the shop to its talk page (IM command imktalk) instead of paging
        page.findViewById(R.id.ll_tab_layout_3).performClick();
        // The service tab leaves the pager on the page it was on and starts the talk screen
        // instead.
        assertEquals(1, pager.getCurrentItem());
        Intent talk = shadowOf(page).getNextStartedActivity();
        assertEquals(KTalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("9001", talk.getStringExtra("targetId"));
        // The talk page's web address carries this shop's id.
        assertTrue(talk.getStringExtra("key_web_url"), talk.getStringExtra("key_web_url").contains("shopId=9001"));
    }

    @Test
    public void newArrivalsByShelfDayNewestFirstAndNoTabWithoutThem() throws Exception {
        login(server);
        MMZPsdTabProductNewFragment tab = find(open("9001"), MMZPsdTabProductNewFragment.class);
        List<String> shown = shown(tab);
        // the list is the refresh layout's content and fills the tab
        assertEquals(tab.requireView().getHeight(), tab.requireView().findViewById(R.id.recycler_view).getHeight());
        List<String> expected = List.of("2026-12-12", "婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片", "2026-12-08", "宝宝学步鞋 软底防滑");
        // retainAll keeps only the expected strings in the order shown, so the equality also
        // checks order: each shelf-day heading followed by its products, newest day first.
        shown.retainAll(expected);
        assertEquals(expected, shown);

        MMZBrivaLorActivity other = open("9002");
        ViewPager home = find(other, MMZPsdHomeFragment.class).requireView().findViewById(R.id.vp_psd_home);
        // Shop 9002 has no new arrivals, so its home pager has just one page.
        assertEquals(1, home.getAdapter().getCount());
    }

    @Test
    public void searchInsideTheShopListsOnlyItsMatchingProducts() throws Exception {
        login(server);
        MMZBrivaLorActivity page = open("9001");
        find(page, MMZPsdHomeFragment.class).requireView().findViewById(R.id.tv_psd_home_search).performClick();
        // Read from the application's shadow, since the search click may start the activity
        // through the application context rather than the page.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMZSearchKeyBrivaLorActivity.class.getName(), intent.getComponent().getClassName());
        MMZSearchKeyBrivaLorActivity key = Robolectric.buildActivity(MMZSearchKeyBrivaLorActivity.class, intent).setup().get();
        AppStart.settle();
        ((EditText) key.findViewById(R.id.edt_search)).setText("婴儿");
        key.findViewById(R.id.tv_search_go).performClick();
        Intent search = shadowOf(key).getNextStartedActivity();
        assertEquals(MMZProductSearchResultActivity.class.getName(), search.getComponent().getClassName());
        MMZProductSearchResultActivity result = Robolectric.buildActivity(MMZProductSearchResultActivity.class, search).setup().get();
        AppStart.settle();
        View root = result.getWindow().getDecorView();
        // The whole window is laid out at an exact size so the result list creates its rows before
        // its texts are gathered.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        List<String> shown = KwMixedSearchResultActivityTest.texts(root, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("婴儿纯棉连体衣 三件装", "婴儿纸尿裤 M码 64片")));
        // The wipes product is not among the shown results even though its name contains the
        // search word, so more than the keyword decides what is listed.
        assertFalse(shown.toString(), shown.contains("婴儿湿巾 80抽 6包"));
    }
}

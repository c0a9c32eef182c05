/*
 * Robolectric tests of the MMZHome feed tab, plus view and intent helpers that other home and
 * material tests share. Each test gets a fresh ShopServer, a logged-out account and ButterKnife's
 * click debounce switched back on. find walks a view tree depth-first for visible text, and next
 * drains the app's started-activity queue, keeping the last intent. Tests open screens through
 * MMZHomeActivityTest.openHome or router routes, then wait with LoginActivityTest.settleUntil
 * until server data is drawn. The tests cover feed clicks to detail, search and messages, a feed
 * loading when social info answers before layout, a task popup without its image block, the
 * recommend grid, and a ChildFragment redraw after the back stack.
 */
package com.quarinex.socialeb.ui.home;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.ui.CommonActivity.KwStandardActivity;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.home.fragment.ChildFragment;
import com.quarinex.socialeb.ui.home.fragment.MsgFragment;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.socialeb.eventbus.StatusEvent;

import app.constants.ApiUrls;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp") // the whole feed fits on screen
public class MMZHomeFragmentTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
        resetClickDebounce();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ButterKnife lets one click through per main-looper turn; a click left pending by an earlier test would block all. */
    public static void resetClickDebounce() throws Exception {
        // Sets the static enabled field through reflection. Passing null as the target works only
        // because the field is static. If the class or field is renamed, this throws and every
        // test calling it fails in setup.
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** The first visible view under root showing text (or null). */
    public static View find(View root, String text) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, ends the search of its whole
        // subtree. A TextView matches when its text contains the string, so "abc" is found by
        // searching "b". Children are searched depth-first in index order, so the first hit in
        // that order is returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Returns null when nothing was started. Earlier intents are discarded, so callers call this
     * right after the action whose intent they need, or just to clear the queue.
     */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i, last = null;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) last = i;
        return last;
    }

    @Test
    public void homeFeedDrawsCmsPageAndOpensDetailSearchAndMessages() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity a = MMZHomeActivityTest.openHome();
        // Clears the intents queued while the home opened, so the next call returns only what the
        // product click starts.
        next();
        View home = MMZHomeActivityTest.currentTab(a).getView();
        LoginActivityTest.settleUntil(() -> find(home, "婴儿纯棉连体衣") != null);
        View product = find(home, "婴儿纯棉连体衣");
        assertNotNull(product);
        ((View) product.getParent()).findViewById(R.id.view_root).performClick();
        Intent detail = next();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's debounce re-enables clicks
        assertEquals("1001", detail.getStringExtra("skuid"));
        home.findViewById(R.id.home_search).performClick();
        assertEquals("com.quarinex.socialeb.ui.home.activity.ProductSearchKeyActivity", next().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the unread badge wraps the icon in a container that takes its id
        ((ViewGroup) home.findViewById(R.id.iv_msg)).getChildAt(0).performClick();
        Intent msg = next();
        // Reading the extra through getExtras().get and String.valueOf works whatever type it has
        // and yields "null" instead of throwing if it is absent.
        assertEquals("/kids/social/msg", String.valueOf(msg.getExtras().get("target")));
        // The message intent is built into KwStandardActivity, whose first fragment is expected to
        // be the target page.
        FragmentActivity m = Robolectric.buildActivity(KwStandardActivity.class, msg).setup().get();
        AppStart.settle();
        Fragment page = m.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof MsgFragment);
        assertTrue(page.getChildFragmentManager().getFragments().get(0).isAdded()); // the IM session list
    }

    /** The social info may answer before the home tab is first laid out and registers; its feed loads all the same. */
    @Test
    public void feedLoadsWhenTheSocialInfoAnswersBeforeTheTabIsLaidOut() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        // Only create, start and resume run, not visible, so the ViewPager has no frame and has
        // created no tab while the social info request is answered.
        org.robolectric.android.controller.ActivityController<MMZHomeActivity> home =
                Robolectric.buildActivity(MMZHomeActivity.class).create().start().resume();
        LoginActivityTest.settleUntil(() -> server.log.toString().contains("GetSocialInfo"));
        assertEquals(0, ((ViewGroup) home.get().findViewById(R.id.viewpager)).getChildCount()); // no frame yet, so no tab
        // visible() attaches the window, and the layout that follows creates the first tab, whose
        // feed must still load.
        home.visible();
        View feed = MMZHomeActivityTest.currentTab(home.get()).getView();
        LoginActivityTest.settleUntil(() -> find(feed, "婴儿纯棉连体衣") != null);
        assertNotNull(find(feed, "婴儿纯棉连体衣"));
    }

    /** A task popup reply whose content has no image and link block shows no popup, and the home feed still draws. */
    @Test
    public void taskPopupWithoutItsImageBlockLeavesHomeWorking() throws Exception {
        // The task query answers with content holding only a taskCode, so the popup has no image
        // or link block to show.
        server.route("msgbox.shopapi.example/msgbox-web/bstask/query.do", r -> "{\"code\":0,\"content\":{\"taskCode\":\"t1\"}}");
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity a = MMZHomeActivityTest.openHome();
        View home = MMZHomeActivityTest.currentTab(a).getView();
        // Waits until the task query has been sent, then settles so its reply is handled before
        // the feed is checked.
        LoginActivityTest.settleUntil(() -> server.log.toString().contains("bstask/query.do"));
        AppStart.settle();
        LoginActivityTest.settleUntil(() -> find(home, "婴儿纯棉连体衣") != null);
        assertNotNull(find(home, "婴儿纯棉连体衣"));
    }

    @Test
    public void recommendedGridListsThePoolProducts() throws Exception {
        // Opens the standard page with the recommend target. Its data URL is the apphome JSON URL
        // with "apphome" replaced by "recommend".
        Router.getInstance().path("/kids/social/standard").withString("target", "/kids/social/home/recommend")
                .withString("title", "为你推荐").withString("url", ApiUrls.apphomeJsonUrl.replace("apphome", "recommend"))
                .navigate(RuntimeEnvironment.getApplication());
        FragmentActivity a = Robolectric.buildActivity(KwStandardActivity.class, next()).setup().get();
        AppStart.settle();
        RecyclerView grid = a.findViewById(R.id.rv_prod);
        // Eight is the number of products the standard server's recommend data is expected to
        // list.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertNotNull(find(a.getWindow().getDecorView(), "为你推荐"));
        assertNotNull(find(grid, "婴儿纯棉连体衣"));
    }

    /** A CMS list put on the back stack and shown again still redraws its rows on a StatusEvent. */
    @Test
    public void cmsListBackFromTheBackStackRedrawsOnStatusEvent() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The commitNow add, the back-stack replace and the immediate pop destroy this
        // ChildFragment's view and build it again before the event is posted.
        ChildFragment list = ChildFragment.newInstance(ApiUrls.apphomeJsonUrl, "首页");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        a.getSupportFragmentManager().popBackStackImmediate();
        AppStart.settle();
        boolean[] redrawn = {false};
        // Registered after the round trip and settle, so only the StatusEvent below can set the
        // flag.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        EventBusHelper.post(new StatusEvent());
        AppStart.settle();
        assertTrue(redrawn[0]);
    }
}

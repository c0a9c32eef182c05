/*
 * Robolectric tests of the older home screen and its parts. Each test runs against a ShopServer
 * started in setUp and stopped in tearDown, with the account logged out and ButterKnife's click
 * debounce switched back on, so no state carries over from an earlier test. The tests drive
 * screens with helpers from LoginActivityTest (logIn, settleUntil) and MMZHomeFragmentTest (find,
 * next). They cover channel tabs loading their CMS pages, a Child2Fragment redrawing after a
 * back-stack round trip, the download_protocol route with and without its link, and a CmsView70006
 * bound to a second model.
 */
package com.quarinex.socialeb.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.eventbus.StatusEvent;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.activity.DownloadProtocolActivity;
import com.quarinex.socialeb.ui.home.activity.HomeActivity;
import com.quarinex.socialeb.ui.home.fragment.Child2Fragment;
import com.quarinex.socialeb.ui.home.model.CmsModel70006;
import com.quarinex.socialeb.ui.home.view.CmsView70006;
import com.quarinex.socialeb.ui.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.AccountManager;
import app.constants.ApiUrls;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen qualifier gives lists room to bind all their rows, so find can reach texts that
 * a short screen would leave unbound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
        // Without this reset, the performClick on a channel tab could be swallowed by a debounce
        // left disabled by a previous test.
        MMZHomeFragmentTest.resetClickDebounce();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The older home: BrandFragment's channel tabs from home-tab.json, each a Child2Fragment drawing its CMS page. */
    @Test
    public void brandHomeShowsChannelTabsAndTheirPages() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // settleUntil keeps settling the app until the predicate holds, so the assertion after it
        // only runs once the tab texts from the server have been drawn.
        LoginActivityTest.settleUntil(() -> MMZHomeFragmentTest.find(root, "新品上架") != null);
        assertNotNull(MMZHomeFragmentTest.find(root, "新品上架"));
        // Clicking the channel's text selects that tab. Its page then makes its own request, which
        // is why there is a second wait before looking for its content.
        MMZHomeFragmentTest.find(root, "母婴").performClick();
        LoginActivityTest.settleUntil(() -> MMZHomeFragmentTest.find(root, "婴儿服饰") != null);
        assertNotNull(MMZHomeFragmentTest.find(root, "婴儿服饰"));
    }

    /** A channel page put on the back stack and shown again still redraws its rows on a StatusEvent. */
    @Test
    public void channelPageBackFromTheBackStackRedrawsOnStatusEvent() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Adding the page with commitNow, replacing it onto the back stack, then popping at once
        // takes its view through destruction and re-creation, which is the case under test.
        Child2Fragment page = Child2Fragment.newInstance(ApiUrls.apphomeJsonUrl, "母婴");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        a.getSupportFragmentManager().popBackStackImmediate();
        AppStart.settle();
        // A one-element array lets the anonymous observer set a flag that the test method can read
        // afterwards.
        boolean[] redrawn = {false};
        // The observer is registered only after the pop and settle, so only a change caused by the
        // posted StatusEvent sets the flag.
        page.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        EventBus.post(new StatusEvent());
        AppStart.settle();
        assertTrue(redrawn[0]);
    }

    /** The download-protocol page waits on its link; opened without one it says so and closes. */
    @Test
    public void downloadProtocolRouteNeedsItsLink() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The router only queues a started intent. next() then takes the last queued one, so the
        // activity is built from exactly the intent the router produced.
        com.quarinex.router.Router.getInstance().build("download_protocol").withString("link", "https://m.shop.example/protocol.html").navigate(app);
        assertFalse(Robolectric.buildActivity(DownloadProtocolActivity.class, MMZHomeFragmentTest.next()).setup().get().isFinishing());
        com.quarinex.router.Router.getInstance().build("download_protocol").navigate(app);
        // The same route without a link extra must make the activity finish during setup.
        FragmentActivity bare = Robolectric.buildActivity(DownloadProtocolActivity.class, MMZHomeFragmentTest.next()).setup().get();
        assertTrue(bare.isFinishing());
        // The expected toast text is resolved from R.string.share_save_pic_fail through the
        // activity, so the test follows that resource's text.
        assertEquals(bare.getString(R.string.share_save_pic_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A 70006 grid given a new model draws the new cells, not the ones it drew before. */
    @Test
    public void cmsGridDrawsEachNewModel() {
        CmsView70006 grid = new CmsView70006(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Two passes over one grid instance. Only the second title is asserted, which fails if the
        // grid keeps drawing its first cells.
        for (String title : new String[]{"新品上架", "婴儿服饰"}) {
            CmsModel70006.DataBean cell = new CmsModel70006.DataBean();
            cell.setTitle(title);
            CmsModel70006 model = new CmsModel70006();
            model.setData(java.util.Collections.singletonList(cell));
            grid.setData(model, null);
            // An exact 400px width and an unbounded height give the grid a real size after layout,
            // so its cells become visible to find.
            grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            grid.layout(0, 0, 400, grid.getMeasuredHeight());
        }
        assertNotNull(MMZHomeFragmentTest.find(grid, "婴儿服饰"));
    }
}

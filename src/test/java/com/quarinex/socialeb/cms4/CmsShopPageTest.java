/*
 * Starts a stub shop server and logs in user 70001 before each test, then opens the invitefans
 * route and finds the inviting-fans fragment among nested fragments. It forces the RecyclerView to
 * lay out its rows, then checks that tapping a fan-gift card starts a detail screen carrying skuid
 * 1001. The server is shared by setUp, the test and tearDown, and tearDown stops it even when an
 * assertion fails.
 */
package com.quarinex.socialeb.cms4;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.cms4.cms4view.Cms4View34004;
import com.quarinex.socialeb.ui.material.MaterialListTest;
import com.quarinex.socialeb.ui.shop.ShopManageTest;
import com.quarinex.socialeb.ui.shop.fragment.MMZInvitingFansFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's CMS pages: the 34001 pool of inviteFans.json is drawn as 34004 fan-gift cards. */
@RunWith(RobolectricTestRunner.class)
public class CmsShopPageTest {

    /**
     * Each test gets a fresh instance, so every test starts from the standard data.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        ShopManageTest.login(server, "70001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Breadth-first search: child managers' fragments are appended to the list being walked, so
     * the index loop reaches nested fragments without recursion. Only added fragments are
     * expanded, because asking an unattached fragment for its child manager throws.
     */
    private static Fragment page(FragmentActivity a) {
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof MMZInvitingFansFragment) return all.get(i);
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Reaching here means the page was never attached under the activity.
        throw new AssertionError("no MMZInvitingFansFragment");
    }

    @Test
    public void fanGiftCardsAreDrawnAndACardOpensItsDetail() throws Exception {
        FragmentActivity activity = (FragmentActivity) MaterialListTest.openRoute(Router.getInstance().build("invitefans"));
        RecyclerView rv = page(activity).getView().findViewById(R.id.recycler_view);
        // A RecyclerView only binds rows that fit its measured height, so an exact 1080 by 8000
        // box makes enough rows exist as children to find cards.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<Cms4View34004> cards = new ArrayList<>();
        // Only direct children that are card views count, so the other row types on the page are
        // skipped.
        for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i) instanceof Cms4View34004) cards.add((Cms4View34004) rv.getChildAt(i));
        assertTrue("the pool's products as fan-gift cards", cards.size() > 0);
        // Drains starts queued while the page opened, so the intent read after the click is the
        // one the click caused.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        cards.get(0).findViewById(R.id.item_root).performClick();
        // Lets posted work run before the started intent is read.
        AppStart.settle();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("1001", detail.getStringExtra("skuid"));
    }
}

/*
 * Robolectric tests for the invite screens, each opened through a router route on a fresh
 * ShopServer with user "70001" logged in. A test finds the page fragment on the opened activity
 * and then runs the shared static helpers on it. rows counts the CMS rows the list actually lays
 * out. reboundBannerLoadsItsPicture checks that a freshly created and bound first row shows an
 * image. inviteOpensTheSharePanel taps the invite button and expects a dialog.
 */
package com.quarinex.socialeb.ui.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.MaterialListTest;
import com.quarinex.socialeb.ui.shop.fragment.KwInvitingFansFragment;
import com.quarinex.socialeb.ui.shop.fragment.MMZInviteStrategyFragment;
import com.quarinex.socialeb.ui.shop.fragment.MMZInvitingFansFragment;
import com.quarinex.socialeb.ui.shop.fragment.MMZInvitingOpenShopFragment;
import com.quarinex.socialeb.ui.shop.fragment.MMZSuperGiftFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Invite fans (image page, CMS page) and invite to open a shop (header, strategy and gift tabs), each with its share. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Each test gets a new server: setUp starts it and tearDown stops it.
     */
    ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // Logging in needs the running server, so it comes after start().
        ShopManageTest.login(server, "70001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The CMS rows the fragment's list lays out (its module rows, not just the adapter's count). */
    static int rows(Fragment f) {
        // A RecyclerView creates child views only when it is laid out, so it is measured and laid
        // out here at a fixed 1080 x 8000 area.
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        // This counts attached rows, not adapter items, so rows that fall below 8000 px would not
        // be counted.
        return rv.getChildCount();
    }

    /** Clicks the page's invite button; the share panel (a dialog) opens. */
    static void inviteOpensTheSharePanel(FragmentActivity activity, Fragment page) throws Exception {
        // The button is looked up on the fragment's own view, so the page must already have its
        // view created.
        page.getView().findViewById(R.id.btn_inviting).performClick();
        AppStart.settle();
        // The check is the lookup of a DialogFragment on the activity, made after
        // AppStart.settle() has run.
        ShopTabTest.child(activity, DialogFragment.class);
    }

    /** A second row bound with the page's banner (as when rows are recycled) still loads its picture. */
    static void reboundBannerLoadsItsPicture(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        // The holder is created straight from the adapter with position 0's view type, not taken
        // from the RecyclerView. Binding position 0 into it copies what happens when a recycled
        // row is reused for the banner.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(row, 0);
        // AT_MOST 1000 lets the row choose its own height up to 1000 px, and layout then uses that
        // measured height.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        row.itemView.layout(0, 0, 1080, row.itemView.getMeasuredHeight());
        // Only the first ImageView found under the row is checked, and it must have a drawable
        // set.
        assertNotNull(ShopManageTest.find(row.itemView, ImageView.class, new ArrayList<>()).get(0).getDrawable());
    }

    @Test
    public void inviteFansPagesShowTheirCmsAndShare() throws Exception {
        FragmentActivity cms = (FragmentActivity) MaterialListTest.openRoute(Router.getInstance().build("invitefans"));
        MMZInvitingFansFragment page = ShopTabTest.child(cms, MMZInvitingFansFragment.class);
        assertTrue(rows(page) >= 2); // banner + gift products of inviteFans.json
        reboundBannerLoadsItsPicture(page);
        inviteOpensTheSharePanel(cms, page);

        // This second route opens a separate activity whose page is a KwInvitingFansFragment, and
        // only its share button is checked.
        FragmentActivity image = (FragmentActivity) MaterialListTest.openRoute(Router.getInstance().build("storeInviteFans"));
        inviteOpensTheSharePanel(image, ShopTabTest.child(image, KwInvitingFansFragment.class));
    }

    @Test
    public void inviteToOpenAShopShowsHeaderStrategyAndGiftTabsAndShares() throws Exception {
        FragmentActivity activity = (FragmentActivity) MaterialListTest.openRoute(Router.getInstance().build("inviteopenshop"));
        MMZInvitingOpenShopFragment page = ShopTabTest.child(activity, MMZInvitingOpenShopFragment.class);
        // The open-shop page lays out exactly one row, and so does its strategy tab.
        assertEquals(1, rows(page));
        assertEquals(1, rows(ShopTabTest.child(activity, MMZInviteStrategyFragment.class)));
        reboundBannerLoadsItsPicture(ShopTabTest.child(activity, MMZInviteStrategyFragment.class));
        // The gift tab needs at least two rows, not an exact count.
        assertTrue(rows(ShopTabTest.child(activity, MMZSuperGiftFragment.class)) >= 2);
        inviteOpensTheSharePanel(activity, page);
    }
}

/*
 * Tests pages reached from the Mine tab on a 400 by 2400 dp screen. Each test starts a standard
 * server, logs out, resets MMZHomeFragmentTest's click debounce, then logs in by phone and code.
 * They check the Mine tab's user name, invite code and the pages its clicks open, that the coupon
 * route loads its web page, and that the contacts page shows the inviter and lets the official
 * contact be copied and saved.
 */
package com.quarinex.socialeb.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.MMZHomeActivityTest;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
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
@Config(qualifiers = "w400dp-h2400dp")
public class Mine2FragmentTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
        // Reset before every test, as the tests tap several views in a row.
        MMZHomeFragmentTest.resetClickDebounce();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mineTabShowsSocialInfoAndItsClicksOpenPages() throws Exception {
        server.state.users.get("70001").put("shopqs", 1); // a shop owner, not a fan: the invite code shows
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity a = MMZHomeActivityTest.openHome();
        ((ViewGroup) a.findViewById(R.id.nav_tab_layout)).getChildAt(3).performClick();
        AppStart.settle();
        View mine = MMZHomeActivityTest.currentTab(a).getView();
        assertEquals("小桃妈妈", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // find returns a view showing that text, or null; TAO001 is the invite code expected to be
        // shown.
        assertNotNull(MMZHomeFragmentTest.find(mine, "TAO001"));

        mine.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TAO001", cb.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Pops one started intent before the settings tap, so the following next() reads the
        // activity that tap starts.
        MMZHomeFragmentTest.next();
        mine.findViewById(R.id.iv_setting).performClick();
        assertTrue(MMZHomeFragmentTest.next().getComponent().getClassName().endsWith("SettingActivity"));
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.iv_user_avatar).performClick();
        assertTrue(MMZHomeFragmentTest.next().getComponent().getClassName().endsWith("PersonalActivity"));
    }

    @Test
    public void couponsRouteShowsTheCouponPage() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        // Navigation only records the intent; next() pops it so the coupon activity can be built
        // from it.
        com.quarinex.router.Router.getInstance().build("mineCoupon").navigate(RuntimeEnvironment.getApplication());
        FragmentActivity c = Robolectric.buildActivity(com.quarinex.socialeb.ui.mine.activity.MineCouponActivity.class,
                MMZHomeFragmentTest.next()).setup().get();
        AppStart.settle();
        View root = c.getWindow().getDecorView();
        assertNotNull(MMZHomeFragmentTest.find(root, "优惠券"));
        java.util.List<android.webkit.WebView> webs = new java.util.ArrayList<>();
        // Collects every WebView on the page; the first must have loaded a URL containing the
        // coupon path.
        webs(root, webs);
        assertTrue(shadowOf(webs.get(0)).getLastLoadedUrl().contains("mine/coupon"));
    }

    @Test
    public void contactsPageShowsTheInviterAndTheOfficialContactToCopyAndSave() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivityTest.logIn("13800000001", "246810");
        // With vcType "1" the pager is expected to open on item 1, the inviter page.
        com.quarinex.router.Router.getInstance().build("mineInviterOrTutor").withString("vcType", "1").navigate(RuntimeEnvironment.getApplication());
        FragmentActivity c = Robolectric.buildActivity(com.quarinex.socialeb.ui.mine.activity.SocialContactsActivity.class,
                MMZHomeFragmentTest.next()).setup().get();
        AppStart.settle();
        androidx.viewpager.widget.ViewPager pager = c.findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem returns the fragment for the current position, whose view must show the
        // inviter.
        assertNotNull(MMZHomeFragmentTest.find(((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView(), "邀请人60001"));
        // Item 2 holds the official contact, which is fetched after the page is shown.
        pager.setCurrentItem(2);
        View official = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        LoginActivityTest.settleUntil(() -> MMZHomeFragmentTest.find(official, "小店官方客服") != null); // fetched on a worker
        assertNotNull(MMZHomeFragmentTest.find(official, "小店官方客服"));
        official.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop_service01", cb.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        official.findViewById(R.id.btn_save).performClick();
        assertEquals(c.getString(R.string.save_to_album_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth first and adds every WebView, including v itself, to out.
     */
    private static void webs(View v, java.util.List<android.webkit.WebView> out) {
        if (v instanceof android.webkit.WebView) out.add((android.webkit.WebView) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) webs(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}

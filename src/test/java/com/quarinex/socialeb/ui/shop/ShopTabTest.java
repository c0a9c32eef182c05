/*
 * Robolectric tests that drive the shop tab ("storemain") against a local ShopServer, which is
 * started fresh for each test and stopped afterwards. Each test seeds `server.state` or replaces
 * routes before the screen opens, because the tab reads that data while it loads. `child` finds
 * the tab's fragment anywhere in the fragment tree. `ownerTab` opens the owner's side and forces
 * layout passes around a settle, so the list's rows are bound and can be found. Assertions then
 * read the adapter's data, view texts and visibility, the intents started, the clipboard and the
 * server's request log.
 */
package com.quarinex.socialeb.ui.shop;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.MMZHomeActivityTest;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.quataro.activity.MMZQuataRoActivity;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.activity.MMZInviteFansActivity;
import com.quarinex.socialeb.ui.shop.activity.MMZInviteOpenShopActivity;
import com.quarinex.socialeb.ui.shop.adapter.ShopMainAdapter;
import com.quarinex.socialeb.ui.shop.fragment.KwFansGiftPacksFragment;
import com.quarinex.socialeb.ui.shop.fragment.KwShopMainFragment;
import com.quarinex.socialeb.ui.shop.view.ShopProdView;
import com.quarinex.socialeb.ui.share.fragment.CustomShareMaterialPostFragment;

import app.share.ShareHelperTest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab (storemain): the owner's shop home with header and material pool, or the fan's gift packs. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    /**
     * A new server per test, so seeded users, shop SKUs and custom routes never carry over from
     * one test to the next.
     */
    ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Breadth-first search over the whole fragment tree: child fragments are appended to the list
     * being walked. An index loop is used because appending while iterating would make an iterator
     * throw. Only added fragments are asked for their child manager, because a fragment that is
     * not attached has no host to give one. The first match in that order is returned; if there is
     * none, an AssertionError names the missing type.
     */
    static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Set by `ownerTab`; `ownerSharesAndSavesAPoolPost` reads its fragment manager afterwards, and
     * it stays null until `ownerTab` has run.
     */
    FragmentActivity shop;

    /** The owner's shop tab, its list laid out tall enough for every row, once the pool's posts are in. */
    View ownerTab() throws Exception {
        // The cast is needed because `child` and the fragment lookups work on a FragmentActivity.
        shop = (FragmentActivity) ShopManageTest.open("storemain");
        View tab = child(shop, KwShopMainFragment.class).getView();
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        // An exact 1080 by 20000 px box makes the RecyclerView create views for every row that
        // fits. With no layout, no view holders exist and view searches find nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        AppStart.settle(); // binding the pool tabs header picks the first pool, whose posts then load
        // Posts that arrived during the settle are only attached as views after this second
        // measure and layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return tab;
    }

    @Test
    public void ownerSeesTheShopHeaderAndTheMaterialPoolPosts() throws Exception {
        ShopManageTest.login(server, "70001");
        // SKU 1001 in the owner's shop is what the profit and sales figures asserted below are
        // computed from.
        server.state.shopSkus.put("70001", new ArrayList<>(Arrays.asList("1001")));
        server.state.users.get("70002").put("mmzinviter", "70001"); // one fan, with a shop
        // Because this fan also has a shop, the team counts below come out as one fan and one
        // shop.
        server.state.shopSkus.put("70002", new ArrayList<>(Arrays.asList("1003")));
        View tab = ownerTab();
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        // Every TextView under the tab is collected, and the joined list also serves as the
        // failure message, so a miss shows what was on screen.
        for (TextView tv : ShopManageTest.find(tab, TextView.class, new ArrayList<>())) texts.add(tv.getText().toString());
        String all = texts.toString();
        assertTrue(all, all.contains("小桃妈妈的小店") && all.contains("我的团队"));
        // the CMS pool's first category ("官方推荐", poolId 1) is loaded into the list: the two official posts
        List<Integer> posts = new ArrayList<>();
        // Entries with id 0 are dropped, so only real post ids are compared.
        for (ItemMaterialPostBean b : ((ShopMainAdapter) rv.getAdapter()).getDatas()) if (b.getId() != 0) posts.add(b.getId());
        assertEquals(Arrays.asList(801, 802), posts);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_manager_entrance).getVisibility()); // tools for level 3
        // The cast to long applies to the first factor before multiplying, so commission × sales
        // is computed in long and cannot overflow int. For example, a commission of 500 with 30
        // sales gives 15000, which `formatCents` then renders.
        long profit = (long) server.state.product("1001").getIntValue("commission") * server.state.product("1001").getIntValue("sales");
        assertEquals(com.quarinex.socialeb.util.StringUtils.formatCents(profit), ((TextView) tab.findViewById(R.id.tv_day_profit_value)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_role).getVisibility()); // growth level 1
        // The expected text shows 20000000 − sales. For example, sales of 6000000 would show
        // `formatAmount("14000000", true)` inside the sentence.
        long sales = (long) server.state.product("1001").getIntValue("price") * server.state.product("1001").getIntValue("sales");
        // past the first threshold of data/rewardRule.json (5000000), short of the second (20000000)
        assertEquals("再卖" + com.quarinex.socialeb.util.MoneyFormatUtil.formatAmount(String.valueOf(20000000 - sales), true) + "元可获得更高奖励",
                ((TextView) tab.findViewById(R.id.tv_saleData)).getText().toString());
        // The 1, 1 and 0 follow from the seeding above: exactly one user has mmzinviter 70001, and
        // that user has a shop SKU.
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_zhiyao_fans)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_zhiyao_shop)).getText().toString());
        assertEquals("0", ((TextView) tab.findViewById(R.id.tv_xiaji_shop)).getText().toString());
    }

    /** A load-more that fails and is tried again brings the page that failed, not the one after it. */
    @Test
    public void poolPageThatFailedComesOnTheRetry() throws Exception {
        ShopManageTest.login(server, "70001");
        // Page 1 is fetched from the standard route before it is replaced, so the cloned posts
        // carry every field the app expects; only the first post is kept as the template.
        JSONObject seed;
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(server.url() + "/scmmz.shopapi.example/mmzstore/material/queryMaterialPool.do?pageNum=1&pageSize=10").openStream(), "UTF-8")) {
            // With the `\A` delimiter, the Scanner returns the whole body as one token.
            seed = JSON.parseObject(in.useDelimiter("\\A").next()).getJSONArray("data").getJSONObject(0);
        }
        // A one-element array because the lambda can only capture effectively final locals. It
        // flips once, so only the first request for page 2 fails.
        boolean[] failed = {false};
        server.route("scmmz.shopapi.example/mmzstore/material/queryMaterialPool.do", r -> {
            // A missing pageNum counts as page 1.
            int pageNum = r.intParam("pageNum", 1);
            if (pageNum == 2 && !failed[0]) {
                failed[0] = true;
                throw new IllegalStateException("busy");
            }
            JSONArray out = new JSONArray();
            // Page n covers ids from 1000 + (n − 1) × 10 up to, but not including, min(1025, 1000
            // + n × 10). That gives page 1 ids 1000–1009, page 2 ids 1010–1019, page 3 ids
            // 1020–1024 and page 4 nothing.
            for (int id = 1000 + (pageNum - 1) * 10; id < Math.min(1025, 1000 + pageNum * 10); id++) {
                // Each post is a clone, so setting its id leaves the seed and the earlier posts
                // unchanged.
                JSONObject post = (JSONObject) seed.clone();
                post.put("id", id);
                out.add(post);
            }
            return ShopServer.errno(0, "", out);
        });
        View tab = ownerTab();
        AppStart.settle(); // the relayout's reload of the first page
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = tab.findViewById(R.id.srl_layout);
        // The SmartRefreshLayout's private listener is read through reflection, since the test
        // cannot perform a pull gesture; this depends on the library's field name.
        java.lang.reflect.Field loadMore = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMore.setAccessible(true); // the listener a pull past the list's end calls
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) loadMore.get(srl)).onLoadMore(srl);
        // The first load-more asks for page 2 and hits the thrown exception.
        AppStart.settle();
        assertTrue(failed[0]);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) loadMore.get(srl)).onLoadMore(srl);
        AppStart.settle();
        List<Integer> posts = new ArrayList<>();
        for (ItemMaterialPostBean b : ((ShopMainAdapter) rv.getAdapter()).getDatas()) if (b.getId() != 0) posts.add(b.getId());
        List<Integer> expected = new ArrayList<>();
        // Only pages 1 and 2 are expected. A retry that skipped ahead would produce 1000–1009
        // followed by 1020–1024.
        for (int id = 1000; id < 1020; id++) expected.add(id);
        assertEquals(expected, posts);
    }

    @Test
    public void ownerSharesAndSavesAPoolPost() throws Exception {
        ShopManageTest.login(server, "70001");
        // Storage permissions are granted up front so the save click is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rv = ownerTab().findViewById(R.id.recycler_view);
        List<ItemMaterialPostBean> rows = ((ShopMainAdapter) rv.getAdapter()).getDatas();
        // Linear search for post 801's row. If 801 is missing, the loop runs past the end, throws,
        // and so fails the test.
        int at = 0;
        while (rows.get(at).getId() != 801) at++;
        // The view holder exists only because `ownerTab` laid the list out tall enough to hold
        // this row.
        View post = rv.findViewHolderForAdapterPosition(at).itemView;
        post.findViewById(R.id.tv_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The test settles repeatedly until a clip appears, rather than just once, because the
        // link is copied only after further queued work.
        LoginActivityTest.settleUntil(clipboard::hasPrimaryClip);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("https://s.shop.example/"));
        // `getNextStartedActivity` removes the intent it returns, so each started screen is
        // checked once.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(801, ((ItemMaterialPostBean) share.getSerializableExtra(ItemMaterialPostBean.class.getName())).getId());
        post.findViewById(R.id.tv_save).performClick();
        // Saving adds a CustomShareMaterialPostFragment to the shop activity kept by `ownerTab`.
        LoginActivityTest.settleUntil(() -> ShareHelperTest.added(shop.getSupportFragmentManager().getFragments(), CustomShareMaterialPostFragment.class) != null);
        assertNotNull(ShareHelperTest.added(shop.getSupportFragmentManager().getFragments(), CustomShareMaterialPostFragment.class));
        // The server log must show both the code request and the 801 image path; the log itself is
        // the failure message.
        assertTrue(server.log.toString(), server.log.toString().contains("getwxacodeunlimit") && server.log.toString().contains("m/801_3.png"));
    }

    @Test
    public void fanGetsTheGiftPackTab() throws Exception {
        String skey = server.state.signIn("70002");
        // The fan is signed in directly through the app proxy rather than through the login
        // screen.
        services.AppServices.getInstance().getAppProxy().loadSocialInfo(3, "{\"uid\":\"70002\",\"skey\":\"" + skey + "\",\"shopqs\":0}");
        View tab = child((FragmentActivity) ShopManageTest.open("storemain"), KwFansGiftPacksFragment.class).getView();
        RecyclerView rv = tab.findViewById(R.id.rv_shop);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // the gift products of kaidian.json; joining the first one puts it into the fan's shop
        List<ShopProdView> prods = ShopManageTest.find(rv, ShopProdView.class, new ArrayList<>());
        assertEquals(2, prods.size());
        // A click on the first card's `iv_product_remove` is what adds that product to the fan's
        // shop, checked against the server's `shopSkus`.
        prods.get(0).findViewById(R.id.iv_product_remove).performClick();
        AppStart.settle();
        assertEquals(Arrays.asList("1001"), server.state.shopSkus.get("70002"));
    }

    @Test
    public void teamInviteEntriesOpenTheInvitePages() throws Exception {
        ShopManageTest.login(server, "70001");
        View tab = child((FragmentActivity) ShopManageTest.open("storemain"), KwShopMainFragment.class).getView();
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        // Only the header views are needed here, so a single layout without a settle is enough.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        tab.findViewById(R.id.img_invite_fans).performClick();
        // The click starts the activity without any settle; the intent is read straight away.
        assertEquals(MMZInviteFansActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.img_invite_shop).performClick();
        assertEquals(MMZInviteOpenShopActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The seeded owner and fan, each logged in through the login screen, find their own side of home's shop tab. */
    @Test
    public void seededOwnerReachesShopHomeAndStatisticsAndTheSeededFanTheGiftPacks() throws Exception {
        // Logging out first makes the test go through the login screen as a new user would.
        app.account.AccountManager.getInstance().logout();
        LoginActivityTest.logIn("13800000003", "369258");
        FragmentActivity home = MMZHomeActivityTest.openHome();
        ((ViewGroup) home.findViewById(R.id.nav_tab_layout)).getChildAt(1).performClick();
        AppStart.settle();
        View entrance = child(home, KwShopMainFragment.class).getView().findViewById(R.id.tv_manager_entrance);
        assertEquals(View.VISIBLE, entrance.getVisibility()); // the statistics entrance, shown to level 3
        entrance.performClick();
        Intent stats = MMZHomeFragmentTest.next();
        assertEquals(MMZQuataRoActivity.class.getName(), stats.getComponent().getClassName());
        // The statistics activity is built from the intent the click produced, so it gets the same
        // extras.
        FragmentActivity quataro = Robolectric.buildActivity(MMZQuataRoActivity.class, stats).setup().get();
        AppStart.settle();
        // The text is "1" because the seeded owner has one seeded fan.
        assertEquals("1", ((TextView) quataro.findViewById(R.id.tv_community_amount)).getText().toString()); // the seeded fan
        app.account.AccountManager.getInstance().logout();
        LoginActivityTest.logIn("13800000004", "482615");
        // `child` throws if the fan's home has no gift pack fragment, so reaching the null check
        // already proves the fan got that side.
        assertNotNull(child(MMZHomeActivityTest.openHome(), KwFansGiftPacksFragment.class).getView());
    }
}

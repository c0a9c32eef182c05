/*
 * Checks that each CMS module type on the home feed draws its views and acts on clicks, served by
 * a local ShopServer: the 34002 banner, the 34003 flash-sale slots with their product cards, the
 * 20001 and 20013 image modules, and the 34001 product pool. Each test gets a fresh server and a
 * signed-in user 70001 from setUp. feed() serves a home page built from the given module JSON and
 * returns the home activity once its feed has rows. Assertions read the feed adapter's row list,
 * views found with find(), the intents the shadow application records, and the server's request
 * log.
 */
package com.quarinex.socialeb.cms4;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34002;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34003;
import com.quarinex.socialeb.cms4.cms4view.Cms4View20013;
import com.quarinex.socialeb.cms4.cms4view.Cms4View34002;
import com.quarinex.socialeb.cms4.cms4view.Cms4View340031;
import com.quarinex.socialeb.cms4.cms4view.MMZCms4View20001;
import com.quarinex.socialeb.ui.home.adapter.MMZHomeAdapter;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.template.model.CmsModel;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.quarinex.socialeb.ui.home.view.HomeBanner;
import com.quarinex.socialeb.ui.h5.H5Activity;
import com.quarinex.socialeb.ui.home.MMZHomeActivityTest;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.splash.activity.SplashActivityTest;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CMS modules drawn on the home feed through the template library. */
@RunWith(RobolectricTestRunner.class)
public class CmsHomeFeedTest {

    /**
     * Address the server answers with the home page JSON; the banner test checks the log for a GET
     * on it.
     */
    private static final String HOME = "cms.shopapi.example/publish/982/apphome.json";
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so routes and user records changed by one test never reach
        // another; tearDown stops it.
        server = ShopServer.standard().start();
        SplashActivityTest.logIn(server, "70001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the view tree depth first and adds each view of the given type, the parent before its
     * children; isInstance means subclasses count too.
     */
    private static <T extends View> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** Serves a home page with these modules and opens home, which loads it once the signed-in user's social info arrives. */
    private Activity feed(String modules) throws Exception {
        // The modules string is one or more module objects separated by commas, placed as they are
        // inside the content array of a reply with code 0.
        server.route(HOME, r -> "{\"code\":0,\"data\":{\"title\":\"首页\",\"background\":{\"color\":\"#f5f5f5\"},\"content\":[" + modules + "]}}");
        Activity home = MMZHomeActivityTest.openHome();
        RecyclerView feed = home.findViewById(R.id.rv_content);
        // Returns only after the adapter reports at least one row, so callers can read rows and
        // views at once.
        LoginActivityTest.settleUntil(() -> feed.getAdapter().getItemCount() > 0);
        return home;
    }

    @Test
    public void bannerTurnsPagesAndAClickOpensTheShownPicturesLink() throws Exception {
        // Two banners whose second picture links to sale.html; the test waits for page 2 so that a
        // click on the picture shown must open that link.
        Activity home = feed("{\"moduleId\":34002,\"_id\":\"banner-1\",\"data\":{\"list\":["
                + "{\"banner_image\":\"https://img.example/a_750x300.png\",\"banner_link\":\"https://m.shop.example/a.html\"},"
                + "{\"banner_image\":\"https://img.example/b_750x300.png\",\"banner_link\":\"https://m.shop.example/sale.html\"}]},"
                + "\"style\":{\"container\":{\"marginTop\":0}}}");
        List<Cms4View34002> banners = new ArrayList<>();
        find(home.getWindow().getDecorView(), Cms4View34002.class, banners);
        assertEquals(1, banners.size());
        // tv_current holds the current page number as text, which the loop below watches.
        android.widget.TextView current = banners.get(0).findViewById(R.id.tv_current);
        ViewPager pager = ((HomeBanner) banners.get(0).findViewById(R.id.bannerView)).getViewPager();
        // An offscreen 320×400 bitmap that the banner is drawn onto each round.
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 400, android.graphics.Bitmap.Config.ARGB_8888));
        // Up to 100 rounds of 100 ms simulated time; after starts at 10 and drops by one after
        // each round that ends with "2" shown, so the loop stops after ten such rounds or after
        // 100 rounds. Example: if page 2 first shows in round 30 and stays, the loop ends after
        // round 39.
        for (int i = 0, after = 10; i < 100 && after > 0; i++, after -= "2".equals(current.getText().toString()) ? 1 : 0) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            banners.get(0).draw(screen);   // frames drawn on screen move the pager as it turns by itself
        }
        // Fails if the pager never reached the second page within the rounds above.
        assertEquals("2", current.getText().toString());
        List<View> images = new ArrayList<>();
        find(pager, View.class, images);
        // Keeps only img views whose page's left edge equals the pager's scroll offset, which is
        // the page now on screen, since the pages sit side by side.
        images.removeIf(v -> v.getId() != R.id.img || ((View) v.getParent()).getLeft() != pager.getScrollX());
        Application app = RuntimeEnvironment.getApplication();
        // Drains activities started earlier so the next intent read comes from the click.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        images.get(0).performClick();
        AppStart.settle();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // startsWith lets the opened address carry extra query text; the message shows the actual
        // address on failure.
        assertTrue(h5.getStringExtra("key_web_url"), h5.getStringExtra("key_web_url").startsWith("https://m.shop.example/sale.html"));
        assertTrue(server.log.contains("GET " + HOME));
    }

    /**
     * Builds a banner model holding one banner per image, with no links; called with no images it
     * gives an empty, non-null list.
     */
    private static Cms4Model34002 bannerModel(String... images) {
        Cms4Model34002.BannerData data = new Cms4Model34002.BannerData();
        data.setList(new ArrayList<>());
        for (String image : images) {
            Cms4Model34002.BannerData.Banner banner = new Cms4Model34002.BannerData.Banner();
            banner.setBanner_image(image);
            data.getList().add(banner);
        }
        Cms4Model34002 model = new Cms4Model34002();
        model.setData(data);
        return model;
    }

    /** A banner module given no banners draws nothing; one given no data, then banners again, draws them. */
    @Test
    public void bannerWithoutBannersDrawsNothingAndDrawsTheNextBanners() {
        Cms4View34002 banner = new Cms4View34002(org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get());
        // An empty banner list leaves the view without a bannerView.
        banner.setData(bannerModel(), null);
        assertNull(banner.findViewById(R.id.bannerView));
        // A model with no data set must not stop the later call with two banners from building the
        // bannerView.
        banner.setData(new Cms4Model34002(), null);
        banner.setData(bannerModel("https://img.example/a_750x300.png", "https://img.example/b_750x300.png"), null);
        assertNotNull(banner.findViewById(R.id.bannerView));
    }

    @Test
    public void choosingAFlashSaleSlotLoadsItsProductsBelow() throws Exception {
        // Three slots covering the day: 00:00–00:01, 00:01–23:58 and 23:58–23:59, with term_num 3.
        Activity home = feed("{\"moduleId\":34003,\"_id\":\"seckill\",\"data\":{\"seckill\":{\"pool_id\":\"777\",\"term_num\":3,\"seckill_time\":["
                + "{\"s_time\":\"00:00\",\"e_time\":\"00:01\"},{\"s_time\":\"00:01\",\"e_time\":\"23:58\"},{\"s_time\":\"23:58\",\"e_time\":\"23:59\"}]}}}");
        RecyclerView feed = home.findViewById(R.id.rv_content);
        List<CmsModel> rows = ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList();
        // The test expects the slot module at row 1 and product rows after it.
        Cms4Model34003 slots = (Cms4Model34003) rows.get(1);
        int size = rows.size();
        assertTrue("products below the slots", size > 2 && rows.get(size - 1) instanceof CullkillProduct);
        // Scrolling two pixels pins the slot strip, so rv_tab can then be found from the activity.
        feed.scrollBy(0, 2);   // the slot strip is pinned into the sticky header as the feed scrolls
        AppStart.settle();
        RecyclerView tabs = home.findViewById(R.id.rv_tab);
        // Picks a slot other than the one whose products are shown: if the last product's state
        // equals slot 2's state, slot 0 is clicked, otherwise slot 2.
        int chosen = ((CullkillProduct) rows.get(size - 1)).getState() == slots.getData().getSeckill().getSeckill_time().get(2).getState() ? 0 : 2;
        tabs.findViewHolderForAdapterPosition(chosen).itemView.performClick();
        AppStart.settle();
        rows = ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList();
        // The row count is unchanged because the chosen slot's products take the place of the
        // previous page rather than being added.
        assertEquals("the slot's page replaces the last one", size, rows.size());
        // The last row now carries the state of the chosen slot.
        assertEquals(slots.getData().getSeckill().getSeckill_time().get(chosen).getState(), ((CullkillProduct) rows.get(size - 1)).getState());
        assertTrue(server.log.contains("POST tfcontent.shopapi.example/content/GetCommodityPoolInfoForCullingKill"));
    }

    @Test
    public void aFlashSaleWithoutATermCountShowsEachSlotOnceAndLoadsItsProductsOnce() throws Exception {
        // Same three slots as above but term_num 0.
        Activity home = feed("{\"moduleId\":34003,\"_id\":\"seckill\",\"data\":{\"seckill\":{\"pool_id\":\"777\",\"term_num\":0,\"seckill_time\":["
                + "{\"s_time\":\"00:00\",\"e_time\":\"00:01\"},{\"s_time\":\"00:01\",\"e_time\":\"23:58\"},{\"s_time\":\"23:58\",\"e_time\":\"23:59\"}]}}}");
        RecyclerView feed = home.findViewById(R.id.rv_content);
        List<CmsModel> rows = ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList();
        AppStart.settle();
        // All three slots are kept once each.
        assertEquals(3, ((Cms4Model34003) rows.get(1)).getData().getSeckill().getSeckill_time().size());
        assertTrue("products below the slots", rows.get(rows.size() - 1) instanceof CullkillProduct);
        // Counts pool requests before a full rebind, which must not add one.
        int loads = poolLoads();
        feed.getAdapter().notifyDataSetChanged();
        AppStart.settle();
        AppStart.settle();
        assertEquals("a redraw loads the slot's products no more", loads, poolLoads());
    }

    /**
     * Counts log lines that hit the pool endpoint, holding the log's monitor while iterating it.
     */
    private int poolLoads() {
        int n = 0;
        synchronized (server.log) {
            for (String l : server.log) if (l.contains("GetCommodityPoolInfoForCullingKill")) n++;
        }
        return n;
    }

    @Test
    public void imageModulesDrawEachImageAndItsClickOpensThatLink() throws Exception {
        // A two-image grid with layout "2", followed by a 20013 module holding a single image.
        Activity home = feed("{\"moduleId\":20001,\"_id\":\"grid-1\",\"data\":{\"list\":["
                + "{\"index\":0,\"image\":\"https://img.example/g1_375x200.png\",\"link\":\"https://m.shop.example/a.html\",\"width\":375,\"height\":200},"
                + "{\"index\":1,\"image\":\"https://img.example/g2_375x200.png\",\"link\":\"https://m.shop.example/b.html\",\"width\":375,\"height\":200}]},"
                + "\"style\":{\"layout\":\"2\"}},"
                + "{\"moduleId\":20013,\"_id\":\"pics-1\",\"data\":{\"list\":[{\"image\":\"https://img.example/v1_750x300.png\",\"link\":\"https://m.shop.example/c.html\"}]}}");
        List<MMZCms4View20001> grids = new ArrayList<>();
        find(home.getWindow().getDecorView(), MMZCms4View20001.class, grids);
        assertEquals(1, grids.size());
        List<android.widget.ImageView> images = new ArrayList<>();
        find(grids.get(0), android.widget.ImageView.class, images);
        // Exactly one ImageView per list entry inside the grid.
        assertEquals(2, images.size());
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // The second image must open b.html, not the first image's link.
        images.get(1).performClick();
        AppStart.settle();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("key_web_url"), h5.getStringExtra("key_web_url").startsWith("https://m.shop.example/b.html"));

        // 20013: the images stacked full width, each opening its own link
        List<Cms4View20013> vertical = new ArrayList<>();
        find(home.getWindow().getDecorView(), Cms4View20013.class, vertical);
        // One child per list entry in the 20013 module.
        assertEquals(1, vertical.get(0).getChildCount());
        vertical.get(0).getChildAt(0).performClick();
        AppStart.settle();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("key_web_url").startsWith("https://m.shop.example/c.html"));
    }

    @Test
    public void anImageModuleWithoutAStyleIsStillDrawn() throws Exception {
        // The module has no style key at all.
        Activity home = feed("{\"moduleId\":20001,\"_id\":\"grid-1\",\"data\":{\"list\":["
                + "{\"index\":0,\"image\":\"https://img.example/g1_375x200.png\",\"link\":\"https://m.shop.example/a.html\",\"width\":375,\"height\":200}]}}");
        List<MMZCms4View20001> grids = new ArrayList<>();
        find(home.getWindow().getDecorView(), MMZCms4View20001.class, grids);
        assertEquals(1, grids.size());
    }

    @Test
    public void flashSaleCardLetsAShopOwnerJoinTheProductAndOpensItsDetail() throws Exception {
        server.state.users.get("70001").put("shopqs", 1);   // a shop owner, not a fan
        // Logs in a second time after the record change, so the signed-in state comes from the
        // updated user.
        SplashActivityTest.logIn(server, "70001");
        Activity home = feed("{\"moduleId\":34003,\"_id\":\"seckill\",\"data\":{\"seckill\":{\"pool_id\":\"778\",\"term_num\":1,\"seckill_time\":["
                + "{\"s_time\":\"00:00\",\"e_time\":\"23:59\"}]}}}");
        RecyclerView feed = home.findViewById(R.id.rv_content);
        List<CmsModel> rows = ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList();
        // Index of the first product row; if there is none, at equals the row count and the get
        // below throws.
        int at = 0;
        while (at < rows.size() && !(rows.get(at) instanceof CullkillProduct)) at++;
        CullkillProduct first = (CullkillProduct) rows.get(at);
        // Scrolling to the row makes the feed bind a view holder for it.
        feed.scrollToPosition(at);
        AppStart.settle();
        List<Cms4View340031> cards = new ArrayList<>();
        find(feed.findViewHolderForAdapterPosition(at).itemView, Cms4View340031.class, cards);
        Cms4View340031 card = cards.get(0);
        assertEquals(first.getName(), ((android.widget.TextView) card.findViewById(R.id.tv_product_name)).getText().toString());
        // The card shows "仅剩" followed by the stock the server's catalogue holds for that SKU.
        assertEquals("what is left of the catalogue's stock", "仅剩" + server.state.products.get(first.getSkuid()).getIntValue("stock"),
                ((android.widget.TextView) card.findViewById(R.id.tv_product_stock)).getText().toString());
        assertEquals("commission, not the fans' buy button", View.VISIBLE, card.findViewById(R.id.ll_commission).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.iv_product_buy).getVisibility());
        assertTrue("a shop owner's card asks whether the SKU is in the shop", server.log.toString().contains("storeCtr/listSkuState.do"));

        // This button joins the product to the owner's shop: the model's isJoinStore flips and
        // setSku.do is called.
        card.findViewById(R.id.iv_product_remove).performClick();
        AppStart.settle();
        assertTrue(first.isJoinStore());
        assertTrue(server.log.toString(), server.log.toString().contains("storeCtr/setSku.do"));

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        card.findViewById(R.id.view_root).performClick();
        AppStart.settle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        // The detail intent's extras must contain the product's SKU id.
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains(first.getSkuid()));
    }

    @Test
    public void productPoolSplitsIntoItsLayoutsAndACardOpensTheDetail() throws Exception {
        // Three products shared by both modules below.
        String products = "{\"skuid\":\"1001\",\"name\":\"连体衣\",\"multiprice\":12900},{\"skuid\":\"1002\",\"name\":\"水杯\",\"multiprice\":6900},{\"skuid\":\"1003\",\"name\":\"纸尿裤\",\"multiprice\":9900}";
        // Closes each module's style and module object after its layout value.
        String style = ",\"container\":{\"paddingTop\":0,\"paddingBottom\":0}}}";
        // Two modules with the same products, one in layout 1 and one in layout 2.
        Activity home = feed("{\"moduleId\":34001,\"_id\":\"one\",\"data\":{\"pools\":[{\"id\":\"a\",\"products\":[" + products + "]}]},\"style\":{\"layout\":\"1\"" + style
                + ",{\"moduleId\":34001,\"_id\":\"two\",\"data\":{\"pools\":[{\"id\":\"b\",\"products\":[" + products + "]}]},\"style\":{\"layout\":\"2\"" + style);
        RecyclerView feed = home.findViewById(R.id.rv_content);
        List<CmsModel> rows = ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList();
        List<String> kinds = new ArrayList<>();
        for (CmsModel m : rows) kinds.add(m.getClass().getSimpleName());
        // Three products give three Product rows in layout 1 and two wrapper rows in layout 2: one
        // pair and one single.
        assertEquals("one row per product in layout 1, pairs in layout 2", "[Product, Product, Product, ProductsBeanWrapper, ProductsBeanWrapper]",
                kinds.subList(kinds.indexOf("Product"), kinds.size()).toString());
        // The first Product row is the first card of the layout 1 module, SKU 1001.
        int at = kinds.indexOf("Product");
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        feed.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.view_root).performClick();
        AppStart.settle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains("1001"));
    }

    @Test
    public void aProductPoolWithoutAContainerStyleStillListsItsProducts() throws Exception {
        // The style carries only a layout, no container.
        Activity home = feed("{\"moduleId\":34001,\"_id\":\"one\",\"data\":{\"pools\":[{\"id\":\"a\",\"products\":["
                + "{\"skuid\":\"1001\",\"name\":\"连体衣\",\"multiprice\":12900},{\"skuid\":\"1002\",\"name\":\"水杯\",\"multiprice\":6900}]}]},\"style\":{\"layout\":\"1\"}}");
        RecyclerView feed = home.findViewById(R.id.rv_content);
        List<String> kinds = new ArrayList<>();
        for (CmsModel m : ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList()) kinds.add(m.getClass().getSimpleName());
        assertEquals("[Product, Product]", kinds.subList(kinds.indexOf("Product"), kinds.size()).toString());
    }
}

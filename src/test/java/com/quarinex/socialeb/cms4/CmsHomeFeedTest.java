package com.quarinex.socialeb.cms4;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34003;
import com.quarinex.socialeb.cms4.cms4view.Cms4View34002;
import com.quarinex.socialeb.ui.home.adapter.MMZHomeAdapter;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.template.model.CmsModel;

import androidx.recyclerview.widget.RecyclerView;
import com.quarinex.socialeb.ui.h5.H5Activity;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.splash.activity.SplashActivityTest;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CMS modules drawn on the home feed through the template library. */
@RunWith(RobolectricTestRunner.class)
public class CmsHomeFeedTest {

    private static final String HOME = "cms.shopapi.example/publish/982/apphome.json";
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        SplashActivityTest.logIn(server, "70001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends View> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** Serves a home page with these modules, opens home and pulls the feed to refresh, as the user does. */
    private Activity feed(String modules) throws Exception {
        server.route(HOME, r -> "{\"code\":0,\"data\":{\"title\":\"首页\",\"background\":{\"color\":\"#f5f5f5\"},\"content\":[" + modules + "]}}");
        Activity home = Robolectric.buildActivity(MMZHomeActivity.class).setup().get();
        AppStart.settle();
        // nothing loads the feed on first show; the pull to refresh does
        View parent = home.findViewById(R.id.rv_content);
        while (!(parent instanceof SmartRefreshLayout)) parent = (View) parent.getParent();
        ((SmartRefreshLayout) parent).autoRefresh();
        AppStart.settle();
        return home;
    }

    @Test
    public void bannerIsDrawnAndItsClickOpensItsLink() throws Exception {
        Activity home = feed("{\"moduleId\":34002,\"_id\":\"banner-1\",\"data\":{\"list\":[{\"banner_image\":\"https://img.example/b_750x300.png\","
                + "\"banner_link\":\"https://m.shop.example/sale.html\",\"banner_title\":\"Sale\"}]},\"style\":{\"container\":{\"marginTop\":0}}}");
        List<Cms4View34002> banners = new ArrayList<>();
        find(home.getWindow().getDecorView(), Cms4View34002.class, banners);
        assertEquals(1, banners.size());
        List<View> images = new ArrayList<>();
        find(banners.get(0), View.class, images);
        images.removeIf(v -> v.getId() != R.id.img);
        assertTrue(images.size() > 0);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        images.get(0).performClick();
        AppStart.settle();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("key_web_url"), h5.getStringExtra("key_web_url").startsWith("https://m.shop.example/sale.html"));
        assertTrue(server.log.contains("GET " + HOME));
    }

    @Test
    public void choosingAFlashSaleSlotLoadsItsProductsBelow() throws Exception {
        Activity home = feed("{\"moduleId\":34003,\"_id\":\"seckill\",\"data\":{\"seckill\":{\"pool_id\":\"777\",\"term_num\":3,\"seckill_time\":["
                + "{\"s_time\":\"00:00\",\"e_time\":\"00:01\"},{\"s_time\":\"00:01\",\"e_time\":\"23:58\"},{\"s_time\":\"23:58\",\"e_time\":\"23:59\"}]}}}");
        RecyclerView feed = home.findViewById(R.id.rv_content);
        List<CmsModel> rows = ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList();
        Cms4Model34003 slots = (Cms4Model34003) rows.get(1);
        int size = rows.size();
        assertTrue("products below the slots", size > 2 && rows.get(size - 1) instanceof CullkillProduct);
        feed.scrollBy(0, 2);   // the slot strip is pinned into the sticky header as the feed scrolls
        AppStart.settle();
        RecyclerView tabs = home.findViewById(R.id.rv_tab);
        int chosen = ((CullkillProduct) rows.get(size - 1)).getState() == slots.getData().getSeckill().getSeckill_time().get(2).getState() ? 0 : 2;
        tabs.findViewHolderForAdapterPosition(chosen).itemView.performClick();
        AppStart.settle();
        rows = ((MMZHomeAdapter) feed.getAdapter()).getCmsData().getList();
        assertEquals("the slot's page replaces the last one", size, rows.size());
        assertEquals(slots.getData().getSeckill().getSeckill_time().get(chosen).getState(), ((CullkillProduct) rows.get(size - 1)).getState());
        assertTrue(server.log.contains("POST tfcontent.shopapi.example/content/GetCommodityPoolInfoForCullingKill"));
    }
}

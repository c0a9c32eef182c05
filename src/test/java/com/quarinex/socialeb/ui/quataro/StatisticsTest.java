package com.quarinex.socialeb.ui.quataro;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.MaterialListTest;
import com.quarinex.socialeb.ui.quataro.activity.MMZQuataRoRankListActivity;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean;
import com.quarinex.socialeb.ui.shop.ShopManageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics home (fan and shop counts) and the achievement ranking it links to. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        ShopManageTest.login(server, "70001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 70002 becomes a fan of 70001 with a shop of 1001 and 1003. */
    void oneFanWithAShop() {
        server.state.users.get("70002").put("mmzinviter", "70001");
        server.state.shopSkus.put("70002", new ArrayList<>(Arrays.asList("1001", "1003")));
    }

    boolean shows(Activity activity, int text) {
        String want = RuntimeEnvironment.getApplication().getString(text);
        for (TextView tv : ShopManageTest.find(activity.findViewById(R.id.st_state_layout), TextView.class, new ArrayList<>()))
            if (tv.isShown() && want.contentEquals(tv.getText())) return true;
        return false;
    }

    /** The ranking as the home's "more" link of the monthly achievement opens it. */
    static com.quarinex.router.Postcard ranking() {
        return Router.getInstance().build("ranklist").withInt("dateType", 3).withString("queryMonth", "202612").withString("monthStr", "12月");
    }

    @Test
    public void homeCountsFansAndShopsAndMoreOpensTheRanking() throws Exception {
        oneFanWithAShop();
        Activity home = MaterialListTest.openRoute(Router.getInstance().build("statisticsHome"));
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_community_amount)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_shop_amount)).getText().toString());
        home.findViewById(R.id.tv_community_data_more).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMZQuataRoRankListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(3, more.getIntExtra("dateType", 0));
    }

    @Test
    public void rankingListsFansByAchievement() throws Exception {
        oneFanWithAShop();
        ListView list = MaterialListTest.openRoute(ranking()).findViewById(R.id.lv_saleList);
        assertEquals(1, list.getAdapter().getCount());
        RankListBean row = (RankListBean) list.getAdapter().getItem(0);
        assertEquals("阳阳爸爸", row.getNickName());
        long expected = 0;
        for (String sku : new String[]{"1001", "1003"})
            expected += (long) server.state.product(sku).getIntValue("price") * server.state.product(sku).getIntValue("sales");
        assertEquals(String.valueOf(expected), row.getAchievement());
    }

    @Test
    public void rankingWithoutFansIsEmptyAndWithoutSessionIsAnError() throws Exception {
        Activity rank = MaterialListTest.openRoute(ranking());
        assertTrue(shows(rank, R.string.state_empty));
        server.state.sessions.clear();
        rank = MaterialListTest.openRoute(ranking());
        assertTrue(shows(rank, R.string.state_error));
    }
}

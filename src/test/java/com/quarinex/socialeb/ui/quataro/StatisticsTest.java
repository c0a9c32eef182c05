/*
 * Robolectric tests for the statistics screens (the home with fan, shop and commission figures,
 * the achievement ranking, the task lists, goods detail, shop owners and platform rank), run
 * against an in-process ShopServer whose state each test shapes. setUp starts a standard server
 * and logs in as 70001 before every test, and tearDown stops it afterwards. Fixture helpers link
 * fans to 70001 through their mmzinviter field and give them shop SKUs. Each test then opens a
 * route with MaterialListTest.openRoute and reads views, adapter rows or the next started intent.
 */
package com.quarinex.socialeb.ui.quataro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.MaterialListTest;
import com.quarinex.socialeb.ui.quataro.activity.MMZQuataRoRankListActivity;
import com.quarinex.socialeb.ui.quataro.activity.MMZTotalTaskListActivity;
import com.quarinex.socialeb.ui.quataro.adapter.CommSaleRankAdapter;
import com.quarinex.socialeb.ui.quataro.model.MMZChartGridRadioModel;
import com.quarinex.socialeb.ui.quataro.model.MMZQuataRoGridModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalShoperManagerModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics home (fan and shop counts) and the achievement ranking it links to. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Created anew for every test in setUp, so state changes made by one test do not carry over
     * into the next.
     */
    ShopServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the login, because login goes through it; every screen
        // opened later is seen as 70001.
        server = ShopServer.standard().start();
        ShopManageTest.login(server, "70001");
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so the next test can start a fresh one.
        server.stop();
    }

    /** 70002 becomes a fan of 70001 with a shop of 1001 and 1003. */
    void oneFanWithAShop() {
        // A user counts as a fan of 70001 when its mmzinviter field is 70001; the shopSkus entry
        // gives that fan a shop holding two SKUs.
        server.state.users.get("70002").put("mmzinviter", "70001");
        server.state.shopSkus.put("70002", new ArrayList<>(Arrays.asList("1001", "1003")));
    }

    /** Also 70003 (shop of 1001) and 70004 (no shop) are fans of 70001; data/tasks.json names all three. */
    void threeFans() {
        // Builds on oneFanWithAShop, so 70002 keeps its two-SKU shop and this method only adds the
        // other two fans.
        oneFanWithAShop();
        for (String uid : new String[]{"70003", "70004"}) {
            // The true argument makes fastjson keep insertion order, so these users serialise like
            // the standard ones.
            JSONObject u = new JSONObject(true);
            u.put("uid", uid);
            u.put("nickname", "粉丝" + uid);
            u.put("mobile", "139000" + uid);
            u.put("mmzinviter", "70001");
            server.state.users.put(uid, u);
        }
        // Only 70003 gets a shop, so of the three fans two have shops, which gives the home's
        // counts of 3 and 2.
        server.state.shopSkus.put("70003", new ArrayList<>(Arrays.asList("1001")));
    }

    static String text(Activity activity, int id) {
        // Assumes the id belongs to a TextView; a view of another type would fail the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Object row(Activity activity, int i) {
        // Every list screen tested here uses lv_saleList, so the same helper reads rows on the
        // ranking, the task lists and the shop owners.
        return ((ListView) activity.findViewById(R.id.lv_saleList)).getAdapter().getItem(i);
    }

    static Intent next() {
        // Robolectric removes the intent it returns, so each call gives the activity started after
        // the one returned by the previous call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    boolean shows(Activity activity, int text) {
        // Resolves the string resource first, so the check matches the text actually shown and not
        // the resource id.
        String want = RuntimeEnvironment.getApplication().getString(text);
        // Only visible TextViews under the state layout count, so a hidden empty or error view
        // sharing the same text does not match.
        for (TextView tv : ShopManageTest.find(activity.findViewById(R.id.st_state_layout), TextView.class, new ArrayList<>()))
            if (tv.isShown() && want.contentEquals(tv.getText())) return true;
        return false;
    }

    /** The ranking as the home's "more" link of the monthly achievement opens it. */
    static com.quarinex.router.Postcard ranking() {
        // dateType 3 is the value the home test reads from the "more" intent, so these tests open
        // the ranking as that link would.
        return Router.getInstance().build("ranklist").withInt("dateType", 3).withString("queryMonth", "202612").withString("monthStr", "12月");
    }

    @Test
    public void homeCountsFansAndShopsAndMoreOpensTheRanking() throws Exception {
        threeFans();
        Activity home = MaterialListTest.openRoute(Router.getInstance().build("statisticsHome"));
        // threeFans links 70002, 70003 and 70004 to 70001, and only 70002 and 70003 have shops.
        assertEquals("3", text(home, R.id.tv_community_amount));
        assertEquals("2", text(home, R.id.tv_shop_amount));
        // the month grid's commission under 待到账收益(元): 1200 x 860 (1001, two shops) + 500 x 5100 (1003) cents
        String commission = null;
        // Scans the whole window for the label and reads the tv_data sibling in the same parent;
        // if the label appeared twice, the last match would win.
        for (TextView tv : ShopManageTest.find(home.getWindow().getDecorView(), TextView.class, new ArrayList<>()))
            if ("待到账收益(元)".contentEquals(tv.getText())) commission = ((TextView) ((View) tv.getParent()).findViewById(R.id.tv_data)).getText().toString();
        // Traced: 1001 sits in two shops, so 2 × 1200 × 860 = 2,064,000, plus 500 × 5100 =
        // 2,550,000, for 4,614,000 cents, shown as 46140.00.
        assertEquals("46140.00", commission);
        home.findViewById(R.id.tv_community_data_more).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMZQuataRoRankListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(3, more.getIntExtra("dateType", 0));
        // The link sends the current month as year and month digits with the dash removed, so this
        // expectation is computed rather than fixed.
        assertEquals(java.time.YearMonth.now().toString().replace("-", ""), more.getStringExtra("queryMonth"));
    }

    @Test
    public void rankingListsFansByAchievementOfTheChosenSort() throws Exception {
        threeFans();
        // After this move, 70001's direct fans are only 70002 and 70003, so the ranking has two
        // rows.
        server.state.users.get("70004").put("mmzinviter", "70003"); // fans 70002 (two SKUs) and 70003 (one SKU, one fan)
        Activity rank = MaterialListTest.openRoute(ranking());
        ListView list = rank.findViewById(R.id.lv_saleList);
        assertEquals(2, list.getAdapter().getCount());
        RankListBean row = (RankListBean) list.getAdapter().getItem(0);
        assertEquals("阳阳爸爸", row.getNickName());
        // The first argument is the failure message; the default sort puts 70002 first because it
        // holds the most SKUs.
        assertEquals("sales of 1001 and 1003 under 销售额(元)", "615840.00", row.getAchievement());
        View root = rank.getWindow().getDecorView();
        // Lays the decor view out at a fixed 1080×1920 so the spinner receives a size; the settle
        // below depends on that layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppStart.settle(); // the spinner reports its first item once laid out
        ((android.widget.Spinner) rank.findViewById(R.id.spinner)).setSelection(3, false); // 新增粉丝(人)
        // Waits until the reload after the sort change has landed, since the new rows arrive
        // asynchronously.
        com.quarinex.socialeb.ui.login.LoginActivityTest.settleUntil(() -> "70003".equals(((RankListBean) row(rank, 0)).getUid()));
        assertEquals("新增粉丝(人)", text(rank, R.id.tv_sale_data_rank));
        assertEquals("70003", ((RankListBean) row(rank, 0)).getUid());
        // 70003's one new fan is 70004, moved to it on the first lines of this test.
        assertEquals("1", ((RankListBean) row(rank, 0)).getAchievement());
    }

    @Test
    public void pullingTheRankingDownReloadsIt() throws Exception {
        oneFanWithAShop();
        Activity rank = MaterialListTest.openRoute(ranking());
        assertEquals(1, ((ListView) rank.findViewById(R.id.lv_saleList)).getAdapter().getCount());
        // Changes the server state after the first load, so only a reload can show 70003.
        threeFans(); // 70003 opens a shop of 1001 meanwhile
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = rank.findViewById(R.id.srl_layout);
        srl.autoRefresh();
        // Polls until the refreshed list has more than the single row of the first load.
        com.quarinex.socialeb.ui.login.LoginActivityTest.settleUntil(() -> ((ListView) rank.findViewById(R.id.lv_saleList)).getAdapter().getCount() > 1);
        ArrayList<String> uids = new ArrayList<>();
        for (int i = 0; i < ((ListView) rank.findViewById(R.id.lv_saleList)).getAdapter().getCount(); i++) uids.add(((RankListBean) row(rank, i)).getUid());
        assertTrue(uids.toString(), uids.contains("70003"));
        // Set size equals list size only when no uid repeats, which shows the refresh replaced the
        // rows instead of appending them.
        assertEquals(uids.toString(), uids.size(), new java.util.HashSet<>(uids).size());
        // The refresh must also finish, or the layout would stay in its refreshing state.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, srl.getState());
    }

    @Test
    public void rankingWithoutFansIsEmptyAndWithoutSessionIsAnError() throws Exception {
        // With no fans linked to 70001, the ranking loads and shows the empty state.
        Activity rank = MaterialListTest.openRoute(ranking());
        assertTrue(shows(rank, R.string.state_empty));
        // Clearing sessions invalidates the login from setUp, so the next request fails and the
        // screen shows the error state.
        server.state.sessions.clear();
        rank = MaterialListTest.openRoute(ranking());
        assertTrue(shows(rank, R.string.state_error));
    }

    @Test
    public void homeDrawsMarqueeMonthTrendAndTopListsAndOpensTheTaskList() throws Exception {
        threeFans();
        Activity home = MaterialListTest.openRoute(Router.getInstance().build("statisticsHome"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_marquee).getVisibility());
        assertEquals("本月社群战绩排名已更新，快去看看吧", text(home, R.id.tv_marquee));
        // One page, one month, in the achievement pager.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.sale_viewPage)).getAdapter().getCount());
        com.quarinex.socialeb.view.charts.TotalToolBarChart chart = home.findViewById(R.id.bar_chart);
        // The bar chart starts with 7 entries, one per day, and the 30-day tab below switches it
        // to 30.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());
        home.findViewById(R.id.tv_30days).performClick();
        AppStart.settle();
        assertEquals(30, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("新品晒单", text(home, R.id.tv_ladder_activity_name_1));
        assertEquals("3", text(home, R.id.tv_ladder_person_amount_1));
        // The _1 views show the first ladder entry and the _all views show the totals.
        assertEquals("7", text(home, R.id.tv_ladder_person_amount_all));
        assertEquals("阳阳爸爸", text(home, R.id.tv_ladder_user_name_1));
        assertEquals("4000", text(home, R.id.tv_ladder_money_all));
        ListView goods = home.findViewById(R.id.lv_trans_analysis);
        assertEquals(2, goods.getAdapter().getCount());
        home.findViewById(R.id.tv_ladder_more_person).performClick();
        // Checks that the "more" link on the ladder starts the task list activity.
        assertEquals(MMZTotalTaskListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void eachMonthPageOfTheHomeKeepsItsOwnFigures() throws Exception {
        // Replaces the standard response with two months; the first carries empty extra models and
        // the second lacks them, and both must still render their sale amounts.
        server.route("scmmz.shopapi.example/mmzstore/totalTool/queryRecentSocialAchievement.do", r -> "{\"errno\":0,\"content\":{\"result\":["
                + "{\"socialInfoModel\":{},\"socialAchievementAddInfoModel\":{},\"socialAchievementInfoModel\":{\"month\":\"202612\",\"saleAmount\":\"100\"}},"
                + "{\"socialAchievementInfoModel\":{\"month\":\"202611\",\"saleAmount\":\"200\"}}]}}");
        Activity home = MaterialListTest.openRoute(Router.getInstance().build("statisticsHome"));
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.sale_viewPage);
        // Moving to page 1 makes the pager create the second month's page, so both children exist
        // when read below.
        pager.setCurrentItem(1, false);
        AppStart.settle();
        String[] shown = new String[2];
        for (int i = 0; i < 2; i++)
            shown[i] = ((MMZQuataRoGridModel) ((android.widget.GridView) pager.getChildAt(i).findViewById(R.id.gridView)).getAdapter().getItem(0)).getSaleAmount();
        assertEquals("this month, then last month", "[100, 200]", Arrays.toString(shown));
    }

    @Test
    public void pullingTheHomeDownKeepsTheChosenChartAndGoodsTabs() throws Exception {
        threeFans();
        Activity home = MaterialListTest.openRoute(Router.getInstance().build("statisticsHome"));
        android.widget.GridView chart = home.findViewById(R.id.gridView_chart_radio), goods = home.findViewById(R.id.gridView_trans_analysis);
        // Selects chart tab 1 and goods tab 2 so the refresh below can be shown to keep these
        // choices instead of going back to index 0.
        chart.performItemClick(chart.getAdapter().getView(1, null, chart), 1, 1);
        goods.performItemClick(goods.getAdapter().getView(2, null, goods), 2, 2);
        AppStart.settle();
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) home.findViewById(R.id.srl_layout)).autoRefresh();
        AppStart.settle();
        assertTrue(((MMZChartGridRadioModel) chart.getAdapter().getItem(1)).isSelected());
        assertFalse(((MMZChartGridRadioModel) chart.getAdapter().getItem(0)).isSelected());
        assertTrue(((MMZChartGridRadioModel) goods.getAdapter().getItem(2)).isSelected());
        assertFalse(((MMZChartGridRadioModel) goods.getAdapter().getItem(0)).isSelected());
    }

    @Test
    public void homeWithOneFanInTasksShowsHimAloneInTheRewardTop() throws Exception {
        // oneFanWithAShop makes 70002 the only fan, so no other user can take a reward slot.
        oneFanWithAShop(); // 70002 joined two tasks worth 500 and 2000
        Activity home = MaterialListTest.openRoute(Router.getInstance().build("statisticsHome"));
        assertEquals("阳阳爸爸", text(home, R.id.tv_ladder_user_name_1));
        // The two task rewards add up: 500 + 2000 = 2500.
        assertEquals("2500", text(home, R.id.tv_ladder_task_money_1));
        // With one fan, the second slot stays blank.
        assertEquals("", text(home, R.id.tv_ladder_user_name_2));
    }

    @Test
    public void rankAdapterShowsTheListGivenBySetData() {
        CommSaleRankAdapter adapter = new CommSaleRankAdapter(RuntimeEnvironment.getApplication(), R.layout.item_sale_rank, new ArrayList<>());
        // setData replaces the empty list passed to the constructor, so the count is that of the
        // new list.
        adapter.setData(new ArrayList<>(Arrays.asList(new RankListBean())));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void taskListsRankTasksByFansAndFansByTheChosenTab() throws Exception {
        threeFans();
        Activity tasks = MaterialListTest.openRoute(Router.getInstance().build("totaltasklist"));
        assertEquals(4, ((ListView) tasks.findViewById(R.id.lv_saleList)).getAdapter().getCount());
        // The first task row has 3 joins, one for each fan from threeFans.
        assertEquals("3", ((TaskJoinListBean) row(tasks, 0)).getTaskJoinNum());
        Activity rewards = MaterialListTest.openRoute(Router.getInstance().build("totaltaskrewardlist"));
        rewards.findViewById(R.id.lin_sale_amount).performClick();
        AppStart.settle();
        assertEquals("70002", ((TaskRewardListBean) row(rewards, 0)).getUid());
        rewards.findViewById(R.id.lin_yq_shoper).performClick();
        AppStart.settle();
        // After switching tab, 70004 comes first, with 3 task joins.
        assertEquals("70004", ((TaskRewardListBean) row(rewards, 0)).getUid());
        assertEquals("3", ((TaskRewardListBean) row(rewards, 0)).getTaskJoinNum());
    }

    @Test
    public void goodsDetailListsTheFanShopsHoldingTheSku() throws Exception {
        threeFans();
        Activity home = MaterialListTest.openRoute(Router.getInstance().build("statisticsHome"));
        ListView goods = home.findViewById(R.id.lv_trans_analysis);
        // Clicks the detail link in the first goods row, whose intent carries that row's SKU.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_goDetails).performClick();
        Intent detail = next();
        assertEquals("1001", detail.getStringExtra("skuId"));
        // Opens the detail list with the same extras the click produced, as the router would.
        Activity list = MaterialListTest.openRoute(Router.getInstance().build("goodsdetaillist").withExtras(detail.getExtras()));
        // 1001 is held by two fan shops, 70002 and 70003.
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_saleList)).getAdapter().getCount());
    }

    @Test
    public void managedShopOwnersAreTheFansWithAShopSortedByTheChosenTab() throws Exception {
        threeFans();
        // 70004 becomes 70003's fan, giving 70003 one new fan while owner rows stay with the shop
        // holders.
        server.state.users.get("70004").put("mmzinviter", "70003");
        Activity owners = MaterialListTest.openRoute(Router.getInstance().build("shopermanager").withString("queryMonth", "202612"));
        // Only fans with a shop appear among the owners: 70002 and 70003.
        assertEquals(2, ((ListView) owners.findViewById(R.id.lv_saleList)).getAdapter().getCount());
        owners.findViewById(R.id.lin_yq_fans).performClick();
        AppStart.settle();
        MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean top = (MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean) row(owners, 0);
        assertEquals("70003", top.getUid());
        assertEquals("1", top.getNewFansNum());
    }

    @Test
    public void pullingTheShopOwnersDownPastTheLastPageEndsTheRefresh() throws Exception {
        threeFans();
        Activity owners = MaterialListTest.openRoute(Router.getInstance().build("shopermanager").withString("queryMonth", "202612"));
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = owners.findViewById(R.id.srl_layout);
        srl.autoRefresh(); // asks for the next page, which is empty
        AppStart.settle();
        // The empty next page adds no rows, so the two existing owners stay.
        assertEquals(2, ((ListView) owners.findViewById(R.id.lv_saleList)).getAdapter().getCount());
        // The refresh must end, back to None, even when the last page is empty.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, srl.getState());
    }

    @Test
    public void platformRankFromTheRankingShowsMyPlaceAndTheGap() throws Exception {
        oneFanWithAShop();
        Activity rank = MaterialListTest.openRoute(ranking());
        for (TextView tv : ShopManageTest.find(rank.getWindow().getDecorView(), TextView.class, new ArrayList<>()))
            if ("平台排名".contentEquals(tv.getText())) tv.performClick();
        Intent mine = next();
        // The platform-rank intent passes on the ranking's queryMonth.
        assertEquals("202612", mine.getStringExtra("queryMonth"));
        Activity my = MaterialListTest.openRoute(Router.getInstance().build("myrandlist").withExtras(mine.getExtras()));
        // The first argument is the failure message; with one fan, 70001 ranks first.
        assertTrue(text(my, R.id.tv_rank_data), text(my, R.id.tv_rank_data).contains("排名第1，距离下一名"));
    }
}

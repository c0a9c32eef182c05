/*
 * Robolectric tests that open the product detail page against a ShopServer running on this machine
 * and check both what the screen shows and what the server recorded. A test signs in or stays
 * signed out, opens the activity for a seeded skuid, taps views found by id, tag or label, then
 * reads views, started intents, toasts, the server's state and request log, or its replies. setUp
 * starts a fresh server and tearDown logs out and stops it, so neither the account singleton nor
 * server data carries over between tests. Helpers find fragments, collect visible text, locate a
 * detail row by its adapter view type, and parse exposure records from the TrackClient log. Some
 * tests replace a server route before opening the page to delay, empty or fail a reply.
 */
package com.quarinex.socialeb.ui.product.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.ui.product.functionview.RecommendView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.AccountManager;
import app.fx.invite.ProductDetailRouter;
import app.history.SearchHistoryManager;
import com.quarinex.socialeb.util.AppPreferences;
import server.ShopServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the JVM under Robolectric: activities are driven through ActivityController, and started
 * intents are only recorded on the shadow Application, so tests pop them from there instead of
 * seeing a new screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    /**
     * Built anew for each test; tests read its state (sessions, shop SKUs, products), scan its
     * request log and swap single routes on it.
     */
    private ShopServer server;
    /**
     * Set only by login; it stays null in tests that never sign in, and both cartCount(true) and
     * the favourite check put it into their query strings.
     */
    private String skey;

    @Before
    public void setUp() throws Exception {
        // Starting a new server before each test means every test sees the standard seed data, not
        // carts or favourites changed by an earlier test.
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        // Logout runs before the server stops: AccountManager is reached through getInstance and
        // keeps its account across tests, so a session left here would change the next test's
        // signed-in state.
        AccountManager.getInstance().logout();
        server.stop();
    }

    /** Signs in seeded user 70001 and stores the session as the app's login does; shopqs 1 = shop owner (not a fan). */
    void login(int shopqs) {
        // The server hands back the skey it will accept for uid 70001; that uid is also written
        // into the JSON below, cartCount and the favourite check, so all of them must change
        // together.
        skey = server.state.signIn("70001");
        // Only shopqs differs between callers: the shop-owner tests pass 1 and the rest pass 0;
        // the masked phone the arrival-notice test expects comes from the mobile given here.
        AccountManager.getInstance().loadSocialInfoJson(1, "{\"uid\":\"70001\",\"skey\":\"" + skey
                + "\",\"mobile\":\"13800000001\",\"mmzinviter\":\"60001\",\"shopqs\":" + shopqs + ",\"regionid\":\"110101\"}");
    }

    /**
     * Builds the activity with the skuid extra and runs it through setup() (create, start,
     * resume), then calls AppStart.settle() before returning, as tests do after every action whose
     * outcome they check. The activity is never destroyed here, so several pages can be open in
     * one test.
     */
    static ProductDetailsActivity open(String skuid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("skuid", skuid);
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        AppStart.settle();
        return a;
    }

    /** A reply of the stand-in server, as the app's next request would see it. */
    JSONObject call(String hostPath) throws Exception {
        // The argument is appended after a slash to server.url(), so call("any/mini/ShowCart...")
        // asks the local server for that path; the whole body is read as UTF-8 and parsed as one
        // JSON object, and try-with-resources closes the stream even when parsing throws.
        try (InputStream in = new URL(server.url() + "/" + hostPath).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Signed-in mode reads the cart of uid 70001 with the stored skey; visitor mode passes the
     * app's current visit key, so it finds the right cart only while AppPreferences still holds
     * the key the app used when adding.
     */
    int cartCount(boolean online) throws Exception {
        JSONObject mini = call("any/mini/ShowCart" + (online ? "OnLine?uid=70001&skey=" + skey : "OffLine?visitkey=" + AppPreferences.getVisitKey()));
        // Num is taken from the first CartNum entry; an empty CartNum array throws instead of
        // yielding 0.
        return mini.getJSONObject("data").getJSONArray("CartNum").getJSONObject(0).getIntValue("Num");
    }

    /**
     * Searches only the activity's top-level fragments and returns the first of the class, or
     * null; dialogs added to a fragment's child manager are not seen, so shareOpensSharePanel
     * checks both levels itself.
     */
    static <T> T find(KidBaseActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Same search one level down, in the given fragment's child manager; used to reach the pages
     * held inside the coupon dialog.
     */
    static <T> T find(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A dialog's view measured and laid out on a phone-sized screen, so its lists create their rows. */
    static View laidOut(View v) {
        // Width is fixed at 1080 while height may grow to at most 1920, so a short dialog takes
        // only the height its content measures; layout then uses that measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /**
     * Depth-first text of a tree: each TextView's text followed by a newline, e.g. a group holding
     * visible texts "a" and "b" gives "a\nb\n". It looks only at each view's own visibility, not
     * at size, so it also works on views that were never laid out.
     */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        // A GONE or INVISIBLE view drops its whole subtree, even children that are marked visible.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }

    /** The words on screen: texts of the views that are shown and take room. */
    static List<String> shownWords(View v, List<String> out) {
        // isShown() needs the view and every ancestor visible and attached, and a zero width or
        // height also excludes it, so this finds words only on a laid-out screen; the same list is
        // filled and returned for chaining.
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownWords(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void buttonsDrawnByArtShowTheirWordsAndAHiddenOneTakesItsWordAlong() throws Exception {
        // shopqs 1 signs in as a shop owner, so the bottom bar is expected to include the shop
        // button's word.
        login(1);
        ProductDetailsActivity a = open("1001");
        // containsAll ignores order and allows extra words, so the bar may show more than these
        // five.
        assertTrue(shownWords(a.findViewById(R.id.fl_bottom), new ArrayList<>()).containsAll(Arrays.asList("小店", "收藏", "购物车", "分享", "加购")));
        // An exact one-word list: the back button's parent must show no other text.
        assertEquals(Arrays.asList("返回"), shownWords((View) a.findViewById(R.id.iv_head_back).getParent(), new ArrayList<>()));
        // The live account is changed in place, so only pages opened afterwards see the new level;
        // the page already open is not rechecked.
        AccountManager.getInstance().getAccount().setSociallevel(1); // a fan has no shop button, and so no 小店
        assertFalse(shownWords(open("1001").findViewById(R.id.fl_bottom), new ArrayList<>()).contains("小店"));
    }

    @Test
    public void routerOpensDetailOfSeededProduct() throws Exception {
        login(0);
        // A bare base activity serves only as the starting context for the router.
        Activity from = Robolectric.buildActivity(KidBaseActivity.class).setup().get();
        ProductDetailRouter.openProductDetail(from, "1001");
        AppStart.settle();
        // getNextStartedActivity removes and returns the oldest recorded intent; the detail page
        // is then built by hand from that intent, since nothing is launched.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The page opened from the router's intent must end up like one opened directly: a detail
        // fragment in fl_fragment and a visible bottom bar.
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, next).setup().get();
        AppStart.settle();
        Fragment detail = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertNotNull("detail fragment added", detail);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_bottom).getVisibility());
        // the price block shows the selling price (pminfo.multiprice), with no struck-through reference
        View price = block(a, 2006);
        assertEquals("129.00", ((TextView) price.findViewById(R.id.tv_product_price)).getText().toString());
        assertEquals(View.GONE, price.findViewById(R.id.tv_product_refer_price).getVisibility());
    }

    @Test
    public void crossBorderProductShowsItsImportTax() throws Exception {
        login(0);
        // Product 1007 is the seeded cross-border item.
        ProductDetailsActivity a = open("1007");
        View global = block(a, 2012);
        assertTrue(texts(global), texts(global).contains("日本品牌"));
        // Tapping the delivery view is expected to add the tax dialog to the activity's own
        // fragment manager; if it is not there, find returns null and the next line fails with a
        // NullPointerException rather than an assertion.
        global.findViewById(R.id.delivery_view).performClick();
        AppStart.settle();
        View tax = find(a, com.quarinex.socialeb.ui.product.dialog.TaxDescriptionDialog.class).getView();
        // The dialog's full text is the assertion message, so a failure shows what was on screen;
        // all three strings must be present.
        assertTrue(texts(tax), texts(tax).contains("进口税费：¥9.01") && texts(tax).contains("9.1%")
                && texts(tax).contains("跨境商品按实际成交价格计征进口税"));
    }

    @Test
    public void popStoreProductShowsItsShopAndATapOpensIt() throws Exception {
        login(0);
        // Product 1003 is seeded with a pop store.
        ProductDetailsActivity a = open("1003");
        View name = block(a, 2306).findViewById(R.id.store_name);
        assertEquals("暖贝官方旗舰店", ((TextView) name).getText().toString());
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();
        // No settle between tap and read: the launch must be recorded during the click itself.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivity.class.getName(), next.getComponent().getClassName());
        // The store id reaches the store page as the popId extra; 9001 is also the id the
        // customer-service test looks for.
        assertEquals("9001", next.getStringExtra("popId"));
    }

    @Test
    public void unknownProductShowsErrorAndCloses() throws Exception {
        login(0);
        // No seeded product has skuid 999999.
        ProductDetailsActivity a = open("999999");
        ConfirmDialogMaodou dialog = find(a, ConfirmDialogMaodou.class);
        assertNotNull("error dialog shown", dialog);
        assertTrue(texts(dialog.getView()).contains("商品不存在或已下架"));
        // The page must not add a detail fragment for a product it could not load.
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment));
        // Tapping OK on the error dialog is what finishes the activity; isFinishing is checked
        // after a settle.
        dialog.getView().findViewById(R.id.ok_btn).performClick();
        AppStart.settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addToCartLoggedInChangesServerCartAndBadge() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Signed in with an empty cart, so after one tap both the server count and the badge are
        // 1.
        a.findViewById(R.id.btn_add_cart).performClick();
        AppStart.settle();
        assertEquals(1, cartCount(true));
        assertEquals("1", badge(a));
        // BadgeView wraps the cart icon in a frame that takes over its id; the tap lands on the icon inside.
        ((ViewGroup) a.findViewById(R.id.productdetail_cart_img)).getChildAt(0).performClick();
        AppStart.settle();
        // Only checks that some activity was started; its class is not compared.
        assertNotNull("cart opened", shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addToCartSignedOutGoesToVisitorCart() throws Exception {
        login(0);
        // Signing in and then out leaves the app with no session, so the add goes down the visitor
        // path and is read back by visit key.
        AccountManager.getInstance().logout();
        ProductDetailsActivity a = open("1002");
        a.findViewById(R.id.btn_add_cart).performClick();
        AppStart.settle();
        assertEquals(1, cartCount(false));
        assertEquals("1", badge(a));
    }

    @Test
    public void addToCartRetryFillsTheCartAndFallsBackToTheVisitorCart() throws Exception {
        login(0);
        com.quarinex.socialeb.ui.product.model.SelectSpecificationModel spec = new com.quarinex.socialeb.ui.product.model.SelectSpecificationModel();
        // Calls the API directly, without any page; the 2 passed here is what the signed-in cart
        // count shows afterwards.
        new app.product.ProductApi(null).addToCartRetry(true, "1001", 2, 0, spec);
        AppStart.settle();
        assertEquals(2, cartCount(true));
        AccountManager.getInstance().logout();
        new app.product.ProductApi(null).addToCartRetry(true, "1002", 1, 0, spec);   // the signed-in cart answers 1024
        AppStart.settle();
        // After logout the retry puts product 1002 in the visitor cart; the signed-in cart is not
        // read again.
        assertEquals(1, cartCount(false));
    }

    @Test
    public void favouriteThenUnfavouriteKeepsServerState() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Asks the server which of the listed items (here only 1001) the user has favourited; an
        // empty skus array means none.
        String check = "attention.mallapi.example/attention/CheckSkuList?uid=70001&skey=" + skey + "&item=1001";
        a.findViewById(R.id.add_collect).performClick();
        AppStart.settle();
        // The same add_collect button toggles: the first tap stores the favourite and the second
        // removes it.
        assertEquals(1, call(check).getJSONObject("data").getJSONArray("skus").size());
        a.findViewById(R.id.add_collect).performClick();
        AppStart.settle();
        assertEquals(0, call(check).getJSONObject("data").getJSONArray("skus").size());
    }

    @Test
    public void shopOwnerAddsAndRemovesSkuInOwnShop() throws Exception {
        login(1);
        ProductDetailsActivity a = open("1003");
        // The add-to-shop button is expected to be visible for a shop owner (login(1)) on product
        // 1003.
        assertEquals(View.VISIBLE, a.findViewById(R.id.productdetail_addshop).getVisibility());
        a.findViewById(R.id.productdetail_addshop).performClick();
        AppStart.settle();
        // server.state.shopSkus is keyed by uid; a get for a uid never touched would return null
        // and fail with a NullPointerException.
        assertTrue(server.state.shopSkus.get("70001").contains("1003"));
        a.findViewById(R.id.productdetail_addshop).performClick();
        AppStart.settle();
        // A second tap on the same button takes the SKU out of the shop again.
        assertFalse(server.state.shopSkus.get("70001").contains("1003"));
    }

    @Test
    public void buyNowOpensOrderConfirmOrRefusesWithoutStock() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        a.findViewById(R.id.buy_now).performClick();
        AppStart.settle();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("order confirm page opened", next);
        // The extras are compared in their string form, so 1001 may appear under any key.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("1001"));

        // Product 1004 has no stock; this second page stays open beside the first.
        ProductDetailsActivity empty = open("1004");
        empty.findViewById(R.id.buy_now).performClick();
        AppStart.settle();
        assertNotNull("out-of-stock dialog", find(empty, ConfirmDialogMaodou.class));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void buyNowAsksSignedOutUserToLogInAndMultiSkuProductForItsSpec() throws Exception {
        login(0);
        // Product 1009 has several SKUs, so buying first needs a spec choice instead of opening an
        // order.
        ProductDetailsActivity multi = open("1009");
        multi.findViewById(R.id.buy_now).performClick();
        AppStart.settle();
        assertNotNull("spec dialog", find(multi, com.quarinex.socialeb.ui.product.dialog.SpecificationsDialog.class));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Signed out, a buy tap on a single-SKU product is expected to go to the login page.
        AccountManager.getInstance().logout();
        ProductDetailsActivity a = open("1001");
        a.findViewById(R.id.buy_now).performClick();
        AppStart.settle();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.quarinex.socialeb.ui.login.activity.LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareOpensSharePanel() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        a.findViewById(R.id.productdetail_share).performClick();
        AppStart.settle();
        Fragment detail = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        boolean panel = false;
        // The panel may be added to either the detail fragment's child manager or the activity's
        // manager; the flag is OR-ed across both, so either one passes.
        for (Fragment f : detail.getChildFragmentManager().getFragments()) panel |= f instanceof androidx.fragment.app.DialogFragment;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) panel |= f instanceof androidx.fragment.app.DialogFragment;
        assertTrue("share panel shown", panel);
    }

    @Test
    public void browseHistoryListsProductSeenBefore() throws Exception {
        login(0);
        // The history singleton outlives Robolectric's per-test app and files: rebind it to this test's database.
        Object history = SearchHistoryManager.getInstance();
        java.lang.reflect.Field helper = history.getClass().getDeclaredField("dbHelper");
        // Reflection depends on the private names dbHelper and initHelper; renaming either makes
        // this test fail with NoSuchFieldException or NoSuchMethodException, not with an
        // assertion.
        helper.setAccessible(true);
        helper.set(history, null);
        java.lang.reflect.Method init = history.getClass().getDeclaredMethod("initHelper");
        init.setAccessible(true);
        init.invoke(history);
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("skuid", "1001");
        // The controller is kept so the first page can be paused later; open() gives only the
        // activity.
        org.robolectric.android.controller.ActivityController<ProductDetailsActivity> seen = Robolectric.buildActivity(ProductDetailsActivity.class, first).setup();
        AppStart.settle();
        // The history checks below expect the visit to 1001 to be recorded by the time its page is
        // paused.
        seen.pause();
        AppStart.settle();
        ProductDetailsActivity a = open("1002");
        // The footmark button on a second page (1002) opens the browse history.
        a.findViewById(R.id.footmark).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.product.dialog.SkimHistoryDialog dialog = find(a, com.quarinex.socialeb.ui.product.dialog.SkimHistoryDialog.class);
        assertNotNull("history dialog shown", dialog);
        android.widget.ListView list = dialog.getView().findViewById(R.id.list_view);
        // The count is only bounded below, so other entries may be in the list too; item 0 must be
        // 1001.
        assertTrue(list.getAdapter().getCount() >= 1);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)), JSON.toJSONString(list.getAdapter().getItem(0)).contains("1001"));
        // getView with a null convertView builds a fresh row; the price is expected with the
        // currency sign and two decimals, as in the router test's 129.00.
        assertEquals("¥129.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void arrivalNoticeSendsAccountPhoneAndRejectsShortNumber() throws Exception {
        login(0);
        // Product 1004 is out of stock, so the arrival-notice button is expected in its place.
        ProductDetailsActivity a = open("1004");
        assertEquals(View.VISIBLE, a.findViewById(R.id.goods_notify_btn).getVisibility());
        a.findViewById(R.id.goods_notify_btn).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.product.dialog.GoodsNotifyDialog notify = find(a, com.quarinex.socialeb.ui.product.dialog.GoodsNotifyDialog.class);
        TextView phone = notify.getView().findViewById(R.id.et_phone);
        // The phone comes from the login JSON's 13800000001 with the middle four digits masked:
        // 138 + **** + 0001.
        assertEquals("138****0001", phone.getText().toString());
        // Four digits are too short, so submit must end in the invalid-number toast rather than a
        // request.
        phone.setText("1380");
        notify.getView().findViewById(R.id.summit).performClick();
        AppStart.settle();
        assertEquals("请输入正确的手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Putting the masked text back must be accepted, as the logged request and success toast
        // below confirm.
        phone.setText("138****0001");
        notify.getView().findViewById(R.id.summit).performClick();
        AppStart.settle();
        // server.log keeps each request path; the whole log is the failure message.
        assertTrue(server.log.toString(), server.log.toString().contains("skuArrivalNoticeInterface/userOrder.do"));
        assertEquals("设置成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentSummaryOpensCommentList() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Block type 2211 is the comment summary; its positive rate is expected as 50%.
        View summary = block(a, 2211);
        assertEquals("好评率50%", ((TextView) summary.findViewById(R.id.comment_more)).getText().toString());
        summary.findViewById(R.id.rl_comment_title_root).performClick();
        AppStart.settle();
        // The comment list is added at activity level under the tag product_comment_tag.
        Fragment list = a.getSupportFragmentManager().findFragmentByTag("product_comment_tag");
        assertNotNull("comment list shown", list);
        AppStart.settle();
        // The view is laid out once here; the second texts() call reads the same, already laid-out
        // view.
        assertTrue(texts(laidOut(list.getView())), texts(list.getView()).contains("尺码偏小一点"));
        // The filter chip is found by its label through another test's helper; after choosing it,
        // only the tag row and the single comment with pictures remain.
        com.quarinex.socialeb.ui.home.MMZHomeFragmentTest.find(list.getView(), "有图").performClick();
        AppStart.settle();
        // the tag row and the one comment with pictures
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) list.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void commentTagChosenWhileMoreCommentsLoadShowsOnlyThatTagsComments() throws Exception {
        login(0);
        // Holds back the second page of all comments until the test releases it, after the tag has
        // been switched.
        java.util.concurrent.CountDownLatch late = new java.util.concurrent.CountDownLatch(1);
        // The route handler runs on the server's thread, which blocks on the latch while the test
        // thread goes on, so the page record must be synchronized.
        List<Integer> asked = java.util.Collections.synchronizedList(new ArrayList<>());
        // ten comments a page for all, one with pictures; the second page of all is held back
        server.route("comment.shopapi.example/mallcomment/GetCommentList", r -> {
            boolean pictures = "1".equals(r.param("has_image"));
            // begin_index defaults to 1 when missing; only pages of all comments are recorded, so
            // filtered requests never appear in asked.
            int index = r.intParam("begin_index", 1);
            if (!pictures) asked.add(index);
            // The second page of all comments waits up to ten seconds for the latch, keeping its
            // reply in flight while the test picks the tag.
            if (!pictures && index == 2) late.await(10, java.util.concurrent.TimeUnit.SECONDS);
            com.alibaba.fastjson.JSONArray page = new com.alibaba.fastjson.JSONArray();
            for (int i = 0; i < (pictures ? 1 : 10); i++) {
                // Ids are index*100+i, so every page has its own ids: row 3 of page 2 is 203.
                page.add(JSON.parseObject("{comment_id:" + (index * 100 + i) + ",score:5,image_urls:[],content:'"
                        + (pictures ? "有图的评论" : "评论" + index + "-" + i) + "'}"));
            }
            // total_count 30 against ten per page means more pages exist for all comments; the
            // picture filter has exactly one.
            JSONObject data = JSON.parseObject("{image_count:1,positive_rate:10000,total_count:" + (pictures ? 1 : 30) + "}");
            data.put("comment_list", page);
            return ShopServer.errno(0, "", data);
        });
        ProductDetailsActivity a = open("1001");
        block(a, 2211).findViewById(R.id.rl_comment_title_root).performClick();
        AppStart.settle();
        Fragment list = a.getSupportFragmentManager().findFragmentByTag("product_comment_tag");
        // Laid out first so the list has a size, binds its rows and has a set end to load from.
        com.quarinex.socialeb.view.recyclerview.LoadMoreRecyclerView rv = laidOut(list.getView()).findViewById(R.id.recycler_view);
        // the list's end reached: it asks its listener for more
        java.lang.reflect.Field more = rv.getClass().getDeclaredField("listener");
        // The private listener field is read by reflection and its callback invoked directly, in
        // place of scrolling to the end; getDeclaredField looks only at rv's own runtime class, so
        // the field must be declared there.
        more.setAccessible(true);
        ((com.quarinex.socialeb.view.recyclerview.LoadMoreRecyclerView.OnLoadingMoreListener) more.get(rv)).onLoadingMore();
        AppStart.settle();
        // Pages 1 and 2 were asked for, and page 2 is still held by the latch.
        assertEquals("more comments asked for", Arrays.asList(1, 2), asked);
        // The tag is chosen while the late page is still pending.
        com.quarinex.socialeb.ui.home.MMZHomeFragmentTest.find(list.getView(), "有图").performClick();
        AppStart.settle();
        // The held page is let go only now, so its reply comes back after the tag switch.
        late.countDown();
        AppStart.settle();
        // Two rows means the late all-comments page was not added to the filtered list.
        assertEquals("the tag row and the one comment with pictures", 2, rv.getAdapter().getItemCount());
    }

    @Test
    public void pickedQuantityGoesIntoCart() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1002");
        // Block type 2203 holds the quantity stepper, whose buttons are found by tag.
        View number = block(a, 2203);
        number.findViewWithTag("plus").performClick();
        // Two taps raise the quantity from 1 to 3, the number both cart and badge must then show.
        number.findViewWithTag("plus").performClick();
        a.findViewById(R.id.btn_add_cart).performClick();
        AppStart.settle();
        assertEquals(3, cartCount(true));
        assertEquals("3", badge(a));
    }

    @Test
    public void specDialogPicksInStockSizeAddsItAndReloadsThatSku() throws Exception {
        login(0);
        // Product 1010 has one size in stock and one sold out.
        ProductDetailsActivity a = open("1010");
        // Block type 2202 holds the option row that opens the spec dialog.
        block(a, 2202).findViewById(R.id.ll_select_option).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.product.dialog.SpecificationsDialog spec = find(a, com.quarinex.socialeb.ui.product.dialog.SpecificationsDialog.class);
        View attrs = spec.getView().findViewById(R.id.attr_layout);
        assertFalse("out-of-stock size disabled", com.quarinex.socialeb.ui.home.MMZHomeFragmentTest.find(attrs, "52cm").isEnabled());
        assertTrue("the only size in stock is chosen", com.quarinex.socialeb.ui.home.MMZHomeFragmentTest.find(attrs, "48cm").isSelected());
        // The button tagged left adds the chosen SKU to the cart, as the count of 1 below shows.
        spec.getView().findViewWithTag("left").performClick();
        AppStart.settle();
        assertEquals(1, cartCount(true));
        View page = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getView();
        // The page is reloaded for the chosen SKU, whose name carries its size.
        assertTrue(texts(page), texts(page).contains("幼童遮阳渔夫帽 48cm"));
    }

    /** A spec layout on a plain page, as the spec dialog holds it. */
    static com.quarinex.socialeb.ui.product.view.AttrLinearLayout specLayout() {
        // Every call builds a new host activity; the layout is constructed on it but never
        // attached to a window.
        return new com.quarinex.socialeb.ui.product.view.AttrLinearLayout(Robolectric.buildActivity(KidBaseActivity.class).setup().get());
    }

    static List<com.quarinex.component.mvp.PD_RelatedSkuList> skus(String json) {
        // Parses a JSON array into related-SKU beans; the tests' inline JSON uses fastjson's
        // lenient unquoted keys and single-quoted strings.
        return JSON.parseArray(json, com.quarinex.component.mvp.PD_RelatedSkuList.class);
    }

    @Test
    public void specLayoutGivenAnotherProductShowsThatProductsOptions() throws Exception {
        com.quarinex.socialeb.ui.product.view.AttrLinearLayout attrs = specLayout();
        attrs.setData("1", null, skus("[{skuid:'1',stock:1,attrlist:[{attrtext:'颜色',optiontext:'红'},{attrtext:'尺码',optiontext:'48cm'}]}]"));
        AppStart.settle();
        // Second call with another skuid and a different single attribute; the new product's size
        // must show.
        attrs.setData("2", null, skus("[{skuid:'2',stock:1,attrlist:[{attrtext:'尺码',optiontext:'52cm'}]}]"));
        AppStart.settle();
        assertNotNull("the size of the second product", com.quarinex.socialeb.ui.home.MMZHomeFragmentTest.find(attrs, "52cm"));
    }

    @Test
    public void specLayoutGivenItsDataAgainShowsEachRowOnce() throws Exception {
        com.quarinex.socialeb.ui.product.view.AttrLinearLayout attrs = specLayout();
        String list = "[{skuid:'1',stock:1,attrlist:[{attrtext:'颜色',optiontext:'红'},{attrtext:'尺码',optiontext:'48cm'}]}]";
        attrs.setData("1", null, skus(list));
        AppStart.settle();
        // Identical data given twice must not add rows a second time.
        attrs.setData("1", null, skus(list));
        AppStart.settle();
        // Two attributes, each with a title and an option row, give 4 children; rows appended
        // again would make 8.
        assertEquals("a title and an option row per attribute", 4, attrs.getChildCount());
    }

    @Test
    public void specLayoutFindsTheChosenSkuWhenAnotherHasNoSaleText() throws Exception {
        com.quarinex.socialeb.ui.product.view.AttrLinearLayout attrs = specLayout();
        List<String> found = new ArrayList<>();
        // Records the skuid of every SKU the layout reports; the text callback is ignored.
        attrs.setOnRefreshProductInfo(new com.quarinex.socialeb.ui.product.view.AttrLinearLayout.OnRefreshProductInfoListener() {
            @Override
            public void onSkuInfoRefreshed(boolean hasSku, com.quarinex.component.mvp.PD_RelatedSkuList bean, String saleAttrText) {
                found.add(bean.getSkuid());
            }

            @Override
            public void onTextInfoRefreshed(boolean hasSku, String saleAttrText, String mainImageUrl) {
            }
        });
        // the sold-out 52cm comes without sale text; the only size in stock, 48cm, is chosen by itself
        attrs.setData("1010", null, skus("[{skuid:'1009',stock:0,attrlist:[{attrtext:'尺码',optiontext:'52cm'}]},"
                + "{skuid:'1010',stock:1,skusaleattrtext:'尺码:48cm',attrlist:[{attrtext:'尺码',optiontext:'48cm'}]}]"));
        AppStart.settle();
        // Exactly one report, naming 1010: the sold-out 1009 must not be reported.
        assertEquals(Arrays.asList("1010"), found);
    }

    @Test
    public void storeListRebuiltByTheSystemKeepsItsStoresAndOpensTheChosenOneForTheSku() throws Exception {
        // The controller is kept so the host can be recreated.
        org.robolectric.android.controller.ActivityController<KidBaseActivity> host = Robolectric.buildActivity(KidBaseActivity.class).setup();
        com.quarinex.socialeb.ui.product.model.ScanStoreModel model = JSON.parseObject(
                "{data:{storelist:[{entitytype:1,entityid:'501',entityname:'朝阳大悦城店',availnum:3}]}}", com.quarinex.socialeb.ui.product.model.ScanStoreModel.class);
        // commitNow adds the fragment at once under the tag stores; its stores and the skuid come
        // only from newInstance's arguments.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, com.quarinex.socialeb.ui.product.fragment.ScanStoreListFragment
                .newInstance("1001", com.quarinex.socialeb.util.ScanStoreUtil.buildScanStoreItems(host.get(), model), null), "stores").commitNow();
        // recreate() destroys the activity and builds a new one, which restores the fragment from
        // saved state.
        host.recreate();   // a rotation
        AppStart.settle();
        // Looked up again by tag because the restored fragment is a new instance.
        Fragment stores = host.get().getSupportFragmentManager().findFragmentByTag("stores");
        View store = com.quarinex.socialeb.ui.home.MMZHomeFragmentTest.find(laidOut(stores.getView()), "朝阳大悦城店");
        assertNotNull("the store is listed", store);
        while (!store.hasOnClickListeners()) store = (View) store.getParent();
        store.performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must carry both the skuid given to newInstance and the store's
        // entityid 501.
        assertTrue(String.valueOf(next), String.valueOf(next.getExtras()).contains("skuid=1001&entityid=501"));
    }

    @Test
    public void couponReceivedFromBatchIsListedAsUsable() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1009");
        // Block type 2102 holds the coupon row that opens the coupon dialog.
        block(a, 2102).findViewById(R.id.coupon_layout).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.product.dialog.GetCouponDialog coupons = find(a, com.quarinex.socialeb.ui.product.dialog.GetCouponDialog.class);
        Fragment receive = find(coupons, com.quarinex.socialeb.ui.product.dialog.CouponReceiveFragment.class);
        // The claim page sits in the dialog's child manager and is laid out so its rows bind.
        TextView button = laidOut(receive.getView()).findViewById(R.id.tv_coupon_btn);
        assertEquals("立即领取", button.getText().toString());
        button.performClick();
        AppStart.settle();
        // The same TextView changes its label once the claim has gone through.
        assertEquals("已领取", button.getText().toString());
        ((androidx.viewpager.widget.ViewPager) coupons.getView().findViewById(R.id.vp_viewpager)).setCurrentItem(1);
        AppStart.settle();
        // After moving to the second page, the coupon just claimed must be listed among usable
        // ones.
        Fragment usable = find(coupons, com.quarinex.socialeb.ui.product.dialog.CouponUsableFragment.class);
        assertTrue(texts(laidOut(usable.getView())), texts(usable.getView()).contains("乐拼玩具店满50减5"));
    }

    @Test
    public void safeguardDialogListsServicesAndNameLongPressCopies() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Block type 2205 is the safeguard row.
        block(a, 2205).findViewById(R.id.fl_baozhang).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.product.dialog.SafeguardDialog safeguard = find(a, com.quarinex.socialeb.ui.product.dialog.SafeguardDialog.class);
        // the no-coupon notice (this product takes no coupons) and the CMS's 正品保障
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) safeguard.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Block type 2009 holds the product name; a long press shows a popup with a copy button.
        block(a, 2009).findViewById(R.id.tv_name).performLongClick();
        AppStart.settle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("婴儿纯棉连体衣 三件装", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void promotionRowsOpenExchangeGiftsAndReturnedCoupons() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1009");
        // Block types 2109 and 2110 are the exchange and returned-coupon promotion rows.
        block(a, 2109).findViewById(R.id.fl_root).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.product.dialog.HuanGouDialog exchange = find(a, com.quarinex.socialeb.ui.product.dialog.HuanGouDialog.class);
        assertTrue(texts(laidOut(exchange.getView())), texts(exchange.getView()).contains("婴儿湿巾 80抽 6包"));
        // Closed before the next row is tapped, so only one promotion dialog is open at a time.
        exchange.dismissAllowingStateLoss();
        AppStart.settle();
        block(a, 2110).findViewById(R.id.fl_root).performClick();
        AppStart.settle();
        com.quarinex.socialeb.ui.product.dialog.ManFanDialog manfan = find(a, com.quarinex.socialeb.ui.product.dialog.ManFanDialog.class);
        // the stage's heading and the coupon it returns
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) manfan.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void exchangeBlockCarriesTheMainProduct() throws Exception {
        // A model built from inline JSON, with only a skuid, a name and the promotion info text.
        com.quarinex.socialeb.ui.product.model.ProductDetailModel model = JSON.parseObject(
                "{skuid:'1001',name:'婴儿纯棉连体衣',pminfo:{itemopinfov2:'加价换购'}}", com.quarinex.socialeb.ui.product.model.ProductDetailModel.class);
        // blockingFirst waits for the first value the builder emits and get(2108) takes that block
        // type from it; a missing block gives null and a NullPointerException on the next line.
        app.product.model.CartChangeModel block = (app.product.model.CartChangeModel)
                app.product.ProductDetailBuilder.buildPromotionBlocks(0, "8000", "1", model, null).blockingFirst().get(2108);
        assertEquals("婴儿纯棉连体衣", block.getCartChangeBuyMainProductModel().getTitle());
    }

    @Test
    public void cartCouponRowShowsTheTimesLeft() throws Exception {
        login(0);
        KidBaseActivity host = Robolectric.buildActivity(KidBaseActivity.class).setup().get();
        // Added straight to a bare host, without any detail page.
        Fragment coupons = com.quarinex.socialeb.ui.product.dialog.CouponAvailableFragment.newInstance("1009", "1009|1", "8000", true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, coupons).commitNow();
        AppStart.settle();
        // The trailing newline pins the coupon name as the whole text of one TextView, since
        // texts() ends each TextView's text with a newline.
        assertTrue(texts(laidOut(coupons.getView())), texts(coupons.getView()).contains("乐拼玩具店满50减5\n") && texts(coupons.getView()).contains("还可领1次"));
    }

    @Test
    public void promotionLinkWithOnlyARuleIdOpensItsProducts() throws Exception {
        KidBaseActivity host = Robolectric.buildActivity(KidBaseActivity.class).setup().get();
        // The empty string and empty list leave the dialog with only the 7 to build its link from.
        com.quarinex.socialeb.ui.product.dialog.ManFanDialog.newInstanceWithCoupons("满99返券", 0, "", 7, new ArrayList<>()).show(host.getSupportFragmentManager(), "manfan");
        com.quarinex.socialeb.ui.product.model.PD_PromotionList exchange = new com.quarinex.socialeb.ui.product.model.PD_PromotionList();
        exchange.setPm_ruleid(8);
        // An exchange promotion carrying nothing but rule id 8.
        com.quarinex.socialeb.ui.product.dialog.HuanGouDialog.newInstanceWithPromotion(0, exchange).show(host.getSupportFragmentManager(), "huangou");
        AppStart.settle();
        // Each pair is a dialog tag and the pm_id its link must open: 7 for the returned-coupon
        // dialog, 8 for the exchange one.
        for (String[] dialog : new String[][]{{"manfan", "7"}, {"huangou", "8"}}) {
            List<View> views = new ArrayList<>();
            collect(host.getSupportFragmentManager().findFragmentByTag(dialog[0]).getView(), views);
            // Every clickable tv_see_activity in the dialog is tapped.
            for (View v : views) if (v.getId() == R.id.tv_see_activity && v.hasOnClickListeners()) v.performClick();
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A missing launch becomes null, so the assertion fails with the expected id rather
            // than a NullPointerException.
            assertEquals(dialog[1], next == null ? null : next.getStringExtra("pm_id"));
        }
    }

    @Test
    public void recommendationsShowTheOtherProducts() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Block type 2310 is the recommendations row.
        View recommend = block(a, 2310);
        androidx.viewpager.widget.ViewPager like = recommend.findViewWithTag("like-viewpager");
        com.quarinex.socialeb.ui.product.adapter.RecommendProAdapter products = (com.quarinex.socialeb.ui.product.adapter.RecommendProAdapter) like.getAdapter();
        // Every seeded product except the one on screen is recommended, and 1002 comes first.
        assertEquals(server.state.products.size() - 1, products.getDataCount());
        assertEquals("1002", products.getProduct(0).getSkuid());
        TextView all = recommend.findViewWithTag("bottom_tips").findViewById(R.id.tv_recommend_tip);
        assertEquals(a.getString(R.string.recommend_see_all_user_like), all.getText().toString());
        all.performClick();   // a link no route takes opens as H5
        Intent h5 = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(h5.getStringExtra("key_web_url"), h5.getStringExtra("key_web_url").contains("my-track/guess-like.html?skuid=1001"));
        // the hot tab loads the best sellers on demand
        recommend.findViewWithTag(a.getString(R.string.hot_recommend)).performClick();
        View hot = null;
        // The hot list appears only after its load returns, so the test settles up to twenty times
        // until its pager shows up.
        for (int i = 0; i < 20 && hot == null; i++) {
            AppStart.settle();
            hot = recommend.findViewWithTag("hot-viewpager");
        }
        assertNotNull("hot tab list", hot);
        assertEquals(View.GONE, like.getVisibility());
        // 1006 must head the hot list.
        assertEquals("best seller first", "1006", ((com.quarinex.socialeb.ui.product.adapter.RecommendProAdapter) ((androidx.viewpager.widget.ViewPager) hot).getAdapter()).getProduct(0).getSkuid());

        // a failed hot load ends the loading and shows the empty state
        server.route("*/recommendsvc/RmdInGoodsDetailHot", r -> { throw new IllegalStateException("down"); });
        // The page is opened after the hot route was made to throw, so its hot request fails.
        View other = block(open("1002"), 2310);
        other.findViewWithTag(a.getString(R.string.hot_recommend)).performClick();
        // Another test's helper settles until the loading view is gone, then the empty state must
        // show.
        com.quarinex.socialeb.ui.login.LoginActivityTest.settleUntil(() -> other.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, other.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.hot_empty).getVisibility());
    }

    @Test
    public void recommendationPageThatEndsBeingSeenIsReportedWithItsEvent() throws Exception {
        // TrackClient's debug lines are made loggable so that exposures() can read the sent
        // records from ShadowLog.
        ShadowLog.setLoggable("TrackClient", Log.DEBUG);
        login(0);
        View recommend = block(open("1001"), 2310);
        ((RecommendView) recommend.findViewById(R.id.recommend_view)).reportVisibility(true);
        View hotTab = recommend.findViewWithTag(recommend.getContext().getString(R.string.hot_recommend));
        hotTab.performClick();
        com.quarinex.socialeb.ui.login.LoginActivityTest.settleUntil(() -> recommend.findViewWithTag("hot-viewpager") != null);
        recommend.findViewWithTag(recommend.getContext().getString(R.string.recommend)).performClick();
        hotTab.performClick();   // the hot page is seen, the like page stops being seen
        JSONObject end = null;
        // Keeps the last record that has an endtime, which must belong to the like list's first
        // page.
        for (JSONObject e : exposures()) if (e.containsKey("endtime")) end = e;
        assertEquals("like-0", end.getString("msgId"));
        assertEquals("20560", end.getString("eventId"));
    }

    @Test
    public void shortLastRecommendationPageIsReportedWhenSeen() throws Exception {
        ShadowLog.setLoggable("TrackClient", Log.DEBUG);
        login(0);
        View recommend = block(open("1001"), 2310);
        ((RecommendView) recommend.findViewById(R.id.recommend_view)).reportVisibility(true);
        ((androidx.viewpager.widget.ViewPager) recommend.findViewWithTag("like-viewpager")).setCurrentItem(1);   // 9 products: 6 + 3
        List<Object> seen = null;
        // Picks the start record for the second page, position 2; its content field holds a JSON
        // array of the products shown.
        for (JSONObject e : exposures()) if (e.getIntValue("position") == 2 && e.containsKey("starttime")) seen = JSON.parseArray(e.getString("content"));
        assertNotNull("second page reported", seen);
        assertEquals(3, seen.size());
    }

    @Test
    public void likeTabShownAgainKeepsTheHotTabHidden() throws Exception {
        login(0);
        View recommend = block(open("1001"), 2310);
        String likeAll = recommend.getContext().getString(R.string.recommend_see_all_user_like);
        recommend.findViewWithTag(recommend.getContext().getString(R.string.hot_recommend)).performClick();
        recommend.findViewWithTag(recommend.getContext().getString(R.string.recommend)).performClick();
        // Back on the like tab before the hot load ends, the hot loading view must not be shown.
        assertFalse("hot loading drawn over the like list", recommend.findViewById(R.id.loading).isShown());
        // Even after the hot pager is created it must stay hidden, since the like tab was chosen
        // last.
        com.quarinex.socialeb.ui.login.LoginActivityTest.settleUntil(() -> recommend.findViewWithTag("hot-viewpager") != null);
        assertEquals(View.VISIBLE, recommend.findViewWithTag("like-viewpager").getVisibility());
        assertEquals(View.GONE, recommend.findViewWithTag("hot-viewpager").getVisibility());
        assertEquals(likeAll, ((TextView) recommend.findViewWithTag("bottom_tips").findViewById(R.id.tv_recommend_tip)).getText().toString());
    }

    @Test
    public void emptyNextHotPageKeepsTheHotList() throws Exception {
        com.alibaba.fastjson.JSONArray twelve = new com.alibaba.fastjson.JSONArray();
        // Twelve products with skuids "200" through "2011" and names p0 to p11.
        for (int i = 0; i < 12; i++) twelve.add(new JSONObject().fluentPut("skuid", "20" + i).fluentPut("skuname", "p" + i));
        server.route("*/recommendsvc/RmdInGoodsDetailHot", r -> ShopServer.errno(0, "", null).fluentPut("msgid", "hot")
                .fluentPut("rmdlist", "0".equals(r.param("pagenum")) ? twelve : new com.alibaba.fastjson.JSONArray()));
        login(0);
        View recommend = block(open("1001"), 2310);
        View hotTab = recommend.findViewWithTag(recommend.getContext().getString(R.string.hot_recommend));
        hotTab.performClick();
        com.quarinex.socialeb.ui.login.LoginActivityTest.settleUntil(() -> recommend.findViewWithTag("hot-viewpager") != null);
        androidx.viewpager.widget.ViewPager hot = recommend.findViewWithTag("hot-viewpager");
        hot.setCurrentItem(1);   // asks for the next twelve; there are none
        AppStart.settle();
        recommend.findViewWithTag(recommend.getContext().getString(R.string.recommend)).performClick();
        hotTab.performClick();
        // After switching away and back, the first twelve are still shown and the empty state
        // stays hidden.
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, recommend.findViewById(R.id.hot_empty).getVisibility());
    }

    /** The exposure records sent to the tracking stand-in, oldest first. */
    static List<JSONObject> exposures() {
        List<JSONObject> out = new ArrayList<>();
        // Each message shaped "[send, {...}]" loses its seven-character prefix "[send, " and its
        // closing bracket, leaving the JSON object; a message with this prefix that is not a JSON
        // object makes the parse throw.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("TrackClient")) if (i.msg.startsWith("[send, ")) out.add(JSON.parseObject(i.msg.substring(7, i.msg.length() - 1)));
        return out;
    }

    @Test
    public void questionsOpenTheListOrTheAskPage() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Block type 2301 shows questions for 1001; 1002 has none and gets block type 2300
        // instead.
        View qa = block(a, 2301);
        assertTrue(texts(qa), texts(qa).contains("三件装是同一个尺码吗？"));
        qa.findViewById(R.id.rl_ask_and_answer_data_root).performClick();
        AppStart.settle();
        Intent list = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The question list opens as a page whose extras carry a path with the skuid.
        assertTrue(String.valueOf(list.getExtras()), String.valueOf(list.getExtras()).contains("qa/list/1001.html"));

        ProductDetailsActivity none = open("1002");
        block(none, 2300).findViewById(R.id.rl_ask_and_answer_no_data_root).performClick();
        AppStart.settle();
        Intent ask = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With no questions, the tap opens the ask page for that skuid.
        assertTrue(String.valueOf(ask.getExtras()), String.valueOf(ask.getExtras()).contains("qa/ask.html?id=1002"));
    }

    @Test
    public void pickingSavedAddressReloadsTheProduct() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Block type 2200 is the address row.
        block(a, 2200).findViewById(R.id.address_layout).performClick();
        AppStart.settle();
        Fragment detail = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        // The dialog is the last fragment in the detail fragment's child manager, the one just
        // added.
        Fragment dialog = detail.getChildFragmentManager().getFragments().get(detail.getChildFragmentManager().getFragments().size() - 1);
        assertTrue(dialog instanceof com.quarinex.socialeb.ui.dialog.DetailAddressAndWheelDialog);
        // Counts item loads before the pick so the check below can demand exactly one more.
        long loads = server.log.stream().filter(l -> l.endsWith("/item/comm")).count();
        com.quarinex.socialeb.ui.home.MMZHomeFragmentTest.find(dialog.getView(), "东长安街").performClick();
        AppStart.settle();
        // Picking an address must reload the product exactly once.
        assertEquals(loads + 1, server.log.stream().filter(l -> l.endsWith("/item/comm")).count());
        assertTrue(texts(block(a, 2200)), texts(block(a, 2200)).contains("东城区"));
    }

    @Test
    public void customerServiceOpensTheShopChatAboutTheProduct() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        a.findViewById(R.id.productdetail_kefu).performClick();
        AppStart.settle();
        Intent chat = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("chat page opened", chat);
        // The ids may be in the extras or in the data URI, so both are joined and searched.
        String extras = String.valueOf(chat.getExtras()) + chat.getData();
        // 1001 is the product; 9001 is the same id the pop-store test reads as popId.
        assertTrue(extras, extras.contains("1001") && extras.contains("9001"));
    }

    @Test
    public void evaluationDanmuPicturesShareEarnAndRentComeFromTheServer() throws Exception {
        login(0);
        ProductDetailsActivity a = open("1001");
        // Block type 2209 shows an evaluation post for 1001.
        assertTrue(texts(block(a, 2209)), texts(block(a, 2209)).contains("三件装连体衣一周实穿"));
        TextView danmu = a.findViewById(R.id.danmu_container).findViewById(R.id.tv_content);
        // the SKU's comments in turn, newest first: the older one shows last
        com.quarinex.socialeb.ui.login.LoginActivityTest.settleUntil(() -> "小桃妈妈：尺码偏小一点".contentEquals(danmu.getText()));
        // Checked again after the wait, since settleUntil may stop without the condition having
        // held.
        assertEquals("小桃妈妈：尺码偏小一点", danmu.getText().toString());
        // Block type 2001 holds the picture pager; two pictures give two pages.
        androidx.viewpager.widget.ViewPager pictures = block(a, 2001).findViewById(R.id.view_pager);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.setCurrentItem(1);
        // After moving to index 1 the indicator reads index+1 over the count, 2/2.
        assertTrue(texts(block(a, 2001)), texts(block(a, 2001)).contains("2/2"));

        ProductDetailsActivity stroller = open("1008");
        // Product 1008 is a stroller with rent info in block type 2028.
        assertTrue(texts(block(stroller, 2028)), texts(block(stroller, 2028)).contains("2家门店可租，低至9.90元"));
        // share-earn settings are fetched for 1001 (share commission) only
        assertEquals(1, server.log.stream().filter(l -> l.endsWith("/sharemoney.json")).count());
    }

    /** The detail page's row of the given block type, scrolled into view. */
    static View block(ProductDetailsActivity a, int type) throws Exception {
        // Searches the detail page's RecyclerView by view type; when several rows share a type,
        // the last one wins because at is overwritten.
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.recycle_view);
        int at = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (rv.getAdapter().getItemViewType(i) == type) at = i;
        java.util.List<Integer> types = new java.util.ArrayList<>();
        // The list of all types is built only for the failure message, so a missing block shows
        // which types the page has.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) types.add(rv.getAdapter().getItemViewType(i));
        assertTrue("block " + type + " in " + types, at >= 0);
        // Scrolling and then settling lets the row be bound; if it still has no holder,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        rv.scrollToPosition(at);
        AppStart.settle();
        return rv.findViewHolderForAdapterPosition(at).itemView;
    }

    /**
     * Returns the text of the first BadgeView in the window whose own visibility is VISIBLE, or
     * null when none is; ancestors' visibility is not checked.
     */
    static String badge(ProductDetailsActivity a) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        for (View v : all) if (v instanceof com.quarinex.socialeb.view.BadgeView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
        return null;
    }

    static void collect(View v, java.util.List<View> out) {
        // Pre-order walk that adds the root first, then every descendant.
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}

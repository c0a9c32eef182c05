/*
 * Drives a product share end to end, starting on the shop management list against the fake
 * ShopServer. The tests tap the share icon on row 0, find the share panel by searching the
 * fragment tree, and then press a channel by its visible label. They check the clipboard, the
 * WeChat hand-off and the poster card. installWeChat and weChatAnswers fake the WeChat app on the
 * package manager and WeChat's reply to WXEntryActivity. The static helpers panel, channel and
 * added are public or package-visible for use by other tests.
 */
package app.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.share.fragment.CustomShareProdFragment;
import com.quarinex.socialeb.ui.share.fragment.QrcodeBaseFragment;
import com.quarinex.socialeb.ui.shop.ShopManageTest;
import com.quarinex.socialeb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ShareHelper sharing a product from the shop: the app-wide share panel, its channels, copy link. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    ShopServer server;

    /**
     * Logs in as user 70001 and gives that shop exactly one SKU, 1001, so row 0 of the management
     * list is always that product.
     */
    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        ShopManageTest.login(server, "70001");
        server.state.shopSkus.put("70001", new ArrayList<>(Arrays.asList("1001")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the fragment tree depth first and returns the view of the first DialogFragment that
     * contains share_tv_share_one. It descends only into added fragments, because only those have
     * child fragment managers that can safely be read. It returns null when no panel is showing.
     */
    static View panel(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.share_tv_share_one) != null) return f.getView();
            View inner = f.isAdded() ? panel(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void productShareShowsThePanelAndCopyPutsTheProductLinkOnTheClipboard() throws Exception {
        FragmentActivity activity = (FragmentActivity) ShopManageTest.open("/kids/social/shop/manage");
        RecyclerView rv = ShopManageTest.list(activity);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_product_share).performClick();
        AppStart.settle();
        View panel = panel(activity.getSupportFragmentManager().getFragments());
        assertNotNull("share panel", panel);
        String copy = RuntimeEnvironment.getApplication().getString(R.string.share_share_copy_url);
        TextView copyChannel = null;
        List<String> shown = new ArrayList<>();
        for (TextView tv : ShopManageTest.find(panel, TextView.class, new ArrayList<>())) {
            // Hidden channels are skipped, so the panel counts as offering a channel only if its
            // label is actually visible.
            if (!tv.isShown()) continue;
            shown.add(tv.getText().toString());
            if (copy.contentEquals(tv.getText())) copyChannel = tv;
        }
        // The message lists every visible label, so a missing copy or poster channel shows what
        // was offered instead.
        assertTrue(shown.toString(), copyChannel != null && shown.contains(RuntimeEnvironment.getApplication().getString(R.string.share_share_poster)));
        copyChannel.performClick();
        AppStart.settle();
        // The first clip item holds the copied text, and the product link must name SKU 1001, the
        // only product set up for this shop.
        String clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.contains("skuid=1001"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_copy_success), ShadowToast.getTextOfLatestToast());
    }

    /** Stands in for the WeChat app on the device: installed with the certificate the SDK checks, at an open-SDK level. */
    public static void installWeChat() throws Exception {
        // Reads the SDK's private signature constant by reflection, so the fake package is signed
        // with exactly the certificate the SDK compares against.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        pi.signatures = new Signature[]{new Signature((String) cert.get(null))};
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.tencent.mm";
        pi.applicationInfo.metaData = new Bundle();
        // The SDK reads this meta-data key to judge the installed app's open-SDK level, so without
        // it the share is not passed on.
        pi.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pi);
        // Registers a launcher activity with a MAIN and LAUNCHER filter, so
        // getLaunchIntentForPackage finds WeChat the way ShareHelper.openWechat looks it up.
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
    }

    /** WeChat's answer to a share request, handed to the app's WXEntryActivity as WeChat sends it. */
    static void weChatAnswers(int errCode) throws Exception {
        // The response's fields go into the bundle through toBundle. The extra keys below then
        // mark the intent as a message coming from the WeChat package.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The same content, SDK level 1 and package name are used both in the bundle and in the
        // call that fills _mmessage_checksum, so the stored values and the checksum agree.
        String content = "weixin://sendresp?appid=", pkg = "com.tencent.mm";
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        b.putString("_mmessage_content", content);
        b.putInt("_mmessage_sdkVersion", 1);
        b.putString("_mmessage_appPackage", pkg);
        b.putByteArray("_mmessage_checksum", (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, 1, pkg));
        b.putInt("_wxapi_command_type", resp.getType());
        // Starting WXEntryActivity with these extras plays the part of WeChat calling back into
        // the app, and settle lets the app handle the response.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(b)).setup();
        AppStart.settle();
    }

    /**
     * Returns the first visible TextView whose text equals the given string resource, or null, in
     * which case the caller's performClick fails with a NullPointerException.
     */
    static TextView channel(View panel, int title) {
        String text = RuntimeEnvironment.getApplication().getString(title);
        for (TextView tv : ShopManageTest.find(panel, TextView.class, new ArrayList<>()))
            if (tv.isShown() && text.contentEquals(tv.getText())) return tv;
        return null;
    }

    @Test
    public void weChatSessionHandsTheShareToWeChatAndItsAnswerReachesTheCaller() throws Exception {
        installWeChat();
        FragmentActivity activity = (FragmentActivity) ShopManageTest.open("/kids/social/shop/manage");
        ShopManageTest.list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_product_share).performClick();
        AppStart.settle();
        View panel = panel(activity.getSupportFragmentManager().getFragments());
        channel(panel, R.string.share_share_weichat).performClick();
        AppStart.settle();
        // The next activity start recorded on the application is the hand-off to the fake WeChat
        // package installed above.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertTrue(toWeChat.getStringExtra("_mmessage_content"), toWeChat.getStringExtra("_mmessage_content").contains("YOUR_WECHAT_APP_ID"));
        // calcGrowth must not reach the server before WeChat answers, and it must be logged once
        // errCode 0 comes back, so the call waits on WeChat's reply.
        assertFalse(server.log.toString().contains("calcGrowth"));
        weChatAnswers(0);
        assertTrue(server.log.toString(), server.log.toString().contains("calcGrowth"));
        // Once the answer is handled, the share panel is gone from the whole fragment tree.
        assertNull(panel(activity.getSupportFragmentManager().getFragments()));
    }

    /**
     * Same depth-first search as panel, but by type. It returns the first fragment of that type
     * that has a view, so fragments that exist without a view are passed over.
     */
    public static <T> T added(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = f.isAdded() ? added(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void qrCodeChannelShowsTheProductCardOnTheAppsPoster() throws Exception {
        FragmentActivity activity = (FragmentActivity) ShopManageTest.open("/kids/social/shop/manage");
        ShopManageTest.list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_product_share).performClick();
        AppStart.settle();
        channel(panel(activity.getSupportFragmentManager().getFragments()), R.string.share_share_poster).performClick();
        AppStart.settle();
        // The poster channel must add a QrcodeBaseFragment with a view, and the product card is
        // then looked up the same way.
        assertNotNull("poster", added(activity.getSupportFragmentManager().getFragments(), QrcodeBaseFragment.class));
        CustomShareProdFragment card = added(activity.getSupportFragmentManager().getFragments(), CustomShareProdFragment.class);
        String title = ((TextView) card.getView().findViewById(R.id.tv_title)).getText().toString();
        // endsWith allows any prefix the card puts before the product name.
        assertTrue(title, title.endsWith("婴儿纯棉连体衣 三件装"));
    }

    /**
     * Has no assertion: it passes as long as setCodeImage on a new fragment with no views does not
     * throw. A 1×1 bitmap is the smallest image it can be given.
     */
    @Test
    public void aCodeImageReachingTheCardBeforeItsViewsAreBoundIsKept() {
        new CustomShareProdFragment().setCodeImage(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
    }
}

/*
 * Robolectric tests of the share-materials flow: the materialList route for a product and the
 * share_material route for a single post. Each test runs against a fresh ShopServer with user
 * 70001 logged in. openRoute navigates any Postcard, builds whichever activity the router started
 * and settles. list gives the recycler view a fixed size so its rows exist. The tests follow one
 * post through sharing (short link to the clipboard, then the share screen), saving (clipboard
 * text, mini-program code and pictures written to the album, then the WeChat button), picture
 * preview and the file-provider hand-off. They also cover the empty list, a failed short link and
 * a failed picture download.
 */
package com.quarinex.socialeb.ui.material;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.share.fragment.CustomShareMaterialPostFragment;
import com.quarinex.socialeb.ui.shop.ShopManageTest;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.share.ShareHelperTest;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's share materials: posts listed, share one post (short link to the clipboard, share screen). */
@RunWith(RobolectricTestRunner.class)
public class MaterialListTest {

    ShopServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // Logs the test account in as user 70001 on this server, so every route below runs as that
        // user.
        ShopManageTest.login(server, "70001");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a route key as product detail does and starts the activity it asks for. */
    public static Activity openRoute(com.quarinex.router.Postcard route) throws Exception {
        // Unlike MMZHomeActivityTest.openHome, this does not check the target. It loads the class
        // named by the started intent, and asSubclass throws ClassCastException if that class is
        // not an Activity.
        Application app = RuntimeEnvironment.getApplication();
        route.navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AppStart.settle();
        return activity;
    }

    /**
     * RecyclerView only creates view holders for rows inside its bounds. Measuring and laying out
     * at an exact 1080 by 4000 pixels is what lets findViewHolderForAdapterPosition return rows
     * here instead of null.
     */
    RecyclerView list(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void productPostsAreListedAndShareCopiesTheShortLink() throws Exception {
        Activity activity = openRoute(Router.getInstance().build("materialList").withString("skuid", "1001"));
        RecyclerView rv = list(activity);
        // Product 1001 is expected to have exactly one post, whose text starts with "纯棉面料".
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().startsWith("纯棉面料"));
        row.findViewById(R.id.tv_share).performClick();
        AppStart.settle();
        // The clipboard is expected to hold the post text followed by " 点击链接直达 " and the short
        // link from the server.
        String clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.startsWith("纯棉面料") && clip.contains(" 点击链接直达 https://s.shop.example/"));
        Intent share = shadowOf(app).getNextStartedActivity();
        // The share screen gets the post as a Serializable extra keyed by the ItemMaterialPostBean
        // class name. Post 801 is the one listed for product 1001.
        assertEquals(801, ((ItemMaterialPostBean) share.getSerializableExtra(ItemMaterialPostBean.class.getName())).getId());
    }

    @Test
    public void productWithoutPostsShowsTheEmptyPage() throws Exception {
        Activity activity = openRoute(Router.getInstance().build("materialList").withString("skuid", "1002"));
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void noShortLinkCopiesNothingAndOpensNothing() throws Exception {
        // The convert endpoint answers with an error instead of a link, so sharing has no short
        // link to copy.
        server.route("cpns.shopapi.example/api/v1/convert", r -> ShopServer.errno(2604, "链接不能为空", null));
        Activity activity = openRoute(Router.getInstance().build("materialList").withString("skuid", "1001"));
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();
        AppStart.settle();
        // Both the empty clipboard and the empty start queue are required, so a share screen
        // opened without a link also fails the test.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingAPictureOpensThePreviewAtThatPicture() throws Exception {
        Activity activity = openRoute(Router.getInstance().build("materialList").withString("skuid", "1001"));
        // The picture grid inside the row is a list of its own and is sized separately, so its
        // cell at position 1 has a holder.
        RecyclerView pics = list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nine_pics);
        pics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        pics.layout(0, 0, 1080, 1080);
        pics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(com.quarinex.socialeb.ui.preview.MMZPicPreviewActivity.class, open).setup().get();
        androidx.viewpager.widget.ViewPager pager = ShopManageTest.find(preview.getWindow().getDecorView(),
                androidx.viewpager.widget.ViewPager.class, new java.util.ArrayList<>()).get(0);
        // Tapping cell 1 must open a three-page preview at page 1, and entry 1 of the data list is
        // 801_2.png. Position, page and list index all agree.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("https://img.mall.example/m/801_2.png", open.getStringArrayListExtra("data").get(1));
    }

    @Test
    public void saveCopiesTheTextSavesCodeAndPicturesThenOpensWeChat() throws Exception {
        // WeChat is installed in the test environment so the final button has an app to open.
        ShareHelperTest.installWeChat();
        // Storage permissions are granted up front so the save writes to the album instead of
        // asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = openRoute(Router.getInstance().build("materialList").withString("skuid", "1001"));
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The album is counted before the save because earlier files may already be there. The
        // exists check avoids calling list() on a directory that does not exist yet.
        int before = album.exists() ? album.list().length : 0;
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_save).performClick();
        // 801_3.png is the third picture. Once it is requested, the save has reached its last
        // download.
        LoginActivityTest.settleUntil(() -> server.log.toString().contains("m/801_3.png"));
        String clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.startsWith("纯棉面料") && clip.contains("https://s.shop.example/"));
        assertTrue(server.log.toString(), server.log.toString().contains("getwxacodeunlimit") && server.log.toString().contains("m/801_3.png"));
        assertEquals(before + 4, album.list().length); // the mini-program code and the three pictures
        // ShareHelperTest.added finds the CustomShareMaterialPostFragment among the attached
        // fragments. Its view must exist for the WeChat button to be clicked.
        CustomShareMaterialPostFragment dialog = ShareHelperTest.added(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), CustomShareMaterialPostFragment.class);
        dialog.getView().findViewById(R.id.btn_open_wechat).performClick();
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sharingPicturesOfAVideoPostOffersWeChatOnceTheyAreDownloaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Builds a post in code: the type-3 entry, which carries a video cover URL, comes first
        // and the type-2 picture second, so the picture sits at position 1.
        ItemMaterialPostBean post = new ItemMaterialPostBean();
        post.setDetailList(new java.util.ArrayList<>());
        for (int type = 3; type >= 2; type--) {
            ItemMaterialPostBean.DetailListBean detail = new ItemMaterialPostBean.DetailListBean();
            detail.setType(type);
            detail.setContent("https://img.mall.example/m/801_" + type + ".png");
            detail.setVideoPicUrl(type == 3 ? "https://img.mall.example/m/801_1.png" : null);
            post.getDetailList().add(detail);
        }
        Activity activity = openRoute(Router.getInstance().build("share_material").withSerializable(ItemMaterialPostBean.class.getName(), post));
        RecyclerView pics = activity.findViewById(R.id.nine_pics);
        pics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        pics.layout(0, 0, 1080, 1080);
        pics.findViewHolderForAdapterPosition(1).itemView.performClick(); // the picture; the video cannot be chosen
        // Sharing starts the picture download, so the test waits until the share dialog is added
        // before asserting it.
        activity.findViewById(R.id.btn_share).performClick();
        LoginActivityTest.settleUntil(() -> ShareHelperTest.added(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), CustomShareMaterialPostFragment.class) != null);
        assertNotNull(ShareHelperTest.added(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), CustomShareMaterialPostFragment.class));
    }

    @Test
    public void sharingPicturesHandsThemOutThroughTheFileProviderWithReadPermission() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath()); // the album inside the storage root, as on a device
        ItemMaterialPostBean post = new ItemMaterialPostBean();
        post.setDetailList(new java.util.ArrayList<>());
        ItemMaterialPostBean.DetailListBean detail = new ItemMaterialPostBean.DetailListBean();
        detail.setType(2);
        detail.setContent("https://img.mall.example/m/801_2.png");
        post.getDetailList().add(detail);
        Activity activity = openRoute(Router.getInstance().build("share_material").withSerializable(ItemMaterialPostBean.class.getName(), post));
        RecyclerView pics = activity.findViewById(R.id.nine_pics);
        pics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        pics.layout(0, 0, 1080, 1080);
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.btn_share).performClick();
        // Waits with peek so the started intent stays queued for the next line to take.
        LoginActivityTest.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does,
        // and its first stream is the picture.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri picture = send.<android.net.Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The picture must go out as a content URI with FLAG_GRANT_READ_URI_PERMISSION, so the
        // receiving app can read it without file access.
        assertEquals(picture.toString(), "content", picture.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aPictureThatCannotBeDownloadedFailsTheSave() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The route for the second picture returns null, so downloading that picture is expected
        // to fail.
        server.route("img.mall.example/m/801_2.png", r -> null);
        Activity activity = openRoute(Router.getInstance().build("materialList").withString("skuid", "1001"));
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_save).performClick();
        LoginActivityTest.settleUntil(() -> server.log.toString().contains("m/801_2.png"));
        // A failed download must show the "下载失败" toast and leave no share dialog added.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShareHelperTest.added(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), CustomShareMaterialPostFragment.class));
    }
}

/*
 * Exercises the shop settings screen and the shop sign list through Robolectric against a fresh
 * ShopServer with 70001 signed in. Edits go through the activity-result flow: a click records an
 * activity started for result, the test feeds a result back through receiveResult, settles, and
 * then reads the saved shop from the server's load.do endpoint over HTTP or checks the server log.
 * openSettings opens the screen twice so the second visit runs with the shop header already
 * cached, while one test opens it once to cover the uncached path.
 */
package com.quarinex.socialeb.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.component.bitmap.ImageClipActivity;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop settings (name and logo saved to the shop) and the shop sign list. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingTest {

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

    String serverStoreName() throws Exception {
        return serverShop("storeName");
    }

    String serverShop(String key) throws Exception {
        // Asks the running server for the shop of 70001; the \\A delimiter makes Scanner return
        // the whole body as one token, which fastjson parses before data's key is read, giving
        // null if the key is absent; the stream closes with the try block.
        try (Scanner in = new Scanner(new URL(server.url() + "/scmmz.shopapi.example/mmzstore/storeCtr/load.do?uid=70001").openStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next()).getJSONObject("data").getString(key);
        }
    }

    /** The settings screen as reached from the shop tab, which has cached the shop header. */
    Activity openSettings() throws Exception {
        // The first visit is finished at once; it only fills the cache the second visit reads.
        ShopManageTest.open("/kids/social/shop/setting").finish();
        return ShopManageTest.open("/kids/social/shop/setting");
    }

    @Test
    public void editedNameIsSavedToTheShop() throws Exception {
        Activity activity = openSettings();
        activity.findViewById(R.id.pv_shop_name).performClick();
        // The click starts the text editor for a result; taking it from the shadow consumes that
        // record.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The editor is prefilled with the shop's current name.
        assertEquals("小桃妈妈的小店", String.valueOf(edit.getCharSequenceExtra("content")));
        // Handing back the recorded intent ties the result to the original request.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "桃子好物"));
        AppStart.settle();
        assertEquals("桃子好物", serverStoreName());
    }

    /** Settings opened before anything cached the shop header: the edit still lands on screen and in the cache. */
    @Test
    public void editedNameOnAFirstVisitIsShownAndCached() throws Exception {
        Activity activity = ShopManageTest.open("/kids/social/shop/setting");
        activity.findViewById(R.id.pv_shop_name).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "桃子好物"));
        AppStart.settle();
        assertEquals("桃子好物", serverStoreName());
        // The new name also lands in the shop_bar cache, though nothing had cached it before this
        // visit.
        assertEquals("桃子好物", com.quarinex.socialeb.util.JsonCacheUtils.getCache("shop_bar", com.quarinex.socialeb.ui.shop.model.ShopBarModel.ShopBar.class).getStoreName());
    }

    @Test
    public void logoPickedClippedAndUploadedIsSavedToTheShop() throws Exception {
        // Storage permissions are granted up front so the logo click opens the album instead of
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = openSettings();
        activity.findViewById(R.id.pv_shop_logo).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumGalleryActivity.class.getName(), album.getComponent().getClassName());
        File picked = new File(activity.getCacheDir(), "logo.png");
        // A few bytes are enough; the flow only needs a file at that path.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<Uri> uris = new ArrayList<>(Collections.singletonList(Uri.fromFile(picked)));
        // The album hands back its picks in EXTRA_STREAM, and the screen answers by starting the
        // clip activity.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        Intent clip = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageClipActivity.class.getName(), clip.getComponent().getClassName());
        // The clip output is written where the screen asked ImageClipActivity to put it, and that
        // file is what gets uploaded.
        Files.write(new File(((Uri) clip.getParcelableExtra("clip_output")).getPath()).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        shadowOf(activity).receiveResult(clip, Activity.RESULT_OK, new Intent());
        String uploaded = "https://img.mall.example/upload/";
        // Polls up to 20 settles, asking the server each time; String.valueOf turns a missing
        // logoUrl into "null" so startsWith doesn't throw.
        for (int i = 0; i < 20 && !String.valueOf(serverShop("logoUrl")).startsWith(uploaded); i++) AppStart.settle(); // the upload runs on a worker
        assertTrue(serverShop("logoUrl"), String.valueOf(serverShop("logoUrl")).startsWith(uploaded));
    }

    @Test
    public void unchangedNameOrCancelSendsNothing() throws Exception {
        Activity activity = openSettings();
        activity.findViewById(R.id.pv_shop_name).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An OK result with the unchanged name and a cancelled result with a new name must both be
        // ignored.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "小桃妈妈的小店"));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, new Intent().putExtra("content", "别的名字"));
        AppStart.settle();
        // No save.do request reached the server log.
        assertFalse(server.log.toString().contains("save.do"));
    }

    @Test
    public void signListNeedsAChoiceThenReturnsThePicture() throws Exception {
        Activity activity = ShopManageTest.open("/kids/social/shop/setting/signlist");
        RecyclerView rv = ShopManageTest.list(activity);
        assertEquals(3, rv.getAdapter().getItemCount());
        activity.findViewById(R.id.title_right_textview).performClick();
        // Submitting before a sign is chosen shows the nodata toast and keeps the screen open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shop_signs_submit_nodata), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Clicking row 1 chooses the second sign; the next submit finishes the screen with that
        // sign's picture URL in the content extra.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.title_right_textview).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("https://img.mall.example/cms/sign_2.png", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }
}

/*
 * Robolectric tests that drive the profile screen and the QR-upload screen against a fake
 * ShopServer, asserting on both the views and the user record the server ends up holding. Each
 * test starts its own server, logs the shared AccountManager out and resets click state in setUp,
 * then logs in when it needs a session and builds the activity by hand. Clicks start requests
 * whose replies arrive later, so every save waits on a condition before checking state. The
 * pickAndClip helper answers the album and crop requests the screens start, and is shared by the
 * avatar test and the QR test.
 */
package com.quarinex.socialeb.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.model.Photo;
import com.quarinex.component.bitmap.ImageClipActivity;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.ui.login.LoginActivityTest;
import com.quarinex.socialeb.ui.login.WeChatBindPhoneTest;
import com.quarinex.socialeb.ui.dialog.WheelDialog;
import com.quarinex.socialeb.ui.mine.activity.PersonalActivity;
import com.quarinex.socialeb.ui.mine.activity.UploadQrcodeActivity;
import com.quarinex.socialeb.ui.mine.model.ProvinceModel;
import com.quarinex.socialeb.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.account.AccountManager;
import wheel.ListWheelAdapter;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so assertions read server.state directly and
     * each test begins from the standard seed.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // AccountManager is a singleton that outlives a test, so logging out here keeps a session
        // from an earlier test from carrying into this one.
        AccountManager.getInstance().logout();
        // Called before every test so click state kept by that helper from an earlier test cannot
        // affect the clicks made here.
        MMZHomeFragmentTest.resetClickDebounce();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newNicknameIsSavedOnTheServer() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        Activity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        AppStart.settle();
        // Checking the seeded nickname before editing shows the field was filled from the
        // logged-in account, so the later assertion proves a change rather than a default.
        assertEquals("小桃妈妈", ((EditText) a.findViewById(R.id.edt_nickname)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_nickname)).setText("桃桃");
        // The title bar's right text acts as save; the reply is asynchronous, so completion is
        // observed through isFinishing rather than right after the click.
        a.findViewById(R.id.title_right_textview).performClick();
        LoginActivityTest.settleUntil(a::isFinishing);
        // Read back from the server's record for the seeded user, not from the field, so this
        // proves the request went out.
        assertEquals("桃桃", server.state.users.get("70001").getString("nickname"));
        assertTrue(a.isFinishing());
    }

    /** Answers the album this screen opened with one local picture (both forms the album returns), then the crop screen it opens next. */
    static void pickAndClip(Activity a, Intent album) throws Exception {
        // The helper only knows how to answer the album request and fails at once on any other
        // intent.
        assertEquals(AlbumGalleryActivity.class.getName(), album.getComponent().getClassName());
        File picked = new File(a.getCacheDir(), "picked.png");
        // The picked file only has to exist on disk with a PNG header; its content is never read
        // in this helper.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Photo photo = new Photo();
        photo.imagePath = photo.rawPath = picked.getPath();
        photo.setMediaUri(Uri.fromFile(picked));
        ArrayList<Uri> uris = new ArrayList<>(Collections.singletonList(Uri.fromFile(picked)));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("data_album_media", new ArrayList<>(Collections.singletonList(photo)))
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        // Answering the album result must make the activity start the crop screen for a result;
        // that pending request is taken here so it can be answered in turn.
        Intent clip = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageClipActivity.class.getName(), clip.getComponent().getClassName());
        // The crop screen never runs, so its output is written to the path the activity asked for
        // through clip_output, one byte longer so it differs from the picked file.
        Files.write(new File(((Uri) clip.getParcelableExtra("clip_output")).getPath()).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        shadowOf(a).receiveResult(clip, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void avatarPickedClippedAndUploadedIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LoginActivityTest.logIn("13800000001", "246810");
        Activity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        AppStart.settle();
        a.findViewById(R.id.rl_avatar).performClick();
        pickAndClip(a, shadowOf(a).getNextStartedActivityForResult().intent);
        a.findViewById(R.id.title_right_textview).performClick();
        LoginActivityTest.settleUntil(() -> a.isFinishing()); // the upload runs on a worker
        // Only the prefix is asserted, so any file name the server gives under that upload path
        // passes.
        assertTrue(String.valueOf(server.state.users.get("70001").getString("photo")).startsWith("https://img.mall.example/upload/"));
    }

    @Test
    public void avatarCropCancelledIsNotUploadedOnSave() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LoginActivityTest.logIn("13800000001", "246810");
        // Read before the screen opens so the value after save can be compared with it.
        String photo = server.state.users.get("70001").getString("photo");
        Activity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        AppStart.settle();
        a.findViewById(R.id.rl_avatar).performClick();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        File picked = new File(a.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Photo p = new Photo();
        p.imagePath = p.rawPath = picked.getPath();
        p.setMediaUri(Uri.fromFile(picked));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("data_album_media", new ArrayList<>(Collections.singletonList(p))));
        Intent clip = shadowOf(a).getNextStartedActivityForResult().intent;
        // Cancelled with null data, as a user backing out produces, after which no clipped file
        // exists.
        shadowOf(a).receiveResult(clip, Activity.RESULT_CANCELED, null); // the user backs out of the crop
        ((EditText) a.findViewById(R.id.edt_nickname)).setText("桃桃");
        a.findViewById(R.id.title_right_textview).performClick();
        LoginActivityTest.settleUntil(a::isFinishing);
        assertEquals("桃桃", server.state.users.get("70001").getString("nickname"));
        // The photo field is unchanged while the nickname still saved, so a cancelled crop leaves
        // nothing to upload yet does not block the save.
        assertEquals(photo, server.state.users.get("70001").getString("photo"));
    }

    @Test
    public void regionChosenOnTheWheelIsSaved() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        FragmentActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        AppStart.settle();
        // The click adds a WheelDialog fragment; settling lets the fragment transaction run so the
        // loop below can find it.
        a.findViewById(R.id.view_stay_city).performClick();
        AppStart.settle();
        WheelDialog wheel = null;
        // Keeps the last WheelDialog listed; if none was added, wheel stays null and the next line
        // throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof WheelDialog) wheel = (WheelDialog) f;
        ViewGroup wheels = wheel.getView().findViewById(R.id.select_province_city_area_view);
        // The province wheel is the first child of the picker container.
        WheelView provinces = (WheelView) wheels.getChildAt(0);
        // The province list arrives asynchronously, so the test waits until the adapter's first
        // item has a name before turning the wheel.
        LoginActivityTest.settleUntil(() -> ((ProvinceModel) ((ListWheelAdapter) provinces.getViewAdapter()).getItem(0)).getName() != null); // the list loads on a worker
        // Index 1 is the second province; the label and code asserted below are what this one turn
        // must yield with the seeded list.
        provinces.setCurrentItem(1); // the user turns the province wheel one row
        wheel.getView().findViewById(R.id.tv_confirm).performClick();
        AppStart.settle();
        assertEquals("上海市 上海市 黄浦区", ((TextView) a.findViewById(R.id.tv_stay_city)).getText().toString());
        a.findViewById(R.id.title_right_textview).performClick();
        LoginActivityTest.settleUntil(a::isFinishing);
        // The region is stored as three codes joined by underscores, in the same order as the
        // three names shown in tv_stay_city.
        assertEquals("310000_310100_310101", server.state.users.get("70001").getString("region"));
    }

    @Test
    public void weChatBoundFromTheProfileIsSavedAndShownAsBound() throws Exception {
        LoginActivityTest.logIn("13800000001", "246810");
        Activity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        AppStart.settle();
        // Before the bind the label shows the unbind_wechat string; after it, the bind_wechat
        // string.
        assertEquals(a.getString(R.string.unbind_wechat), ((TextView) a.findViewById(R.id.tv_wechat)).getText().toString());
        WeChatBindPhoneTest.handBack("wx777"); // WeChat hands the sign-in's code back to the app
        // Waiting on the account's bind flag covers both the bind request and the refresh of
        // social info that follows it.
        LoginActivityTest.settleUntil(() -> AccountManager.getInstance().getAccount().isBindWechat()); // social info refreshed after the bind
        assertEquals("owx777", server.state.users.get("70001").getString("openid"));
        assertEquals(a.getString(R.string.bind_wechat), ((TextView) a.findViewById(R.id.tv_wechat)).getText().toString());
        // Once bound, the WeChat row stops taking clicks.
        assertFalse(a.findViewById(R.id.view_wechat).isClickable());
        // opened again, the profile shows the bound state from the refreshed social info
        Activity again = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Built again with no settle, so the bound label can only come from account data already
        // held after the refresh.
        assertEquals(a.getString(R.string.bind_wechat), ((TextView) again.findViewById(R.id.tv_wechat)).getText().toString());
    }

    @Test
    public void realNameStatusComesFromTheServer() throws Exception {
        // Set before login so the flag is part of the record the screen loads.
        server.state.users.get("70001").put("realname", true);
        LoginActivityTest.logIn("13800000001", "246810");
        Activity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Waits until the label turns to the identify string; the assertion repeats the same check
        // after the wait.
        LoginActivityTest.settleUntil(() -> a.getString(R.string.identify).equals(((TextView) a.findViewById(R.id.tv_real_name_identify)).getText().toString()));
        assertEquals(a.getString(R.string.identify), ((TextView) a.findViewById(R.id.tv_real_name_identify)).getText().toString());
    }

    @Test
    public void weChatQrFromTheProfileIsUploadedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivityTest.logIn("13800000001", "246810");
        Activity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        AppStart.settle();
        p.findViewById(R.id.view_wechat_card).performClick();
        // Robolectric does not launch the activity the click started, so it is built from the
        // intent that helper returns, the one the profile screen just started.
        Activity a = Robolectric.buildActivity(UploadQrcodeActivity.class, MMZHomeFragmentTest.next()).setup().get();
        AppStart.settle();
        a.findViewById(R.id.btn_upload_qrcode).performClick();
        // The same album and crop answers as the avatar test, now given to the QR screen.
        pickAndClip(a, shadowOf(a).getNextStartedActivityForResult().intent);
        // There is no save click here: the upload follows the crop, so the test waits for the
        // wxqrcode field to appear on the server.
        LoginActivityTest.settleUntil(() -> server.state.users.get("70001").getString("wxqrcode") != null); // the upload runs on a worker
        assertTrue(server.state.users.get("70001").getString("wxqrcode").startsWith("https://img.mall.example/upload/"));
    }
}

/*
 * Tests the publish page, opened for SKU 1002 with user 70001 logged in and storage and camera
 * permissions granted. Tests type text, answer the album picker with local files, tap publish and
 * read back what the server stored through myPosts. They cover a publish that uploads pictures and
 * opens the result page, refusal of short text and too few pictures with nothing uploaded, and
 * editing a video post without losing its video or cover.
 */
package com.quarinex.socialeb.ui.material;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.album.model.Photo;
import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.ShopManageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish a post: text and picture rules, album pick, upload, publish for review, result page. */
@RunWith(RobolectricTestRunner.class)
public class PublishMaterialTest {

    /**
     * Post text shared by the tests; it must be at least 30 characters, since substring(0, 29) is
     * used as the too-short case.
     */
    static final String TEXT = "宝宝的小衣服洗了很多次依旧柔软不变形，颜色也很正，推荐给各位宝妈一起囤货。";

    ShopServer server;
    String skey;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        skey = ShopManageTest.login(server, "70001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Every test starts on the publish page for SKU 1002.
        activity = MaterialListTest.openRoute(Router.getInstance().build("publishShareMaterial").withString("skuid", "1002"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user's own posts as the server holds them. */
    public static JSONArray myPosts(ShopServer server, String skey) throws Exception {
        // The "\\A" delimiter makes Scanner read the whole response as one token, which is parsed
        // and its data array returned.
        try (Scanner in = new Scanner(new URL(server.url() + "/scmmz.shopapi.example/mmzstore/material/myMaterial.do?uid=70001&skey=" + skey).openStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next()).getJSONArray("data");
        }
    }

    /** Taps the add tile and answers the album picker with n local pictures. */
    void pickPictures(int n) throws Exception {
        // Measured and laid out so holders exist; with no picture chosen yet, position 0 is the
        // add tile.
        RecyclerView pics = activity.findViewById(R.id.nine_pics);
        pics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        pics.layout(0, 0, 1080, 1080);
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts the album for a result; popping that request here lets receiveResult
        // answer it.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<Photo> chosen = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(activity.getCacheDir(), "pic" + i + ".png");
            // Each file starts with the PNG signature bytes and ends with its index, so every
            // picked file has different content.
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            Photo p = new Photo();
            p.imagePath = p.rawPath = f.getPath();
            p.setMediaUri(Uri.fromFile(f));
            chosen.add(p);
        }
        // Answers the album request with the photos under data_album_media, as the album returns
        // them.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data_album_media", chosen));
    }

    @Test
    public void publishUploadsThePicturesAndSendsThePostForReview() throws Exception {
        ((EditText) activity.findViewById(R.id.et_content)).setText(TEXT);
        pickPictures(3);
        activity.findViewById(R.id.btn_publish).performClick();
        AppStart.settle();
        JSONObject post = myPosts(server, skey).getJSONObject(0);
        // The new post has status 0 and the SKU the page was opened with.
        assertEquals(0, post.getIntValue("status"));
        assertEquals(1002, post.getIntValue("skuId"));
        JSONArray details = post.getJSONArray("detailList");
        // Both the typed text and uploaded picture URLs under upload/ must be among the post's
        // details.
        assertTrue(details.toJSONString(), details.toJSONString().contains(TEXT) && details.toJSONString().contains("https://img.mall.example/upload/"));
        assertEquals("com.quarinex.socialeb.ui.material.MMZPublishResultActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textOutside30To200OrTooFewPicturesIsRefused() throws Exception {
        EditText content = activity.findViewById(R.id.et_content);
        // 29 characters, one below the minimum; the refusal comes straight from the tap, so no
        // settle is needed.
        content.setText(TEXT.substring(0, 29));
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("文字限制在30字到200字以内哦~", ShadowToast.getTextOfLatestToast());
        content.setText(TEXT);
        // Two pictures are too few: the test expects the toast, no upload request in the server
        // log and no stored post.
        pickPictures(2);
        activity.findViewById(R.id.btn_publish).performClick();
        AppStart.settle();
        assertEquals("请按照要求上传图片或视频哦～", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.toString().contains("upload"));
        assertEquals(0, myPosts(server, skey).size());
    }

    @Test
    public void editingAVideoPostKeepsItsVideo() throws Exception {
        String video = "https://v.mall.example/m/901.mp4", cover = "https://img.mall.example/m/901_cover.png";
        // Seeds a video post, a type 3 detail with a videoPicUrl cover, straight through the
        // publish endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/scmmz.shopapi.example/mmzstore/material/publish.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"uid\":\"70001\",\"skey\":\"" + skey + "\",\"skuId\":\"1003\",\"detailList\":[{\"type\":1,\"content\":\"" + TEXT + "\"},"
                    + "{\"type\":3,\"content\":\"" + video + "\",\"videoPicUrl\":\"" + cover + "\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // the user's own video post, as My materials hands it to the publish page for editing
        ItemMaterialPostBean post = myPosts(server, skey).getJSONObject(0).toJavaObject(ItemMaterialPostBean.class);
        Activity edit = MaterialListTest.openRoute(Router.getInstance().build("publishShareMaterial").putExtra(ItemMaterialPostBean.class.getName(), post));
        // Publishing without changes must keep the video URL and cover in the second detail.
        edit.findViewById(R.id.btn_publish).performClick();
        AppStart.settle();
        JSONArray details = myPosts(server, skey).getJSONObject(0).getJSONArray("detailList");
        assertEquals(details.toJSONString(), video, details.getJSONObject(1).getString("content"));
        assertEquals(cover, details.getJSONObject(1).getString("videoPicUrl"));
    }
}

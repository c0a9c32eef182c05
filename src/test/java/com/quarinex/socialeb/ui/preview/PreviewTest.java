/*
 * Drives two media preview flows through Robolectric, with a ShopServer running around each test.
 * The first test fills a VideoAndImageGridView with three photos and taps the second tile. It then
 * follows the intent the host recorded into MediaPreviewActivity and deletes pictures until none
 * is left, while this instance, registered on EventBus, gathers each CodeEvent's code into the
 * deleted list. The second test starts MMZVideoPreviewActivity for a Photo that carries a video
 * uri and a cover path, and reads the arguments of the VideoFragment it adds. setUp registers and
 * tearDown unregisters, so each test instance only hears events posted during its own run.
 */
package com.quarinex.socialeb.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quarinex.album.model.Photo;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CodeEvent;
import com.quarinex.socialeb.ui.product.fragment.VideoFragment;
import com.quarinex.socialeb.ui.product.view.VideoAndImageGridView;
import com.quarinex.socialeb.util.preview.MediaPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media previews: a comment's pictures paged with delete (MediaPreviewActivity), a post's video (MMZVideoPreviewActivity). */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    ShopServer server;
    /**
     * Codes of the CodeEvents received, in arrival order; the delete test expects one entry per
     * delete tap.
     */
    final List<Integer> deleted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // Must happen before any delete is tapped, or onEvent misses the events and the list stays
        // short.
        EventBus.register(this);
    }

    @After
    public void tearDown() {
        // Unregistered before the server stops, so events from a later test are not added to this
        // instance's list.
        EventBus.unregister(this);
        server.stop();
    }

    /**
     * Reached through the EventBus registration in setUp; it keeps only the event's code.
     */
    public void onEvent(CodeEvent event) { deleted.add(event.code); }

    @Test
    public void tappedPictureOpensThereAndDeleteRemovesItUntilNoneIsLeft() {
        // A bare activity is enough: it only serves as the context the grid starts the preview
        // from, and its shadow keeps the resulting intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Photo p = new Photo();
            // Three photos with distinct paths, indexes 0 to 2 in the list handed to the grid.
            p.imagePath = "https://img.mall.example/c/9002_" + i + ".png";
            photos.add(p);
        }
        VideoAndImageGridView grid = new VideoAndImageGridView(host); // as a product comment shows its pictures
        grid.setData(photos);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        // The tap on child 1 of the grid's first row, the second photo, is recorded on the host's
        // shadow rather than launched, so the preview is built from that intent.
        Intent open = shadowOf(host).getNextStartedActivity();
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, open).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_image);
        // Index 1 matches the tapped second photo.
        assertEquals(1, pager.getCurrentItem());
        preview.findViewById(R.id.title_right_action_1).performClick();
        // After one delete, 3 − 1 = 2 pages remain.
        assertEquals(2, pager.getAdapter().getCount());
        preview.findViewById(R.id.title_right_action_1).performClick();
        preview.findViewById(R.id.title_right_action_1).performClick();
        // The two deletes that leave pictures behind post code 1, and the one that empties the
        // list posts 0.
        assertEquals("[1, 1, 0]", deleted.toString());
        // With no picture left, the preview finishes itself.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void postVideoOpensWithItsAddressAndCover() {
        Photo video = new Photo(); // as a post's video tile opens it (PicGridAdapter)
        // The media uri is the video address, and imagePath below serves as its cover.
        video.setMediaUri(Uri.parse("https://v.mall.example/m/803.mp4"));
        video.imagePath = "https://img.mall.example/m/803_cover.png";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This only records an intent on the host's shadow; the activity is built from that intent
        // on the next lines.
        MMZVideoPreviewActivity.start(host, video);
        Intent open = shadowOf(host).getNextStartedActivity();
        MMZVideoPreviewActivity activity = Robolectric.buildActivity(MMZVideoPreviewActivity.class, open).setup().get();
        VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VideoFragment");
        assertTrue(fragment.isAdded());
        // The key string has to match, character for character, the one the activity uses to put
        // the model into the fragment's arguments.
        ProductImageOrVideoModel model = fragment.getArguments().getParcelable("video_and_iamge_model");
        assertEquals("https://v.mall.example/m/803.mp4", model.getUrl());
        // The Photo's media uri becomes the model's url, and its imagePath becomes the screenshot
        // url.
        assertEquals("https://img.mall.example/m/803_cover.png", model.getScreenShotUrl());
    }
}

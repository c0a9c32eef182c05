/*
 * Checks that MMZAnimationImageActivity.startWithModels opens a gallery of the given models at the
 * given index, and that the close button finishes it. The launch is read from the application's
 * started-activity queue, and the gallery is built from that intent.
 */
package com.quarinex.socialeb.ui.product.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MMZAnimationImageActivityTest {

    @Test
    public void galleryShowsImagesAtTheTappedIndexAndCloses() throws Exception {
        // Two image models that carry only a url, so the pager should hold exactly two pages.
        ArrayList<ProductImageOrVideoModel> media = new ArrayList<>();
        for (String url : new String[]{"https://img.mall.example/p/1001_600x600.png", "https://img.mall.example/p/1002_600x600.png"}) {
            ProductImageOrVideoModel m = new ProductImageOrVideoModel();
            m.setUrl(url);
            media.add(m);
        }
        Activity from = Robolectric.buildActivity(KidBaseActivity.class).setup().get();
        // Index 1 asks for the second image; the arguments after the list are passed along but
        // nothing here checks them.
        MMZAnimationImageActivity.startWithModels(from, 1, media, 0, false, false, 500);
        // The next started intent is taken from the application's shadow, not from the starting
        // activity's.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMZAnimationImageActivity.class.getName(), next.getComponent().getClassName());
        MMZAnimationImageActivity gallery = Robolectric.buildActivity(MMZAnimationImageActivity.class, next).setup().get();
        // Settled before the pager is read, so work queued during setup has run.
        AppStart.settle();
        ViewPager pager = gallery.findViewById(R.id.vp_image);
        assertEquals(2, pager.getAdapter().getCount());
        // The current item equals the index 1 passed to startWithModels.
        assertEquals(1, pager.getCurrentItem());
        gallery.findViewById(R.id.close).performClick();
        // Settled again so the close tap's effects have run before isFinishing is checked.
        AppStart.settle();
        assertTrue(gallery.isFinishing());
    }
}

/*
 * Opens the choose-SKU screen through the router with three SKUs and a product name, as the
 * material list does. The test checks that only SKUs with sale-attribute text are listed, that
 * Next with nothing chosen shows a toast and starts no activity, and that after the second row is
 * picked Next opens the publish screen with that SKU's id. A standard server is started and
 * stopped around each test.
 */
package com.quarinex.socialeb.ui.material;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Choose the SKU before publishing: SKUs with sale attributes listed, one must be chosen, then the publish screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSkuPublishTest {

    ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a SKU holding only an id and attribute text; null text stands for a SKU without sale
     * attributes.
     */
    static PD_RelatedSkuList sku(String id, String attrs) {
        PD_RelatedSkuList sku = new PD_RelatedSkuList();
        sku.setSkuid(id);
        sku.setSkusaleattrtext(attrs);
        return sku;
    }

    @Test
    public void theChosenSkuIsPublished() throws Exception {
        ArrayList<PD_RelatedSkuList> skus = new ArrayList<>();
        skus.add(sku("1001", "白色 66cm"));
        // This SKU, with null attributes, is left out of the list, so 2 rows show and position 1
        // is 1006, not 1005.
        skus.add(sku("1005", null));
        skus.add(sku("1006", "粉色 73cm"));
        // as the material list opens it for a product with several SKUs
        Activity activity = MaterialListTest.openRoute(Router.getInstance().build("chooseSKuPublish")
                .withSerializable("related_sku_list", skus).withString("name", "婴儿纯棉连体衣 三件装"));
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null. 1080 by 2000 is enough room for both
        // rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        assertEquals(2, rv.getAdapter().getItemCount());
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择要发布素材的商品", ShadowToast.getTextOfLatestToast());
        // Null proves the refused tap started nothing, and leaves the started-activity queue
        // empty, so the next pop is the publish intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        second.performClick();
        AppStart.settle();
        activity.findViewById(R.id.btn_next).performClick();
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMZPublishMaterialActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1006", publish.getStringExtra("skuid"));
    }
}

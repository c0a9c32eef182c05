/*
 * Tests the My materials screen. Setup logs in user 70001 and posts one material for SKU 1003
 * straight to the server's publish endpoint, so the list holds one known post. The test opens the
 * screen through the router, finds the ALL tab among nested fragments, and checks that Delete
 * reaches the server only after the confirm dialog's OK. Afterwards the server and the list are
 * both empty and the tab shows its empty message.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.ui.material.helpers.MaterialType;
import com.quarinex.socialeb.ui.shop.ShopManageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;

/** My materials: the user's posts listed in the tabs, delete after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MyMaterialTest {

    ShopServer server;
    String skey;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // login returns the skey, which authorises the direct server calls here and in myPosts.
        skey = ShopManageTest.login(server, "70001");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/scmmz.shopapi.example/mmzstore/material/publish.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // One text detail (type 1) and one picture detail (type 2); the text is what the ALL
            // tab later shows.
            out.write(("{\"uid\":\"70001\",\"skey\":\"" + skey + "\",\"skuId\":\"1003\",\"detailList\":[{\"type\":1,\"content\":\"我家一直用的纸尿裤\"},"
                    + "{\"type\":2,\"content\":\"https://img.mall.example/upload/1_a.png\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request, and setup fails unless the server accepted
        // the post.
        assertEquals(200, c.getResponseCode());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects fragments depth first into the given list, descending into child fragments only of
     * fragments that are added.
     */
    static List<Fragment> fragments(List<Fragment> from, List<Fragment> into) {
        for (Fragment f : from) {
            into.add(f);
            if (f.isAdded()) fragments(f.getChildFragmentManager().getFragments(), into);
        }
        return into;
    }

    /**
     * The tab is chosen by its material_type argument, compared with ==, so it must be the same
     * instance as the constant passed in.
     */
    View tab(FragmentActivity activity, MaterialType type) {
        for (Fragment f : fragments(activity.getSupportFragmentManager().getFragments(), new ArrayList<>()))
            if (f instanceof MMZMyMaterialTabFragment && f.getArguments().getSerializable("material_type") == type) return f.getView();
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void myPostIsListedAndDeletedAfterConfirming() throws Exception {
        FragmentActivity activity = (FragmentActivity) MaterialListTest.openRoute(Router.getInstance().build("mineMaterial"));
        RecyclerView rv = tab(activity, MaterialType.ALL).findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("我家一直用的纸尿裤", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        AppStart.settle();
        assertEquals(1, PublishMaterialTest.myPosts(server, skey).size()); // nothing sent before the user confirms
        // The confirm dialog is found among all fragments and its OK button tapped.
        for (Fragment f : fragments(activity.getSupportFragmentManager().getFragments(), new ArrayList<>()))
            if (f instanceof ConfirmDialogMaodou) f.getView().findViewById(R.id.ok_btn).performClick();
        AppStart.settle();
        assertEquals(0, PublishMaterialTest.myPosts(server, skey).size());
        assertEquals(0, rv.getAdapter().getItemCount());
        // The tab is looked up again after the delete, and its empty message is read.
        assertEquals("您还没上传过分享素材哦~", ((TextView) tab(activity, MaterialType.ALL).findViewById(R.id.empty_msg)).getText().toString());
    }
}

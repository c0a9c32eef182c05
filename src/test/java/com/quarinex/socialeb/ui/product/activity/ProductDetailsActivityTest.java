package com.quarinex.socialeb.ui.product.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fx.invite.ProductDetailRouter;
import server.ShopServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ProductDetailsActivity open(String skuid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("skuid", skuid);
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        AppStart.settle();
        return a;
    }

    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void routerOpensDetailOfSeededProduct() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailRouter.openProductDetail(from, "1001");
        AppStart.settle();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, next).setup().get();
        AppStart.settle();
        Fragment detail = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertNotNull("detail fragment added", detail);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_bottom).getVisibility());
        String name = server.state.product("1001").getString("name");
        assertTrue(texts(detail.getView()), texts(detail.getView()).contains(name));
    }

    @Test
    public void unknownProductShowsErrorAndCloses() throws Exception {
        ProductDetailsActivity a = open("999999");
        ConfirmDialogMaodou dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ConfirmDialogMaodou) dialog = (ConfirmDialogMaodou) f;
        assertNotNull("error dialog shown", dialog);
        assertTrue(texts(dialog.getView()).contains("商品不存在或已下架"));
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment));
        dialog.getView().findViewById(R.id.ok_btn).performClick();
        AppStart.settle();
        assertTrue(a.isFinishing());
    }
}

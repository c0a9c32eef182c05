package app.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.shop.ShopManageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** ShareHelper sharing a product from the shop: the app-wide share panel, its channels, copy link. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    ShopServer server;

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
            if (!tv.isShown()) continue;
            shown.add(tv.getText().toString());
            if (copy.contentEquals(tv.getText())) copyChannel = tv;
        }
        assertTrue(shown.toString(), copyChannel != null && shown.contains(RuntimeEnvironment.getApplication().getString(R.string.share_share_poster)));
        copyChannel.performClick();
        AppStart.settle();
        String clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.contains("skuid=1001"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_copy_success), ShadowToast.getTextOfLatestToast());
    }
}

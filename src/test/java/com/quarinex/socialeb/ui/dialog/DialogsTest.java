/*
 * Shows each dialog fragment alone on a bare FragmentActivity, with no server, and drives it
 * through its buttons. Each test builds the dialog from its factory method, shows it, settles and
 * reads its views. It then clicks and checks the callback values and that the dialog has dismissed
 * itself.
 */
package com.quarinex.socialeb.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartProductInfo;
import com.quarinex.socialeb.ui.cart.model.SellerCheckModel;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** ConfirmDialogMaodou (confirm / cancel / alert-only), WheelDialog's province-city-district pick, InformDialog, DialogForCartFare. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        // A fresh host per test, so dialogs from an earlier test are not in its fragment manager.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void confirmDialogRunsTheChosenButton() throws Exception {
        List<String> clicks = new ArrayList<>();
        // Arguments are the message, the positive text and listener, then the negative text and
        // listener. Each listener records a tag so the order of clicks can be checked.
        ConfirmDialogMaodou dialog = ConfirmDialogMaodou.newInstance("删除这件商品？", "删除", (d, w) -> clicks.add("pos"), "取消", (d, w) -> clicks.add("neg"));
        dialog.show(host.getSupportFragmentManager(), "confirm");
        AppStart.settle();
        View root = dialog.getView();
        assertEquals("删除这件商品？", ((TextView) root.findViewById(R.id.message)).getText().toString());
        assertEquals("取消", ((TextView) root.findViewById(R.id.cacel_btn)).getText().toString());
        root.findViewById(R.id.cacel_btn).performClick();
        AppStart.settle();
        // The cancel button ran only the negative listener and dismissed the dialog.
        assertEquals("[neg]", clicks.toString());
        assertFalse(dialog.isAdded());

        // with no negative text only the confirm button shows
        ConfirmDialogMaodou alert = ConfirmDialogMaodou.createAlert("已保存", "知道了", (d, w) -> clicks.add("ok"));
        alert.show(host.getSupportFragmentManager(), "alert");
        AppStart.settle();
        assertEquals(View.GONE, alert.getView().findViewById(R.id.cacel_btn).getVisibility());
        alert.getView().findViewById(R.id.ok_btn).performClick();
        // The same list collects both dialogs' clicks, so after the alert's OK it reads neg, then
        // ok.
        assertEquals("[neg, ok]", clicks.toString());
    }

    @Test
    public void wheelDialogPicksRegionAndCitiesFollowProvince() throws Exception {
        String[] picked = new String[4];
        // Starts the wheels at the given province, city and district. The callback gets the three
        // names and the joined region code.
        WheelDialog dialog = WheelDialog.newInstance("上海市", "上海市", "黄浦区", (p, c, a, code) -> {
            picked[0] = p; picked[1] = c; picked[2] = a; picked[3] = code;
        });
        dialog.show(host.getSupportFragmentManager(), "wheel");
        AppStart.settle();
        List<WheelView> wheels = new ArrayList<>();
        collect(dialog.getView(), wheels);
        assertEquals(3, wheels.size());
        // Confirming without turning any wheel returns the starting names with their code.
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("上海市|上海市|黄浦区|310000_310100_310101", String.join("|", picked));

        // A second dialog is built with the same start, since the first one has been confirmed.
        WheelDialog again = WheelDialog.newInstance("上海市", "上海市", "黄浦区", (p, c, a, code) -> {
            picked[0] = p; picked[1] = c; picked[2] = a; picked[3] = code;
        });
        again.show(host.getSupportFragmentManager(), "wheel2");
        AppStart.settle();
        wheels.clear();
        collect(again.getView(), wheels);
        wheels.get(0).setCurrentItem(0);   // 北京市: its city and first district follow
        again.getView().findViewById(R.id.tv_confirm).performClick();
        // Turning only the province wheel moves the city and district to that province's first
        // entries, and the code follows.
        assertEquals("北京市|北京市|东城区|110000_110100_110101", String.join("|", picked));
        AppStart.settle();
        assertFalse(again.isAdded());
    }

    @Test
    public void informDialogShowsTheMessageAndOkCloses() throws Exception {
        InformDialog dialog = InformDialog.newInstance("图片与商品不符");
        dialog.show(host.getSupportFragmentManager(), "inform");
        AppStart.settle();
        assertEquals("图片与商品不符", ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
        dialog.getView().findViewById(R.id.ok_btn).performClick();
        AppStart.settle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void fareDialogListsEachProductsFareAndTheTotal() throws Exception {
        // Two lines whose fares, 1000 and 600 cents, sum to the seller's fare of 1600 cents.
        CartProductInfo one = new CartProductInfo(), two = new CartProductInfo();
        one.setTitle("婴儿纯棉连体衣");
        one.setNum(3);
        one.setFare(1000);
        two.setTitle("夜用纸尿裤");
        two.setNum(1);
        two.setFare(600);
        SellerCheckModel model = new SellerCheckModel();
        model.setFare(1600);
        model.setProductInfos(Arrays.asList(one, two));
        DialogForCartFare dialog = DialogForCartFare.newInstance(model);
        dialog.show(host.getSupportFragmentManager(), "fare");
        AppStart.settle();
        // The total uses the fare_total string with the cents formatted by StringUtils.
        assertEquals(getString(R.string.fare_total, StringUtils.formatCents(1600)), ((TextView) dialog.getView().findViewById(R.id.total_tv)).getText().toString());
        RecyclerView rows = dialog.getView().findViewById(R.id.rv);
        // Lays out the list so its rows' view holders exist for the lookups below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1200);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("x3", ((TextView) first.findViewById(R.id.count_tv)).getText().toString());
        // The per-piece fare is the line fare divided by its count with the fraction dropped: 1000
        // / 3 gives 333 cents.
        assertEquals("per piece: 1000 / 3 cents", "¥" + StringUtils.formatCents(333), ((TextView) first.findViewById(R.id.fare_single)).getText().toString());
        assertEquals("¥" + StringUtils.formatCents(1000), ((TextView) first.findViewById(R.id.fare_total)).getText().toString());
        assertEquals("夜用纸尿裤", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv)).getText().toString());
        dialog.getView().findViewById(R.id.ok_tv).performClick();
        AppStart.settle();
        assertFalse(dialog.isAdded());
    }

    /**
     * Formats a string resource with one argument through the host activity.
     */
    private String getString(int id, Object arg) {
        return host.getString(id, arg);
    }

    /**
     * Depth-first collection of WheelViews; a WheelView is added without searching inside it.
     */
    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}

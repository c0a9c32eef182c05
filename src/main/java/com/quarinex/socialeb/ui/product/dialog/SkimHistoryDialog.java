/*
 * Shows a full-height panel on the right edge that lists browsing history for a product, loaded
 * through SearchHistoryManager. onCreate reads the product id from the arguments and sets active.
 * onViewCreated wires a ProductHistoryAdapter and requests the history, and the callback fills the
 * adapter only while active is still true. Tapping an entry routes to the product detail screen
 * with that entry's skuid and closes the panel. Pausing clears active before dismissing, so a
 * result that arrives late is dropped.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;
import com.quarinex.socialeb.ui.product.adapter.ProductHistoryAdapter;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.List;

import app.history.HistoryCallback;
import app.history.SearchHistoryItem;
import app.history.SearchHistoryManager;

public class SkimHistoryDialog extends BaseV4DialogFragment {

    private String productId;
    /**
     * Guards the history callback; it is true from onCreate until onPause.
     */
    private boolean active;

    public static SkimHistoryDialog newInstance(String productId) {

        Bundle args = new Bundle();
        args.putString("product_id", productId);
        SkimHistoryDialog fragment = new SkimHistoryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Product_History);
        productId = getArguments().getString("product_id");
        active = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_skim_history, container, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Makes the panel at least as tall as the display.
        view.setMinimumHeight(dm.heightPixels);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(R.id.list_view);
        ProductHistoryAdapter adapter = new ProductHistoryAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter's items being SearchHistoryItem instances.
                SearchHistoryItem item = (SearchHistoryItem) adapter.getItem(position);
                Router.getInstance().build("ProductDetail")
                        .putString("skuid", item.getSkuid())
                        .navigate(SkimHistoryDialog.this.getContext());
                SkimHistoryDialog.this.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // The callback may run after the panel has paused, which is why it checks active.
        SearchHistoryManager.getInstance().loadHistory(productId, new HistoryCallback() {
            @Override
            public void onResult(List<SearchHistoryItem> result) {
                if (active) {
                    adapter.setData(result);
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window win = dialog.getWindow();
        final WindowManager.LayoutParams params = win.getAttributes();
        // The panel spans the full screen height and is anchored to the right edge.
        params.height = ScreenUtil.getScreenHeight();
        params.gravity = Gravity.RIGHT;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause and the dismiss, so any history result that arrives
        // afterwards is ignored.
        this.active = false;
        super.onPause();
        this.dismissAllowingStateLoss();
    }

}

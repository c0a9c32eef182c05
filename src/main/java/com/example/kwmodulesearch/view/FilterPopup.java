/*
 * Shows a filter popup for one product attribute, listing its options in a two-column grid with
 * reset and confirm actions. The constructor stores the option list, attribute metadata and
 * callback before initView builds the layout, sizes the grid from the attribute's item count and
 * creates the adapter. Reset clears the adapter's selections in place. Confirm, or a tap on the
 * backdrop, passes the adapter's pending selections and the attribute's property id to the
 * callback and closes the popup. refresh swaps in new data without resizing the grid.
 */
package com.example.kwmodulesearch.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.adapter.KwSearchHeadFilterAdapter;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.mvp.BabySelectCallback;
import com.quarinex.component.util.DensityUtil;

import java.util.List;

public class FilterPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private KwSearchHeadFilterAdapter adapter;
    private List<String> options;
    private SearchResponseBean.ProductMeta productMeta;
    private BabySelectCallback presenter;
    /**
     * Kept as a field so adjustListHeight can resize the grid after initView.
     */
    private RecyclerView filterList;


    public FilterPopup(Context context, List<String> selects, SearchResponseBean.ProductMeta productMeta, BabySelectCallback presenter) {
        this.context = context;
        this.options = selects;
        this.productMeta = productMeta;
        this.presenter = presenter;
        initView();
    }

    /**
     * The grid height is not recalculated here; call adjustListHeight if the item count may have
     * changed.
     */
    public void refresh(List<String> options, SearchResponseBean.ProductMeta productMeta) {
        this.options = options;
        this.productMeta = productMeta;
        adapter.setData(options, productMeta);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = mLayoutInflater.inflate(
                R.layout.kwsearch_top_filter, null);
        setContentView(pickerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        //当外部点击消失
        this.setOutsideTouchable(true);
        this.setFocusable(false);

        filterList = (RecyclerView) pickerView.findViewById(R.id.filterRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        filterList.setLayoutManager(manager);

        View popupBgLL = pickerView.findViewById(R.id.searchPopupBgLL);
        TextView topConfirm = (TextView) pickerView.findViewById(R.id.topConfirm);
        TextView topReset = (TextView) pickerView.findViewById(R.id.topReset);

        popupBgLL.setOnClickListener(this);
        topConfirm.setOnClickListener(this);
        topReset.setOnClickListener(this);

        // Runs after filterList is found and before the adapter exists, and reads productMeta,
        // which must therefore be non-null at construction.
        adjustListHeight();
        adapter = new KwSearchHeadFilterAdapter(context, options, productMeta);
        filterList.setAdapter(adapter);

    }


    public void adjustListHeight() {
        // With no item list the grid keeps the height given by the layout file.
        if (productMeta.getMetaAttItems() == null) {
            return;
        }
        RelativeLayout.LayoutParams rlParams = null;
        // More than six items get a fixed 205 dp grid regardless of count.
        if (productMeta.getMetaAttItems() != null && productMeta.getMetaAttItems().size() > 6) {
            rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 205.0F));
            filterList.setLayoutParams(rlParams);
        } else {
            // Both branches compute ceil(n / 2), the row count for two columns. Each row takes 45
            // dp, plus 25 dp overall, so 5 items give 3 rows and 160 dp.
            int itemsize = productMeta.getMetaAttItems().size();
            int columnCount = 0;
            if (itemsize % 2 == 0) {
                columnCount = (int) Math.ceil(itemsize / 2.0);
            } else {
                columnCount = (int) Math.ceil(itemsize / 2.0);
            }

            rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, columnCount * 45 + 25));

            filterList.setLayoutParams(rlParams);
        }

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.topReset) {
            // Reset keeps the popup open and only clears the shown selections; nothing reaches the
            // callback until confirm or a backdrop tap.
            refresh(adapter.getEmptySelects(), productMeta);
        } else if (i == R.id.topConfirm) {
            presenter.onMetaSelected(adapter.getTempSelects(), productMeta.getPropertyId());
            this.dismiss();

        } else if (i == R.id.searchPopupBgLL) {
            // A backdrop tap commits the pending selections just like confirm. A touch outside the
            // window dismisses it without passing through onClick, so nothing is reported then.
            presenter.onMetaSelected(adapter.getTempSelects(), productMeta.getPropertyId());
            this.dismiss();

        }

    }


    @Override
    public void showAsDropDown(View anchor) {
        // Height fills the space from the anchor's visible bottom to the screen bottom: a 1920 px
        // screen with the anchor bottom at 400 gives 1520 px. On failure the popup opens with its
        // current height, MATCH_PARENT on first show.
        try {
            Rect r = new Rect();
            anchor.getGlobalVisibleRect(r);
            Resources resources = anchor.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            //默认高度为底部
            int height = dm.heightPixels - r.bottom;
            this.setHeight(height);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.showAsDropDown(anchor);
    }

}

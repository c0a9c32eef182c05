/*
 * Shows the stores found by a scan as a list of title rows and store rows, choosing each row's
 * layout from the item's getOrder value. Title rows use a label built from filter types 1 and 2,
 * or the item's own title otherwise. Store rows show the name, an optional distance and a stock
 * figure. Taps on a store row go to a StoreActionListener, which either selects the store or asks
 * for more depending on the store's type. Creating a holder can yield null, and binding skips it
 * in that case.
 */
package com.quarinex.socialeb.ui.product.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.ProductFilterItem;
import com.quarinex.socialeb.ui.product.model.StoreEntityItem;
import com.quarinex.socialeb.util.ScanStoreUtil;

import com.quarinex.socialeb.util.StringUtils;

public class ScanStoreListAdapter extends ItemAdapter<AdapterItem> {

    /**
     * Callbacks for taps on a store row: a type-1 store is passed back as selected, and a type-2
     * store asks for more.
     */
    public interface StoreActionListener {
        void onStoreSelected(StoreEntityItem select);
        void onStoreMore();
    }

    private String storeTitle;
    private StoreActionListener listener;

    public ScanStoreListAdapter(StoreActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createHolder(viewType, parent);
    }

    /**
     * Returns null when no inflater is available or when the view type is neither 0 nor 1, and
     * onBindViewHolder skips such holders.
     */
    protected ScanStoreViewHolder createHolder(int viewType, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return null;
        }
        ScanStoreViewHolder holder = null;
        switch (viewType) {
            case 0:
                return new StoreTitleViewHolder(inflater.inflate(R.layout.item_has_store_title, parent, false), parent.getContext());
            case 1:
                return new HasStoreViewHolder(inflater.inflate(R.layout.item_has_store_content, parent, false), parent.getContext(), listener);
        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The item's order doubles as the view type, so it has to be 0 for a title row or 1 for a
        // store row.
        return getItem(position).getOrder();
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {
        if (holder != null) {
            ((ScanStoreViewHolder) holder).bind(getItem(position));
        }
    }

    static class ScanStoreViewHolder extends ViewHolder {

        public ScanStoreViewHolder(View view) {
            super(view);
        }

        /**
         * Does nothing, so subclasses can call it first and then fill their views, ignoring items
         * of the wrong class.
         */
        public void bind(AdapterItem item) {

        }
    }

    private class StoreTitleViewHolder extends ScanStoreViewHolder {
        private TextView titleView;
        private Context context;

        StoreTitleViewHolder(View view, Context context) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.has_store_title);
            this.context = context;
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
            if (item instanceof ProductFilterItem) {
                ProductFilterItem data = (ProductFilterItem) item;
                int tips = data.getType();
                // Types 1 and 2 get a label built from the type, and any other type shows the
                // item's title.
                if (1 == tips || 2 == tips) {
                    titleView.setText(ScanStoreUtil.buildStoreLabel(context, tips));
                } else {
                    titleView.setText(data.getTitle());
                }
            }
        }
    }

    private class HasStoreViewHolder extends ScanStoreViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView distanceView;
        private TextView numView;
        private ViewGroup container;

        private Context context;
        private StoreActionListener listener;
        private StoreEntityItem store;

        HasStoreViewHolder(View view, Context context, StoreActionListener listener) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.has_store_name);
            distanceView = (TextView) view.findViewById(R.id.has_store_distance);
            numView = (TextView) view.findViewById(R.id.has_store_num);
            container = (ViewGroup) view.findViewById(R.id.has_store_cl);
            this.listener = listener;
            this.context = context;
            container.setOnClickListener(this);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
            if (item instanceof StoreEntityItem) {
                StoreEntityItem data = (StoreEntityItem) item;
                // Kept for onClick and replaced on each rebind with a store item, so a recycled
                // row reports the store it currently shows.
                store = data;
                nameView.setText(data.getName());
                distanceView.setText(data.getDistance());
                // The distance view is hidden when the distance text is empty.
                distanceView.setVisibility(StringUtils.isEmpty(data.getDistance()) ? View.GONE : View.VISIBLE);
                int num = data.getNum();
                // Above ten, the exact count is replaced by a fixed string.
                if (num > 10) {
                    numView.setText(context.getString(R.string.stock_number_more));
                } else {
                    String leftNum = context.getString(R.string.scan_store_left_num, num);
                    SpannableStringBuilder builder = new SpannableStringBuilder(leftNum);
                    // Colours everything except the first two characters and the last one, so a
                    // 6-character result is red at indices 2 to 4. The formatted text must be at
                    // least three characters long, or the span's end falls before its start.
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color_red)), 2, leftNum.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    numView.setText(builder);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v == null) return;
            if (v.getId() == R.id.has_store_cl) {
                if (store != null && listener != null) {
                    int type = store.getType();
                    // Store types other than 1 and 2 trigger no callback.
                    if (1 == type) {
                        listener.onStoreSelected(store);
                    } else if (2 == type) {
                        listener.onStoreMore();
                    }
                }
            }
        }
    }
}

/*
 * Feeds a list view with recently viewed products, one row per history entry showing image, name
 * and price, and adds a trailing footer row once the list reaches MAX_SHOWN entries. setData swaps
 * the list and refreshes the view. getCount, getItemViewType and getItem agree on where that extra
 * row sits. getView builds either a product row, reusing a tagged view where it can, or a freshly
 * inflated footer whose button opens myTrackUrl through RouteNavigator.openH5.
 */
package com.quarinex.socialeb.ui.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.constants.ApiUrls;
import app.history.SearchHistoryItem;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;

import java.util.List;

/**
 * 历史浏览
 */
public class ProductHistoryAdapter extends BaseAdapter {

    /**
     * A threshold, not a cap: a list with at least this many entries shows every entry plus the
     * footer row.
     */
    public static final int MAX_SHOWN = 5;

    private List<SearchHistoryItem> items;

    public void setData(List<SearchHistoryItem> items) {
        // Keeps the caller's list reference, so later changes to that list only appear after
        // another notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        // Example: 5 entries give 6 rows with the footer at position 5, 7 entries give 8 rows, and
        // 4 entries give 4 rows with no footer.
        return items.size() >= MAX_SHOWN ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The count reaches MAX_SHOWN only when the footer exists, so this marks just the last row
        // as type 1.
        if (getCount() >= MAX_SHOWN && position == getCount() - 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public Object getItem(int position) {
        if (getCount() >= MAX_SHOWN && position == getCount() - 1) {
            // The footer has no backing entry, so callers get null at that position.
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                HistoryViewHolder holder;
                if (view ==null){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_history_item, parent,false);
                    holder = new HistoryViewHolder();
                    holder.imageView = (ImageView) view.findViewById(R.id.img);
                    holder.nameView = (TextView) view.findViewById(R.id.name);
                    holder.priceView = (TextView) view.findViewById(R.id.price);
                    view.setTag(holder);
                } else {
                    holder = (HistoryViewHolder) view.getTag();
                    // A recycled footer view carries no tag, so a null holder means the view can't
                    // serve as a product row and a new one is inflated.
                    if (holder == null) {
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_history_item, parent,false);
                        holder = new HistoryViewHolder();
                        holder.imageView = (ImageView) view.findViewById(R.id.img);
                        holder.nameView = (TextView) view.findViewById(R.id.name);
                        holder.priceView = (TextView) view.findViewById(R.id.price);
                        view.setTag(holder);
                    }
                }
                SearchHistoryItem item = items.get(position);
                holder.nameView.setText(item.getName());
                holder.priceView.setText(parent.getContext().getString(R.string.price_no_space, StringUtils.formatAmount(item.getPrice())));
                // Loads the image from a URL resized to 180 by 180.
                ImageLoader2.display(ImageLoader2.resizeUrl(item.getUrl(), 180, 180), holder.imageView);
                break;
            case 1:
                // The footer is always inflated fresh and never tagged, which is why the product
                // branch checks for a missing holder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skim_history_more_layout, parent, false);
                view.findViewById(R.id.skim_history_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteNavigator.openH5(parent.getContext(), ApiUrls.WebUrls.myTrackUrl);
                    }
                });
                break;
        }
        return view;
    }

    private static class HistoryViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
    }
}

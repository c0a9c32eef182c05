/*
 * Turns ToolboxItem entries into rows of a popup list. Every view type inflates the same common
 * row layout. Each row's click passes its bound item to the item listener and then dismisses the
 * popup through the close callback. Binding fills the title, loads the icon from a URL or else a
 * resource id, and sets an unread badge.
 */
package com.quarinex.socialeb.ui.toolbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.toolbox.model.ToolboxItem;

import app.toolbox.core.ToolboxClickListener;
import app.toolbox.core.ToolboxDismissCallback;

import com.quarinex.socialeb.util.StringUtils;

public class BoxViewAdapter extends ItemAdapter<ToolboxItem> {

    private ToolboxClickListener itemClickListener;
    private ToolboxDismissCallback closeListener;

    public BoxViewAdapter(ToolboxClickListener itemClickListener, ToolboxDismissCallback closeListener) {
        this.itemClickListener = itemClickListener;
        this.closeListener = closeListener;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The view type is the item's own type field, but onCreateViewHolder ignores it, so every
        // type gets the same row.
        return getItem(position).getType();
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pop_item_common, parent, false), itemClickListener, closeListener);
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {
        // The check keeps binding limited to CommonViewHolder, the only holder onCreateViewHolder
        // produces.
        if (holder instanceof CommonViewHolder) {
            ((CommonViewHolder) holder).bind(getItem(position));
        }
    }

    public static class CommonViewHolder extends ViewHolder {

        private Context context;

        private ImageView iconView;
        private TextView titleView;
        private TextView countView;
        private View rootView;
        /**
         * Set by bind and read by the click listener; it stays null until the first bind.
         */
        private ToolboxItem item;

        public CommonViewHolder(View view, ToolboxClickListener itemClickListener, ToolboxDismissCallback closeListener) {
            super(view);
            context = view.getContext();
            iconView = (ImageView) view.findViewById(R.id.iv_pop_icon);
            titleView = (TextView) view.findViewById(R.id.tv_pop_title);
            countView = (TextView) view.findViewById(R.id.tv_msg_count);
            rootView = view.findViewById(R.id.root_view);
            // The listener is attached once but reads item when clicked, so a recycled holder
            // reports the item it currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item click is delivered before the popup is dismissed; either callback
                    // may be null and is then skipped.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                    if (closeListener != null) {
                        closeListener.dismiss();
                    }
                }
            });
        }

        public void bind(ToolboxItem boxItem) {
            // A null item returns early and leaves the row's previous title, icon, badge and item
            // in place.
            if (boxItem == null) return;
            this.item = boxItem;
            titleView.setText(boxItem.getTitle());
            // A non-empty URL takes precedence. The resource id is used only when positive. With
            // neither, the image view keeps whatever it already shows.
            if (!StringUtils.isEmpty(boxItem.getIconUrl())) {
                Glide.with(context).load(boxItem.getIconUrl()).into(iconView);
            } else if (boxItem.getIcon() > 0) {
                Glide.with(context).load(boxItem.getIcon()).into(iconView);

            }

            int msgCount = boxItem.getMsgCount();
            if (msgCount > 0) {
                countView.setVisibility(View.VISIBLE);
                // Counts of 100 or more are capped: 150 shows "99+", while 42 shows "42". Zero or
                // negative counts hide the badge.
                countView.setText(msgCount >= 100 ? "99+" : String.valueOf(boxItem.getMsgCount()));
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }
}

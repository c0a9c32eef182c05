/*
 * Lists places near a location in two row styles and reports a tapped row's model to an
 * OnNearByClickListener. Each item's getOrder() is its view type: 0 builds a NearByNowViewHolder,
 * 1 a NearByViewHolder, and any other value a null holder that binding skips. Each holder draws
 * only its own model type. The listener's overloaded onItemClick tells the two kinds apart by the
 * model's class.
 */
package com.quarinex.socialeb.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressNearByModel;
import com.quarinex.socialeb.ui.address.model.AddressNearByNowModel;

public class AddressNearByAdapter extends ItemAdapter<AdapterItem> {
    private LayoutInflater inflater;
    private OnNearByClickListener listener;

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createNearByViewHolder(viewType, parent);
    }

    public AddressNearByAdapter(Context context, OnNearByClickListener listener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Type 0 inflates item_address_nearby_now and type 1 item_address_nearby, neither attached to
     * parent yet; any other type returns null.
     */
    protected NearByBaseViewHolder createNearByViewHolder(int viewType, ViewGroup parent) {
        switch (viewType) {
            case 0:
                return new NearByNowViewHolder(inflater.inflate(R.layout.item_address_nearby_now, parent, false));
            case 1:
                return new NearByViewHolder(inflater.inflate(R.layout.item_address_nearby, parent, false));
        }
        return null;
    }

    @Override
    protected void onBindViewHolder(int position, final ViewHolder holder) {
        // A null holder comes from an unknown view type, and binding it is skipped instead of
        // failing the cast below.
        if(holder == null) {
            return;
        }
        ((NearByBaseViewHolder) holder).bind(getItem(position));
    }

    @Override
    protected int onGetItemViewType(int position) {
        // Item order selects the row style, so an item must report 0 or 1 to get a holder.
        return getItem(position).getOrder();
    }

    /**
     * The no-op base bind lets onBindViewHolder call bind on either holder through one cast.
     */
    static class NearByBaseViewHolder extends ViewHolder {

        NearByBaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(AdapterItem data) {

        }
    }

    private class NearByViewHolder extends NearByBaseViewHolder {

        private View itemView;
        private TextView titleView;
        private TextView descView;

        NearByViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.address_nearby_list_title_tv);
            this.descView = (TextView) itemView.findViewById(R.id.address_nearby_list_desc_tv);
        }

        @Override
        public void bind(AdapterItem data) {
            super.bind(data);
            // Only AddressNearByModel items fill this row. The click handler is set again on every
            // bind, so a recycled row reports the model it currently shows.
            if(data instanceof AddressNearByModel) {
                final AddressNearByModel model = (AddressNearByModel)data;
                titleView.setText(model.getName());
                descView.setText(model.getDesc());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onItemClick(model);
                        }
                    }
                });
            }
        }
    }

    private class NearByNowViewHolder extends NearByBaseViewHolder {

        private View itemView;
        private TextView titleView;
        private TextView descView;

        NearByNowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.address_nearby_now_list_title_tv);
            this.descView = (TextView) itemView.findViewById(R.id.address_nearby_now_list_desc_tv);
        }

        @Override
        public void bind(AdapterItem data) {
            super.bind(data);
            // The current-location row follows the same pattern but calls the
            // AddressNearByNowModel overload of onItemClick.
            if(data instanceof AddressNearByNowModel) {
                final AddressNearByNowModel model = (AddressNearByNowModel)data;
                titleView.setText(model.getName());
                descView.setText(model.getDesc());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onItemClick(model);
                        }
                    }
                });
            }
        }
    }

    /**
     * Two overloads let one listener handle both row kinds; each call site picks its overload from
     * the model's static type.
     */
    public interface OnNearByClickListener {
        void onItemClick(AddressNearByModel model);
        void onItemClick(AddressNearByNowModel model);
    }
}

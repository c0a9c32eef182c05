/*
 * Shows address autocomplete suggestions as rows with a name and a description, with the current
 * keyword highlighted in the name, and reports a tapped row's model to an OnWordSelectListener.
 * Each item's getOrder() serves as its view type; createWordViewHolder builds a holder for type 0,
 * and binding goes through WordViewHolder.bind. The holders are inner classes, so they read the
 * adapter's keyWord and listener at bind and click time. Call setKeyWord before the rows rebind so
 * the highlight matches the typed text.
 */
package com.quarinex.socialeb.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.address.util.AddressUtils;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressAssociationalWordModel;

public class AddressAutoCompleteAdapter extends ItemAdapter<AdapterItem> {
    private Context context;
    private LayoutInflater inflater;
    private OnWordSelectListener listener;

    private String keyWord = "";

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createWordViewHolder(viewType, parent);
    }

    public AddressAutoCompleteAdapter(Context context, OnWordSelectListener listener) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Only view type 0 gets a holder, inflated from item_address_query without attaching it to
     * parent; any other type returns null, which onBindViewHolder then skips.
     */
    protected WordViewHolder createWordViewHolder(int viewType, ViewGroup parent) {
        switch (viewType) {
            case 0:
                return new AssociationalWordViewHolder(inflater.inflate(R.layout.item_address_query, parent, false));
        }
        return null;
    }

    @Override
    protected void onBindViewHolder(int position, final ViewHolder holder) {
        if(holder == null) {
            return;
        }
        ((WordViewHolder) holder).bind(getItem(position));
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The item's order doubles as its view type, so suggestion items need order 0 to get a
        // holder from createWordViewHolder.
        return getItem(position).getOrder();
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Base holder whose bind does nothing, so the adapter can call bind on any holder it created
     * without knowing its concrete kind.
     */
    static class WordViewHolder extends ViewHolder {

        WordViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(AdapterItem data) {

        }
    }

    private class AssociationalWordViewHolder extends WordViewHolder {

        private View itemView;
        private TextView titleView;
        private TextView descView;

        AssociationalWordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.address_list_title_tv);
            this.descView = (TextView) itemView.findViewById(R.id.address_list_desc_tv);
        }

        @Override
        public void bind(AdapterItem data) {
            super.bind(data);
            // Only AddressAssociationalWordModel items are drawn here. The click handler is
            // replaced on each bind, so a recycled row reports the model it now shows.
            if(data instanceof AddressAssociationalWordModel) {
                final AddressAssociationalWordModel model = (AddressAssociationalWordModel)data;
                titleView.setText(AddressUtils.highlightKeyword(context, keyWord, model.getName()));
                descView.setText(model.getDesc());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onWordSelected(model);
                        }
                    }
                });
            }
        }
    }

    public interface OnWordSelectListener {
        void onWordSelected(AddressAssociationalWordModel model);
    }
}

/*
 * Shows cart items as rows in a list, where each item's getOrder value picks the row type, and
 * only order 0 produces a holder here. A holder fills its views from a CartChangeItem on bind and
 * remembers that item. A tap on the root, select mark, minus or plus control passes the remembered
 * item to the CartChangeListener given to the adapter. The adapter itself never modifies the
 * items; quantity and selection changes are left to the listener.
 */
package com.quarinex.socialeb.ui.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cart.helper.CartHelper;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartChangeItem;

public class CartChangeBuyAdapter extends ItemAdapter<AdapterItem> {

    /**
     * Handed to each row holder when it is created; if it is null, every tap is ignored because
     * onClick checks it.
     */
    private CartChangeListener listener;

    public CartChangeBuyAdapter(CartChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createItemViewHolder(viewType, parent);
    }

    /**
     * Inflates with attachToRoot false so the parent list can attach the row itself. Only viewType
     * 0 yields a holder. Any other order value, or a missing inflater service, returns null, and
     * onBindViewHolder then skips that position.
     */
    protected ItemCartChangeViewHolder createItemViewHolder(int viewType, ViewGroup parent) {
        ItemCartChangeViewHolder viewHolder = null;

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return null;
        }
        switch (viewType) {
            case 0:
                View cartItemView = inflater.inflate(R.layout.item_cart_change, parent, false);
                viewHolder = new CartChangeItemViewHolder(cartItemView, parent.getContext(), listener);
                break;
        }
        return viewHolder;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The item's order number doubles as the view type, so an item whose getOrder is not 0
        // gets no holder from createItemViewHolder.
        return getItem(position).getOrder();
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {
        if (holder != null) {
            // The cast holds because createItemViewHolder only ever returns
            // ItemCartChangeViewHolder subtypes or null.
            ItemCartChangeViewHolder viewHolder = (ItemCartChangeViewHolder) holder;
            viewHolder.bind(getItem(position));
        }

    }


    /**
     * Common base so onBindViewHolder can call bind without knowing the concrete row; its own bind
     * does nothing.
     */
    static class ItemCartChangeViewHolder extends ViewHolder {

        public ItemCartChangeViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(AdapterItem item) {

        }

    }

    /**
     * Callbacks for the four tappable parts of a row; each receives the item most recently bound
     * to the tapped row.
     */
    public interface CartChangeListener {
        void onSelect(CartChangeItem selectedItem);

        void onDelete(CartChangeItem selectedItem);

        void onAdd(CartChangeItem selectedItem);

        void onRootClick(CartChangeItem selectedItem);
    }

    private class CartChangeItemViewHolder extends ItemCartChangeViewHolder implements View.OnClickListener {
        private CartChangeListener listener;
        private ViewGroup rootLayout;
        private TextView selectView;

        private ImageView itemImage;
        private ImageView buyOutImage;


        private TextView nameView;
        private TextView specView;
        private TextView priceView;
        private TextView numView;
        private TextView classNumView;

        private ImageView deleteButton;
        private ImageView addButton;
        /**
         * Set by bind and reported by onClick, so after a row is rebound, taps refer to the new
         * item.
         */
        private CartChangeItem selectedItem;
        private Context context;

        CartChangeItemViewHolder(View itemView, Context context, CartChangeListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            this.rootLayout = (ViewGroup) itemView.findViewById(R.id.cart_change_root);
            this.selectView = (TextView) itemView.findViewById(R.id.cart_change_item_select);
            this.itemImage = (ImageView) itemView.findViewById(R.id.cart_change_item_iv);
            this.buyOutImage = (ImageView) itemView.findViewById(R.id.cart_change_buy_out_iv);
            this.nameView = (TextView) itemView.findViewById(R.id.cart_change_item_name);
            this.specView = (TextView) itemView.findViewById(R.id.cart_change_item_spec);
            this.priceView = (TextView) itemView.findViewById(R.id.cart_change_item_price);
            this.numView = (TextView) itemView.findViewById(R.id.cart_change_item_num);
            this.classNumView = (TextView) itemView.findViewById(R.id.cart_change_item_num_4_class);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.cart_change_iv_delete);
            this.addButton = (ImageView) itemView.findViewById(R.id.cart_change_item_icon_add);
            // One listener serves all four views; onClick tells them apart by view id.
            this.rootLayout.setOnClickListener(this);
            this.selectView.setOnClickListener(this);
            this.deleteButton.setOnClickListener(this);
            this.addButton.setOnClickListener(this);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
            if (item instanceof CartChangeItem) {
                CartChangeItem itemData = (CartChangeItem) item;
                selectedItem = itemData;
                selectView.setSelected(itemData.isSelect());
                CartHelper.loadImage(context, itemData.getPic(), itemImage);
                nameView.setText(itemData.getName());
                specView.setText(itemData.getSpec());
                priceView.setText(itemData.getPrice());
                numView.setText(String.valueOf(itemData.getNum()));
                // Minus is enabled only above one piece (num 1 disables it, num 2 enables it).
                // Plus is enabled only below getMax, so num 5 with max 5 disables it.
                deleteButton.setEnabled(itemData.getNum() > 1);
                addButton.setEnabled(itemData.getNum() < itemData.getMax());
                // A stock of 0 or less shows buyOutImage and blocks selecting the row.
                buyOutImage.setVisibility(itemData.getStock() > 0 ? View.GONE : View.VISIBLE);
                selectView.setEnabled(itemData.getStock() > 0);
                classNumView.setText(context.getString(R.string.num_no_space, itemData.getNum()));
                // When isClass is true, the count appears only as the formatted classNumView text,
                // and the minus, count and plus controls are hidden, so the quantity cannot be
                // changed from this row.
                classNumView.setVisibility(itemData.isClass() ? View.VISIBLE : View.GONE);
                deleteButton.setVisibility(itemData.isClass() ? View.GONE : View.VISIBLE);
                numView.setVisibility(itemData.isClass() ? View.GONE : View.VISIBLE);
                addButton.setVisibility(itemData.isClass() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored before the first bind, while selectedItem is still null, and when
            // there is no listener.
            if (v == null || listener == null || selectedItem == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.cart_change_iv_delete) {
                listener.onDelete(selectedItem);
            } else if (id == R.id.cart_change_item_icon_add) {
                listener.onAdd(selectedItem);
            } else if (id == R.id.cart_change_root) {
                listener.onRootClick(selectedItem);
            } else if (id == R.id.cart_change_item_select) {
                listener.onSelect(selectedItem);
            }

        }
    }

}

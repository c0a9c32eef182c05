/*
 * Binds a list of CartCouponProduct entries into RecyclerView rows, each showing a product image,
 * a formatted price and a quantity. setCartData swaps in the caller's list and triggers a full
 * refresh. Every row has the same view type, so onCreateViewHolder only ever builds a
 * ProductViewHolder.
 */
package com.quarinex.socialeb.ui.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartCouponProduct;
import com.quarinex.socialeb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.cart.helper.CartHelper;

/**
 * 领券列表里的商品
 */
public class CartProduct4CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CartCouponProduct> cartData = new ArrayList<>();

    public CartProduct4CouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept by reference, not copied. Null is allowed and counts as zero rows.
     */
    public void setCartData(List<CartCouponProduct> cartData) {
        this.cartData = cartData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            // getItemViewType always returns 99, so this is the only branch reached.
            case 99:
                result = new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_coupon_product_item, parent, false));
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            // Skips positions past the end of the current list, e.g. position 3 when the list
            // holds three items.
            if (position >= getCartItems().size())
                return;
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            CartCouponProduct item = getCartItems().get(position);
            CartHelper.loadImage(context, item.getPicUrl(), productViewHolder.productImage);
            // The amount is formatted by StringUtils.formatAmount and placed into the
            // price_no_space string. The quantity is turned into a string before it fills
            // num_format.
            productViewHolder.priceText.setText(String.format(context.getString(R.string.price_no_space), StringUtils.formatAmount(item.getPrice())));
            productViewHolder.numText.setText(context.getString(R.string.num_format, String.valueOf(item.getNum())));
        }
    }

    @Override
    public int getItemCount() {
        return this.cartData == null ? 0 : this.cartData.size();
    }

    /**
     * Returns an empty list for null data so binding code can call size() and get() without a null
     * check.
     */
    private List<CartCouponProduct> getCartItems() {
        return this.cartData == null ? new ArrayList<>() : this.cartData;
    }

    @Override
    public int getItemViewType(int position) {
        return 99;
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private TextView priceText;
        private TextView numText;

        private ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_iv);
            priceText = itemView.findViewById(R.id.product_price_tv);
            numText = itemView.findViewById(R.id.product_num_tv);
        }
    }
}

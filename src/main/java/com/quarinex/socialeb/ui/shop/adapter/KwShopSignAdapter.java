/*
 * Lets the user pick one shop sign from a list of images, with each row showing a radio button and
 * a picture. Tapping a row calls setCheckedPosition, which clears every sign's flag, checks the
 * tapped one and redraws. After any tap, then, at most one sign is checked, and getCheckedItem
 * returns it.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.shop.model.ShopSignListModel;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class KwShopSignAdapter extends RecyclerView.Adapter {
    /**
     * Backing list shared by the count, binding and selection methods. It starts empty, so
     * getItemCount is 0 until addSigns is called.
     */
    private List<ShopSignListModel.Sign> signs = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((MyViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    public ShopSignListModel.Sign getCheckedItem() {
        // Returns the first checked sign in list order, or null when none is checked or the list
        // is empty.
        if (signs != null && signs.size() > 0) {
            for (ShopSignListModel.Sign sign : signs) {
                if (sign.isChecked()) {
                    return sign;
                }
            }
        }
        return null;
    }

    public void addSigns(List<ShopSignListModel.Sign> signs) {
        if (this.signs == null) {
            this.signs = new ArrayList<>();
        }
        // Appends to the current list without calling notify, so the rows do not update until
        // something else triggers a redraw.
        this.signs.addAll(signs);
    }

    public void setCheckedPosition(int position) {
        // A position at or past the end, such as 3 in a list of 3, leaves every flag unchanged.
        if (signs != null && signs.size() > 0 && signs.size() > position) {
            for (ShopSignListModel.Sign sign : signs) {
                sign.setChecked(false);
            }
            signs.get(position).setChecked(true);
            notifyDataSetChanged();

        }
    }

    public MyViewHolder inflateHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_sign, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void bindHolder(MyViewHolder holder, final int position) {
        final ShopSignListModel.Sign sign = signs.get(position);
        // The radio shows the model's checked flag. The row click listener below changes that flag
        // rather than the radio.
        holder.rb.setChecked(sign.isChecked());
        ImageLoader2.loadImage(holder.itemView.getContext(), sign.getPic(), holder.ivShopSign, R.drawable.icon_default_item_2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                setCheckedPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rb)
        RadioButton rb;
        @BindView(R.id.iv_shop_sign)
        ImageView ivShopSign;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

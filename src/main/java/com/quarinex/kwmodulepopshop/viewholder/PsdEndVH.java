/*
 * Holder with no bindings; the footer's look comes entirely from the itemView passed in.
 */
package com.quarinex.kwmodulepopshop.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "no more products" footer at the end of a shop's list.
 */
public class PsdEndVH extends RecyclerView.ViewHolder {
    public PsdEndVH(View itemView) {
        super(itemView);
    }
}

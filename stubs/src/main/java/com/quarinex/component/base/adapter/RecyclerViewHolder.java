// Stand-in for the maker's component library: a plain RecyclerView holder around a ready view.
package com.quarinex.component.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerViewHolder create(Context context, View itemView) {
        return new RecyclerViewHolder(itemView);
    }
}

/*
 * Holder for a date header in a new-products list that shows the wrapper's time text and picks its
 * color from the adapter position and the highlighted flag.
 */
package com.quarinex.kwmodulepopshop.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.PsdNewWrapper;

public class PsdProductNewDateViewHolder extends RecyclerView.ViewHolder {

    private TextView dateView;
    public boolean highlighted;

    public PsdProductNewDateViewHolder(View itemView) {
        super(itemView);
        dateView = itemView.findViewById(R.id.tv_date);
    }

    public void bind(PsdNewWrapper item) {
        dateView.setText(item.getTime());
        // White text only for the header at adapter position 0 while highlighted is false. Every
        // other case, including position 0 once highlighted is set, gets dark text.
        if (getAdapterPosition() == 0 && !highlighted) {
            dateView.setTextColor(ContextCompat.getColor(dateView.getContext(), R.color._FFFFFF));
        } else {
            dateView.setTextColor(ContextCompat.getColor(dateView.getContext(), R.color._121212));
        }
    }
}

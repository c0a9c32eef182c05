/*
 * Holds a date header row that shows the wrapper's time text, choosing white or near-black text
 * from the adapter position and the top flag.
 */
package com.quarinex.socialeb.ui.mmzpopshop.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kwmodulepopshop.bean.PsdNewWrapper;
import com.quarinex.socialeb.R;

public class MMZPsdProductNewDateViewHolder extends RecyclerView.ViewHolder {

    private TextView tvDate;
    public boolean top;

    public MMZPsdProductNewDateViewHolder(View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tv_date);
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public void setTvDate(TextView tvDate) {
        this.tvDate = tvDate;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void bind(PsdNewWrapper item) {
        tvDate.setText(item.getTime());
        // Only the first adapter position with top false gets white text. For example, position 0
        // with top false is white, while position 0 with top true, any later position, or
        // NO_POSITION (-1) falls to the dark color.
        if (getAdapterPosition() == 0 && !top) {
            tvDate.setTextColor(ContextCompat.getColor(tvDate.getContext(), R.color._FFFFFF));
        } else {
            tvDate.setTextColor(ContextCompat.getColor(tvDate.getContext(), R.color._121212));
        }
    }
}

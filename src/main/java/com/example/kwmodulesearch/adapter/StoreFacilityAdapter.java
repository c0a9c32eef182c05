/*
 * Shows a shop's facilities in a RecyclerView, each row an image with a title under a single
 * holder type. setData replaces the list and redraws every row; onBindViewHolder looks up the
 * facility by position, and the holder loads the image through ImageLoader2 and sets the title.
 * The class is visible only inside its package.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.model.SearchShopResponseBean;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.List;

class StoreFacilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private and set only through setData in this class; null until that is called.
     */
    List<SearchShopResponseBean.Facility> facilities;
    private Context context;

    StoreFacilityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchShopResponseBean.Facility> facilities) {
        this.facilities = facilities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the adapter's context, but the holder gets the parent's
        // context, which it uses to load images.
        return new FacilityHolder(LayoutInflater.from(context).inflate(R.layout.kwsearch_store_faci_item
                , parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // FacilityHolder is the only holder created, so this check always passes.
        if (holder instanceof FacilityHolder) {
            SearchShopResponseBean.Facility item = facilities.get(position);
            ((FacilityHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        // Gives zero rows until setData supplies a list that is not null.
        return facilities == null ? 0 : facilities.size();
    }

    private class FacilityHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private Context context;

        private FacilityHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            imageView = itemView.findViewById(R.id.iv);
            titleView = itemView.findViewById(R.id.name_tv);
        }

        public void bind(SearchShopResponseBean.Facility item) {
            ImageLoader2.loadImage(context, item.getImage(), imageView, -1);
            titleView.setText(item.getTitle());
        }
    }
}

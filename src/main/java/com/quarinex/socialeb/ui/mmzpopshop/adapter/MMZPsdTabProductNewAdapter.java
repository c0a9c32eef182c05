/*
 * Adapts a mixed list of date headers, products and a list end, where each entry is a
 * PsdNewWrapper. View type 0 becomes a date header, 3 becomes the end row, 2 becomes a grid
 * product card, and any other type becomes a list product card. onBindViewHolder looks up the
 * wrapper by position. It hands date headers the adapter's top value, and gives product holders
 * the wrapped bean and fixed click ids.
 */
package com.quarinex.socialeb.ui.mmzpopshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kwmodulepopshop.adapter.PsdTabProductNewAdapter;
import com.quarinex.kwmodulepopshop.bean.PsdNewWrapper;
import com.quarinex.kwmodulepopshop.viewholder.PsdEndVH;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.mmzpopshop.viewholder.MMZPsdGoodsViewHolder;
import com.quarinex.socialeb.ui.mmzpopshop.viewholder.MMZPsdProductNewDateViewHolder;

import app.brivalor.PsdAddCartHelper;

public class MMZPsdTabProductNewAdapter extends PsdTabProductNewAdapter {


    public MMZPsdTabProductNewAdapter(PsdAddCartHelper psdAddCartHelper) {
        super(psdAddCartHelper);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new MMZPsdProductNewDateViewHolder(inflater.inflate(R.layout.item_psd_date, parent, false));
        }
        if (viewType == 3) {
            return new PsdEndVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_psd_list_end, parent, false));
        }
        //列表
        int resourceId = R.layout.mmz_item_psd_product_item;
        //分格
        if (viewType == 2) {
            // Any view type other than 0, 2 and 3 keeps the list layout chosen above.
            resourceId = R.layout.mmz_item_psd_grid_item;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new MMZPsdGoodsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every entry is cast to PsdNewWrapper, including the rows for date headers and the list
        // end. Any other entry type throws ClassCastException.
        PsdNewWrapper item = (PsdNewWrapper) getDatas().get(position);
        if (holder instanceof MMZPsdProductNewDateViewHolder) {
            MMZPsdProductNewDateViewHolder viewHolder = (MMZPsdProductNewDateViewHolder) holder;
            // The date header gets the adapter's getMOnTop() value before it binds.
            viewHolder.setTop(getMOnTop());
            viewHolder.bind(item);
        } else if (holder instanceof MMZPsdGoodsViewHolder) {
            MMZPsdGoodsViewHolder viewHolder = (MMZPsdGoodsViewHolder) holder;
            // The grid flag comes from the wrapper's own type. That is the same value 2 that picks
            // the grid layout in onCreateViewHolder.
            viewHolder.setGrid(item.getType() == 2);
            viewHolder.bind(item.getBean());
            // These ids are set after bind() has run, while MMZPsdTabProductAdapter sets them
            // before bind().
            viewHolder.setClickId("200010");
            viewHolder.setAddCartClickId("200011");
            viewHolder.setShareClickId("200012");
        }
    }
}

/*
 * Shows shop product rows in this module's own list or grid card layouts, plus an end-of-list row.
 * onCreateViewHolder returns PsdEndVH for view type 233. Every other type gets an
 * MMZPsdGoodsViewHolder, inflated from the grid or list layout depending on getGrid().
 * bindGoodsViewHolder then passes the grid flag and three click ids into that holder before
 * binding the row.
 */
package com.quarinex.socialeb.ui.mmzpopshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.kwmodulepopshop.adapter.PsdTabProductAdapter;
import com.quarinex.kwmodulepopshop.viewholder.PsdEndVH;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.mmzpopshop.viewholder.MMZPsdGoodsViewHolder;

import app.brivalor.PsdAddCartHelper;

public class MMZPsdTabProductAdapter extends PsdTabProductAdapter {

    /**
     * The base adapter does not hold this share click id. It is handed to each goods holder at
     * bind time.
     */
    private String shareClickId;

    public MMZPsdTabProductAdapter(String addCartClickId, String clickId, String shareClickId, PsdAddCartHelper psdAddCartHelper) {
        // The super constructor takes clickId before addCartClickId, which is the reverse of this
        // constructor's parameter order.
        super(clickId, addCartClickId, psdAddCartHelper);
        this.shareClickId = shareClickId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //内容加载完毕
        if (viewType == 233) {
            return new PsdEndVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_psd_list_end, parent, false));
        } else {
            View view;
            // The layout is fixed when the holder is created. Switching getGrid() later only
            // affects holders created after the switch.
            if (getGrid()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mmz_item_psd_grid_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mmz_item_psd_product_item, parent, false);
            }
            return new MMZPsdGoodsViewHolder(view);
        }
    }

    @Override
    public void bindGoodsViewHolder(RecyclerView.ViewHolder holder, SearchResponseBean.ProductRow bean) {
        // The end-row holder fails this check, so it gets no binding.
        if (holder instanceof MMZPsdGoodsViewHolder) {
            MMZPsdGoodsViewHolder viewHolder = (MMZPsdGoodsViewHolder) holder;
            viewHolder.setGrid(getGrid());
            viewHolder.setAddCartClickId(getAddCartClickId());
            viewHolder.setClickId(getClickId());
            viewHolder.setShareClickId(this.shareClickId);
            viewHolder.bind(bean);
        }
    }

}

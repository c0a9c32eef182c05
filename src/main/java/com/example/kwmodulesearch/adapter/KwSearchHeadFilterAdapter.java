/*
 * Lists every value of one property as a checkable row, and keeps a working list of the selected
 * value ids. Each row holds a reference to that list. On a tap it shows or hides its check mark
 * and calls addSelect or removeSelect, which the adapter implements. setData copies the incoming
 * selection, so edits stay local until a caller reads getTempSelects or getEmptySelects.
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
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.mvp.SelectionListener;
import com.quarinex.component.base.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class KwSearchHeadFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener {


    private Context context;
    private List<String> tempSelects = new ArrayList<>();

    private SearchResponseBean.ProductMeta            productMeta;

    public KwSearchHeadFilterAdapter(Context context, List<String> selects, SearchResponseBean.ProductMeta productMeta) {
        this.context = context;
        setData(selects, productMeta);
    }

    /**
     * Copies the selection into a new list, so the list passed in must not be null. It does not
     * notify the view, and rows bound before this call keep the old list until they are bound
     * again.
     */
    public void setData(List<String> selects, SearchResponseBean.ProductMeta productMeta) {
        this.productMeta = productMeta;
        tempSelects = new ArrayList<>(selects);
    }

    private List<SearchResponseBean.ProductMetaItem> getMetaItems(SearchResponseBean.ProductMeta meta){
        if (meta!=null){
            return meta.getMetaAttItems();
        }
        return new ArrayList<>();
    }
    public List<String> getTempSelects() {
        return tempSelects;
    }

    /**
     * Clears the working list in place and returns that same object, so any row still holding it
     * sees no selection as well.
     */
    public List<String> getEmptySelects() {
        tempSelects.clear();
        return tempSelects;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopFilterViewHolder(LayoutInflater.from(context).inflate(R.layout.kwsearch_top_filter_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TopFilterViewHolder) {
            if (getMetaItems(productMeta).isEmpty()) {
                return;
            }
            ((TopFilterViewHolder) holder).bind(getMetaItems(productMeta).get(position),position, tempSelects);
        }
    }


    @Override
    public int getItemCount() {
        // A null product meta counts as having no values, so the list shows nothing.
        if (getMetaItems(productMeta).isEmpty()) {
            return 0;
        }

        return getMetaItems(productMeta).size();
    }


    @Override
    public void addSelect(String value) {
        // Skips ids that are already in the list, so the list never holds duplicates.
        if (tempSelects.contains(value)) {
            return;
        }
        tempSelects.add(value);

    }

    @Override
    public void removeSelect(String value) {
        if (tempSelects.contains(value)) {
            tempSelects.remove(value);
        }
        return;
    }

    /**
     * viewHolder
     */
    private static class TopFilterViewHolder extends ItemAdapter.ViewHolder implements View.OnClickListener {

        private View     itemView;
        private TextView titleView;
        private ImageView checkIcon;
        private SelectionListener callback;
        private List<String>      selects;
        private View              spaceView;

        private TopFilterViewHolder(View itemView, SelectionListener callback) {
            super(itemView);
            this.itemView = itemView;
            this.callback = callback;
            titleView = (TextView) itemView.findViewById(R.id.tv1);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv1);
            spaceView = itemView.findViewById(R.id.filterSpaceTv);
            this.itemView.setOnClickListener(this);
        }

        private void bind(SearchResponseBean.ProductMetaItem item,int position, List<String> selects) {
            this.selects = selects;
            itemView.setTag(item);
            // Only the first two positions show the spacer view.
            if (position==0||position==1){
                spaceView.setVisibility(View.VISIBLE);
            }else {
                spaceView.setVisibility(View.GONE);
            }
            if (item != null) {
                if (selects.contains(item.getValueId())) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
                titleView.setText(item.getValueName());
            }
        }

        @Override
        public void onClick(View v) {
            // The item comes from the tag set in bind. Whether a tap adds or removes depends on
            // the shared list, not on whether the check mark is visible.
            SearchResponseBean.ProductMetaItem item = (SearchResponseBean.ProductMetaItem) v.getTag();
            if (!selects.contains(item.getValueId())){
                checkIcon.setVisibility(View.VISIBLE);
                callback.addSelect(item.getValueId());
            }else {
                checkIcon.setVisibility(View.GONE);
                callback.removeSelect(item.getValueId());
            }
        }

    }
}

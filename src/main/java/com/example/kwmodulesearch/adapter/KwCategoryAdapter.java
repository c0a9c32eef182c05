/*
 * Lists category filter items and marks those whose value id is in the selected-id list. The
 * "全部分类" row is marked only when that list is empty. A click shows the tick at once, hands the
 * item's id to CategoryClickListener and posts a statistics event.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.component.util.StatisticsUtils;

import java.util.List;

public class KwCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchResponseBean.ProductMetaItem> items;
    private CategoryClickListener listener;
    private LayoutInflater inflater;
    private List<String> selectedIds;
    /**
     * Keeps the given lists by reference. Neither list may be null, because getItemCount reads the
     * size of items and bind iterates the ids.
     */
    public KwCategoryAdapter(List<SearchResponseBean.ProductMetaItem> list, Context context, CategoryClickListener categoryClickListener,List<String> selectedIds) {
        items = list;
        this.selectedIds = selectedIds;
        listener = categoryClickListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the list reference; the marks change only after the caller triggers a rebind.
     */
    public void setData(List<String> selectedList){
        selectedIds = selectedList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.kwsearch_category_filter_item, parent, false);
        return new KwCategoryAdapter.CategoryViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KwCategoryAdapter.CategoryViewHolder) {
            ((CategoryViewHolder)holder).bind(items, position,selectedIds);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        private final ImageView selectedIcon;
        private CategoryClickListener listener;
        private SearchResponseBean.ProductMetaItem item;

        /**
         * The holder itself listens for clicks on the whole row, so onClick acts on whichever item
         * was bound last.
         */
        private CategoryViewHolder(View itemView, CategoryClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.tv_category_name);
            selectedIcon = itemView.findViewById(R.id.search_iv_selected);
            itemView.setOnClickListener(this);
        }

        /**
         * Starts from the unmarked state so a recycled row does not keep an earlier mark.
         */
        void bind(List<SearchResponseBean.ProductMetaItem> list,int pos,List<String> ids){
            nameView.setText(list.get(pos).getValueName());
            item = list.get(pos);
            selectedIcon.setVisibility(View.GONE);
            nameView.setSelected(false);
            if(TextUtils.equals(item.getValueName(), "全部分类")) {
                // For example, ids [] marks "全部分类", while ids ["12"] leaves it unmarked and marks
                // only the row whose value id is "12".
                if (ids.isEmpty()) {
                    selectedIcon.setVisibility(View.VISIBLE);
                    nameView.setSelected(true);
                } else {
                    selectedIcon.setVisibility(View.GONE);
                    nameView.setSelected(false);
                }
                return;
            }
            // Each id checked sets or clears the mark, and the loop stops at the first matching id
            // so that match keeps the row marked.
            for (String id : ids) {
                if (TextUtils.equals(item.getValueId(), id)) {
                    selectedIcon.setVisibility(View.VISIBLE);
                    nameView.setSelected(true);
                    break;
                } else {
                    selectedIcon.setVisibility(View.GONE);
                    nameView.setSelected(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the icon changes here; the name's selected state follows when the caller
            // rebinds with the new ids.
            selectedIcon.setVisibility(View.VISIBLE);
            listener.onCategoryChosen(item.getValueId());
            StatisticsUtils.trackEvent("280136", "001", "100087"
                    , null, "200150", "");
        }
    }

    /**
     * Receives the value id of the tapped category row.
     */
    public interface CategoryClickListener{
        void onCategoryChosen(String id);
    }
}

/*
 * Shows navigation categories in a RecyclerView and marks one as selected by switching which of
 * two name views is visible. The caller sets the categories with setItems and the selection with
 * setItemSelColor, and each call rebinds every row. A tap goes from the row's holder straight to
 * the CategoryClickListener with the position and category that row was last bound to. The adapter
 * never changes the selection itself, so the listener must call setItemSelColor to move the
 * highlight.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.model.NavMainBean;

import java.util.List;

public class KwSearchNavAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<NavMainBean.Category> categories;
    private CategoryClickListener listener;
    /**
     * Index of the highlighted row; stays -1 until setItemSelColor is called.
     */
    private int selectedPosition = -1;

    public KwSearchNavAdapter(Context ctx, CategoryClickListener categoryClickListener) {
        this.listener = categoryClickListener;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Replaces the list reference and redraws every row; null leaves the list with zero rows.
     */
    public void setItems(List<NavMainBean.Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    //更换背景颜色选中
    public void setItemSelColor(int position) {
        // Any value is accepted: one that matches no row, such as 7 with five categories, leaves
        // every row unselected, and -1 highlights the first row again.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryHolder instances.
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        bindCategoryHolder(categoryHolder, position);
    }


    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CategoryClickListener listener;
        private NavMainBean.Category category;
        private TextView nameNormalTv;
        private TextView nameSelTv;
        private RelativeLayout navSelRL;
        private int position;
        public View root;

        CategoryHolder(View view, CategoryClickListener listener) {
            super(view);
            this.listener = listener;
            nameNormalTv = view.findViewById(R.id.nameNormalTv);
            nameSelTv = view.findViewById(R.id.nameSelTv);
            navSelRL = view.findViewById(R.id.navSelRL);

            view.setOnClickListener(this);
        }


        public void bind(NavMainBean.Category category, int position, int selectedPosition) {
            nameNormalTv.setText(category.getName());
            nameSelTv.setText(category.getName());
            // No selection yet means the first item is shown as selected
            if (position == (selectedPosition == -1 ? 0 : selectedPosition)) {
                // Both visibilities are set in each branch because a recycled holder keeps the
                // state of the row it showed before.
                navSelRL.setVisibility(View.VISIBLE);
                nameNormalTv.setVisibility(View.GONE);
            } else {
                navSelRL.setVisibility(View.GONE);
                nameNormalTv.setVisibility(View.VISIBLE);
            }
            // Position and category are saved on each bind so onClick reports the row's current
            // data and not the data from when the holder was created.
            this.position = position;
            this.category = category;
        }


        @Override
        public void onClick(View v) {
            listener.onCategoryClick(position, category);
        }
    }


    public CategoryHolder createCategoryHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only for layout params.
        return new CategoryHolder(inflater.inflate(R.layout.kwsearch_category_item, parent, false), listener);
    }


    public void bindCategoryHolder(CategoryHolder holder, int position) {
        holder.bind(categories.get(position), position, selectedPosition);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before setItems is called.
        return this.categories == null ? 0 : this.categories.size();
    }

    public interface CategoryClickListener {
        void onCategoryClick(int position, NavMainBean.Category categ);
    }
}

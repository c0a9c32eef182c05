/*
 * Builds a flat list of mixed types for a sub-category panel: an optional ad banner at the top,
 * then for each sub-category a title and rows of up to three nodes, with dividers between
 * sections. setData flattens the beans into items, getItemViewType maps each object's class to a
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item
 * and fills its holder. A node tap sends the tapped node to the SubNodeClickListener, and an ad
 * tap passes the ad's link to SearchUtils.openH5Page. When a node row is recycled, Glide is
 * cleared on its three image views.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.model.CategoryTree;
import com.example.kwmodulesearch.model.NavNodeBean;
import com.example.kwmodulesearch.model.PageTitle;
import com.example.kwmodulesearch.util.SearchUtils;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class KwSearchSubNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final private LayoutInflater inflater;
    private SubNodeClickListener listener;
    /**
     * Mixes AdObject, PageTitle, Divider and CategoryTree objects; getItemViewType tells them
     * apart by class, and any class it does not list falls through to the title type.
     */
    private List<Object> items;

    public KwSearchSubNavAdapter(Context ctx, SubNodeClickListener subNodeClickListener) {
        this.listener = subNodeClickListener;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    public void setData(List<NavNodeBean.SubCategory> subCategories, List<NavNodeBean.AdObject> adObjects) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Items are cleared before the null check, so a null subCategories list empties the panel,
        // ad included.
        items.clear();
        if (subCategories == null) {
            notifyDataSetChanged();
            return;
        }

        // Only the first ad is used, and only if its image is not empty.
        if (adObjects != null && !adObjects.isEmpty()) {
            NavNodeBean.AdObject ad = adObjects.get(0);
            if (!TextUtils.isEmpty(ad.getImage())) {
                items.add(ad);
            }
        }
        PageTitle title;
        for (int i = 0; i < subCategories.size(); i++) {
            NavNodeBean.SubCategory subCategory = subCategories.get(i);
            title = new PageTitle();
            title.setTitle(subCategory.getTitle());
            // A divider goes before every section but the first, so two sub-categories give title,
            // rows, divider, title, rows.
            if (i != 0) {
                items.add(new NavNodeBean.Divider());
            }
            items.add(title);
            items.addAll(groupNodes(subCategory.getNodeList()));
        }
        notifyDataSetChanged();
    }

    // Splits the nodes into rows of three
    private static List<CategoryTree> groupNodes(List<NavNodeBean.SubCategoryNode> subCategoryNodes) {
        List<CategoryTree> categoryTreeList = new ArrayList<>();
        List<NavNodeBean.SubCategoryNode> nodes;
        if (subCategoryNodes == null) {
            nodes = new ArrayList<>();
        } else {
            nodes = subCategoryNodes;
        }
        int size;
        // This rounds size / 3 up: 7 nodes give 7 / 3 + 1 = 3 rows, 6 give 2, and 0 give 0, so a
        // null or empty node list adds no rows.
        if (nodes.size() % 3 == 0) {
            size = nodes.size() / 3;
        } else {
            size = nodes.size() / 3 + 1;
        }

        CategoryTree categoryTree;
        for (int i = 0; i < size; i++) {
            categoryTree = new CategoryTree();
            for (int j = i * 3; j < (i + 1) * 3; j++) {
                // The bound check leaves the last row short: with 7 nodes the third row spans j
                // from 6 to 8 but holds only node 6.
                if (j < nodes.size()) {
                    categoryTree.getNodeList().add(nodes.get(j));
                }
            }
            categoryTreeList.add(categoryTree);
        }

        return categoryTreeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else also handles TYPE_SUB_TITLE, the type getItemViewType returns for any
        // class it does not match.
        if (viewType == TYPE_NODE_GROUP) {
            return new NodeGroupHolder(inflater.inflate(R.layout.kwsearch_sub_category_item
                    , parent, false), listener);
        } else if (viewType == TYPE_AD) {
            return new AdHolder(inflater.inflate(R.layout.kwsearch_sub_category_title_top
                    , parent, false));
        } else if (viewType == TYPE_DIVIDER) {
            return new DividerHolder(inflater.inflate(R.layout.kwsearch_sub_divide
                    , parent, false));
        } else {
            return new TitleHolder(inflater.inflate(R.layout.kwsearch_sub_category_title
                    , parent, false));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Glide.clear cancels any Glide load on each of the three image views and frees its
        // resources before the holder is reused.
        if (holder instanceof NodeGroupHolder) {
            ((NodeGroupHolder) holder).releaseImages();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Binding picks its branch by holder class; each cast fits because getItemViewType and
        // onCreateViewHolder pair every item class with its holder. DividerHolder has nothing to
        // bind.
        if (holder instanceof AdHolder) {
            NavNodeBean.AdObject ad = (NavNodeBean.AdObject) item;
            ((AdHolder) holder).bind(ad);

        } else if (holder instanceof TitleHolder) {
            PageTitle title = (PageTitle) item;
            ((TitleHolder) holder).bind(title);
        } else if (holder instanceof NodeGroupHolder) {
            CategoryTree categoryTree = (CategoryTree) item;
            ((NodeGroupHolder) holder).bindNodes(categoryTree.getNodeList());
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof CategoryTree) {
            return TYPE_NODE_GROUP;
        } else if (item instanceof NavNodeBean.AdObject) {
            return TYPE_AD;
        } else if (item instanceof NavNodeBean.Divider) {
            return TYPE_DIVIDER;
        }
        return TYPE_SUB_TITLE;
    }

    //子分类标题
    private final int TYPE_SUB_TITLE = 1;
    //分组和item
    private final int TYPE_NODE_GROUP = 2;
    /**
     * TYPE_AD is 0 and the others are 1 to 3; the values only need to be distinct.
     */
    private final int TYPE_AD = 0;
    private final int TYPE_DIVIDER = 3;

    public interface SubNodeClickListener {
        void onNodeClick(NavNodeBean.SubCategoryNode node);
    }

    private static class AdHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private Context context;
        private NavNodeBean.AdObject ad;

        AdHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imageView = itemView.findViewById(R.id.avIv);
        }

        public void bind(NavNodeBean.AdObject item) {
            Glide.with(context).load(item.getImage()).into(imageView);
            // The listener is set again on each bind and the ad is saved, so a click opens the
            // link of the ad bound last.
            imageView.setOnClickListener(this);
            this.ad = item;
        }

        @Override
        public void onClick(View v) {
            SearchUtils.openH5Page(context, ad.getLink());
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sub_name_tv);
        }

        public void bind(PageTitle item) {
            titleView.setText(item.getTitle());
        }
    }

    private static class DividerHolder extends RecyclerView.ViewHolder {


        DividerHolder(View itemView) {
            super(itemView);
        }
    }

    private static class NodeGroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The three id arrays are read in the same order into parallel lists, so index i in every
         * list refers to the i-th cell of the row.
         */
        private List<ImageView> imageViews = new ArrayList<>();
        private int[] imageIds = new int[]{R.id.iv1, R.id.iv2, R.id.iv3};
        private List<TextView> textViews = new ArrayList<>();
        private int[] textIds = new int[]{R.id.tv1, R.id.tv2, R.id.tv3};
        private List<ConstraintLayout> layouts = new ArrayList<>();
        private int[] layoutIds = new int[]{R.id.cl1, R.id.cl2, R.id.cl3};
        private SubNodeClickListener listener;
        private Context context;

        NodeGroupHolder(View itemView, SubNodeClickListener listener) {
            super(itemView);
            this.listener = listener;
            context = itemView.getContext();
            for (int i = 0; i < 3; i++) {
                textViews.add((TextView) itemView.findViewById(textIds[i]));
                imageViews.add((ImageView) itemView.findViewById(imageIds[i]));
                layouts.add((ConstraintLayout) itemView.findViewById(layoutIds[i]));
            }
        }

        public void bindNodes(List<NavNodeBean.SubCategoryNode> nodeList) {
            if (nodeList == null) {
                return;
            }
            // All three cells are hidden first, with INVISIBLE rather than GONE so the cells still
            // shown keep their column places; a row with two nodes leaves the third cell blank but
            // still taking its space.
            for (int i = 0; i < 3; i++) {
                layouts.get(i).setVisibility(View.INVISIBLE);
            }
            NavNodeBean.SubCategoryNode node;
            // Indexes into the three cells; groupNodes puts at most three nodes in a row.
            for (int i = 0; i < nodeList.size(); i++) {
                node = nodeList.get(i);
                layouts.get(i).setVisibility(View.VISIBLE);
                layouts.get(i).setOnClickListener(this);

                textViews.get(i).setText(node.getName());
                ImageLoader2.loadImage(context, node.getImageUrl(), imageViews.get(i), -1);

                // Each cell's tag holds its node and onClick reads it back, so one listener serves
                // all three cells.
                layouts.get(i).setTag(node);
            }
        }

        void releaseImages() {
            for (int i = 0; i < 3; i++) {
                ImageView iv = imageViews.get(i);
                Glide.with(iv.getContext()).clear(iv);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // The tag check ignores a cell that has never been bound, since its tag holds no node.
            if (v.getTag() instanceof NavNodeBean.SubCategoryNode) {
                listener.onNodeClick((NavNodeBean.SubCategoryNode) v.getTag());
            }
        }
    }
}

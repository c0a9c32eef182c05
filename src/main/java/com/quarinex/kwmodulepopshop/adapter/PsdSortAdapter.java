/*
 * Drives a RecyclerView that mixes an all-goods row, category sections with second-level grids, a
 * top-10 title, a more button, product grid cells and an end-of-list row. Each item's getOrder is
 * its view type, buildViewHolder maps it to a layout and holder, and bind receives the item.
 * Clicks go to the shared PsdSortListener, and product cells get the PsdAddCartHelper from the
 * constructor. gridMode is held here and copied into the top-10 title holder on bind, and
 * setGridMode stores a new mode and refreshes that title row.
 */
package com.quarinex.kwmodulepopshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.brivalor.PsdAddCartHelper;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;
import com.quarinex.kwmodulepopshop.bean.PsdSortModel;
import com.quarinex.socialeb.view.MyGridView;
import com.quarinex.kwmodulepopshop.viewholder.PsdProductBinder;

import java.util.ArrayList;
import java.util.List;

/*
分类管理
 */
public class PsdSortAdapter extends RecyclerView.Adapter<PsdSortAdapter.ViewHolder> {
    private Context context;

    /**
     * Rows in display order, grown only by setData. getItemViewType and setGridMode both read
     * getOrder from these items.
     */
    private List<AdapterItem> items;

    private LayoutInflater inflater;

    private PsdSortListener listener;

    /**
     * Current display mode, false until setGridMode is called. It is copied into the top-10 title
     * holder each time that row binds.
     */
    private boolean gridMode = false;
    /**
     * Passed to each product cell's binder as its add-to-cart helper.
     */
    private PsdAddCartHelper cartHelper;

    public PsdSortAdapter(Context context, PsdAddCartHelper cartHelper, PsdSortListener listener) {

        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.cartHelper = cartHelper;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends instead of replacing and does not notify, so a second call with the same list
     * duplicates the rows. A null list throws.
     */
    public void setData(List<AdapterItem> items) {

        this.items.addAll(items);
    }

    public AdapterItem getItem(int position) {

        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Per-type setup runs before bind. Grid cells get setGrid(true) whatever gridMode is,
        // while the title holder gets the adapter's current gridMode.
        if (viewHolder instanceof GridItemViewHolder) {
            ((GridItemViewHolder)viewHolder).setGrid(true);
        } else if (viewHolder instanceof Top10TitleViewHolder) {
            ((Top10TitleViewHolder)viewHolder).gridMode = this.gridMode;
        }
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {

        // For example, an item whose getOrder returns 6 becomes a product grid cell, and 2 becomes
        // the top-10 title.
        return items.get(position).getOrder();
    }

    /**
     * Stores the mode, then finds the first row with order 2 by a linear scan. Items with orders
     * [0, 1, 2, 6, 6] give top10Index 2, so notifyItemChanged(2) rebinds that title with the new
     * mode. With no such row nothing is notified, and the mode is picked up when a title next
     * binds.
     */
    public void setGridMode(boolean grid) {
        this.gridMode = grid;
        int top10Index = -1;
        // refresh the top 10 title row (view type 2)
        for (int i=0; i<items.size(); i++) {
            if (items.get(i).getOrder() == 2) {
                top10Index = i;
                break;
            }
        }
        if (top10Index != -1) {
            notifyItemChanged(top10Index);
        }
    }

    /**
     * Base holder whose empty bind lets rows with no per-item data inherit a no-op.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {

            super(itemView);
        }

        public void bind(AdapterItem item){}

    }

    /**
     * View types are 0 all goods, 1 category section, 2 top-10 title, 3 more, 6 product grid cell
     * and 7 list end. Any other value returns null.
     */
    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = null;
        switch (viewType) {
            case 6:
                viewHolder = new GridItemViewHolder(inflater.inflate(R.layout.item_psd_grid_item, parent, false), cartHelper);
                break;
            case 2:
                viewHolder = new Top10TitleViewHolder(inflater.inflate(R.layout.layout_psd_sort_top10_title, parent, false));
                break;
            case 1:
                viewHolder = new SpecialAreaViewHolder(context, inflater.inflate(R.layout.layout_psd_sort_special_area, parent, false), listener);
                break;
            case 0:
                viewHolder = new AllGoodsViewHolder(inflater.inflate(R.layout.layout_psd_sort_allgoods, parent, false), listener);
                break;
            case 3:
                viewHolder = new MoreViewHolder(context, inflater.inflate(R.layout.layout_psd_sort_more, parent, false), listener);
                break;
            case 7:
                viewHolder = new ListEndViewHolder(inflater.inflate(R.layout.item_psd_list_end, parent, false));
                break;
            default:

                break;
        }
        return viewHolder;
    }

    private static class ListEndViewHolder extends ViewHolder {

        public ListEndViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Product cell that hands its view work to a PsdProductBinder built once per holder.
     */
    private static class GridItemViewHolder extends ViewHolder {

        private final PsdProductBinder productHolder;

        public GridItemViewHolder(View itemView, PsdAddCartHelper cartHelper) {
            super(itemView);
            productHolder = new PsdProductBinder(itemView);
            // The binder gets a fixed click id and the adapter's cart helper once at creation.
            // Neither value changes between binds.
            productHolder.setClickId("280204");
            productHolder.addCartHelper = cartHelper;
        }

        public void setGrid(boolean grid) {
            productHolder.grid = grid;
        }

        @Override
        public void bind(AdapterItem item) {
            // Only top-10 models with a non-null row are bound. Any other item, or a null row,
            // leaves the binder showing what it showed before.
            if (item instanceof PsdSortModel.PsdSortTop10Model) {
                PsdSortModel.PsdSortTop10Model model = (PsdSortModel.PsdSortTop10Model) item;
                if (model.getRow() != null) {
                    productHolder.bind(model.getRow());
                }
            }
        }
    }

    /**
     * Title row whose gridMode field the adapter writes before each bind.
     */
    private static class Top10TitleViewHolder extends ViewHolder {
        TextView titleText;

        public boolean gridMode = false;

        public Top10TitleViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_top10Title);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);

        }

    }

    /**
     * Category section with a header naming the first-level entry and a grid of its second-level
     * entries. Clicks on either are reported with the first-level id.
     */
    private static class SpecialAreaViewHolder extends ViewHolder implements View.OnClickListener {

        /**
         * Set on each bind and read by both click paths, so a header click reports the id of the
         * section last bound to this holder.
         */
        private String firstNavId;
        private RelativeLayout header;
        private TextView nameText;
        private MyGridView navGrid;
        private Context context;
        private PsdSortListener listener;

        public SpecialAreaViewHolder(Context context, View itemView, PsdSortListener listener) {
            super(itemView);

            this.context = context;
            this.listener = listener;
            header = (RelativeLayout) itemView.findViewById(R.id.rel_psd_sortName);
            header.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.tv_psd_sortName);
            navGrid = (MyGridView) itemView.findViewById(R.id.gridView_sort);

        }


        @Override
        public void bind(AdapterItem item) {
            super.bind(item);

            // Items of any other class are ignored, leaving the previous name, grid and id in
            // place.
            if (item instanceof PsdSortListResultBean.DataBean.StoreNavListBean) {

                PsdSortListResultBean.DataBean.StoreNavListBean navListBean = (PsdSortListResultBean.DataBean.StoreNavListBean) item;
                firstNavId = navListBean.getFirstNavId();
                String first = navListBean.getFirstNavName();
                // A null or empty name shows as blank text.
                nameText.setText(TextUtils.isEmpty(first) ? "" : first);

                SecondNavAdapter navAdapter = new SecondNavAdapter(context);
                final List<PsdSortListResultBean.DataBean.StoreNavListBean.SecondNavListBean> secondNavs = navListBean.getSecondNavList();
                // A null or empty second-level list hides the grid. Otherwise a fresh
                // SecondNavAdapter is filled and attached.
                if (secondNavs == null || secondNavs.isEmpty()) {
                    navGrid.setVisibility(View.GONE);
                } else {
                    navGrid.setVisibility(View.VISIBLE);
                    navAdapter.setData(secondNavs);
                    navGrid.setAdapter(navAdapter);
                    navAdapter.notifyDataSetChanged();
                }

                // The handler captures this bind's secondNavs, so a clicked position indexes the
                // same list the grid is showing.
                navGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            PsdSortListResultBean.DataBean.StoreNavListBean.SecondNavListBean navBean = secondNavs.get(position);
                            listener.onSecondNavClick(firstNavId, navBean.getSecondNavId());
                        }
                    }
                });
            }

        }

        /**
         * Registered on the header in the constructor, and the id check limits it to that view.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rel_psd_sortName) {
                if (listener != null) {
                    listener.onSortNameClick(firstNavId);
                }
            }
        }
    }

    /**
     * Row with a single layout that reports onAllGoodsClick. It has no per-item data to bind.
     */
    private static class AllGoodsViewHolder extends ViewHolder implements View.OnClickListener {

        private PsdSortListener listener;


        private RelativeLayout allGoodsLayout;

        public AllGoodsViewHolder(View itemView, PsdSortListener listener) {
            super(itemView);

            this.listener = listener;
            allGoodsLayout = (RelativeLayout) itemView.findViewById(R.id.rel_psd_sort_allGoods);
            // The listener is set once at creation, because nothing about this row changes between
            // binds.
            allGoodsLayout.setOnClickListener(this);

        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rel_psd_sort_allGoods) {
                if (listener != null) {
                    listener.onAllGoodsClick();
                }
            }
        }
    }

    /**
     * Row with one image that reports onMoreClick. Its handler is set once in the constructor.
     */
    private static class MoreViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private ImageView moreImage;
        private PsdSortListener listener;

        public MoreViewHolder(Context context, View itemView, PsdSortListener listener) {
            super(itemView);

            this.context = context;
            this.listener = listener;
            moreImage = (ImageView) itemView.findViewById(R.id.img_more_goods);
            moreImage.setOnClickListener(this);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
        }


        @Override
        public void onClick(View v) {
            // Acts only on the more image and skips the call when no listener is set.
            if (v.getId() == R.id.img_more_goods) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        }
    }
}

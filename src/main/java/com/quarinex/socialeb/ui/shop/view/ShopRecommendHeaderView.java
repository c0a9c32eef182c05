/*
 * A sticky shop header with two horizontal tab rows: the top row lists material pools and the
 * lower row lists the selected pool's categories. initView inflates a separate mirror layout,
 * takes its measured height for this view, and binds both rows from that mirror, which
 * StickyHeaderLayout receives through getMirrView. setData builds fresh adapters and chains them:
 * a header change reloads the sub row, the sub row reports its index, and that index becomes a
 * pool id pushed into the caller's LiveData. setTabClickListener reaches only adapters that
 * already exist, so it has to be called after every setData that rebuilds them.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.shop.model.MMZShopCmsModel;
import com.quarinex.socialeb.view.StickyHeaderLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only mirrorView holds the tab rows; initView gives this layout a height but never adds the
 * mirror to it as a child.
 */
public class ShopRecommendHeaderView extends RelativeLayout implements StickyHeaderLayout.MirrorProvider {

    /**
     * Top row of pool tabs, found inside mirrorView rather than inside this view.
     */
    @BindView(R.id.recycle_view_1)
    RecyclerView rvTab1;
    /**
     * Lower row of category tabs; this is the only row that gets TabSpacingDecoration.
     */
    @BindView(R.id.recycle_view_2)
    RecyclerView rvTab2;

    /**
     * One decoration instance is kept for the view's life, so setData can remove it before adding
     * it and keep the offsets from stacking over repeated calls.
     */
    TabSpacingDecoration itemDecoration;
    View mirrorView;
    HeaderTabAdapter headerTabAdapter;
    SubHeaderTabAdapter subHeaderTabAdapter;
    /**
     * Last pool list accepted by setData, compared by hashCode to skip a rebuild.
     */
    List<MMZShopCmsModel.DataBeanX.MaterialPool> materialPools;
    private MutableLiveData<String> selectedPoolId;
    /**
     * Set to false when setData skips a rebuild and to true after a full one.
     */
    private boolean needsRefresh = true;

    public ShopRecommendHeaderView(Context context) {
        this(context, null);
    }

    public ShopRecommendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs from both constructors, so rvTab1, rvTab2 and itemDecoration exist before any
        // setData call.
        initView();
    }

    /**
     * Wraps the caller's listener for both rows: it forwards the click first, then scrolls so a
     * neighbour of the clicked tab is visible. With 5 header tabs, moving from 1 to 3 scrolls to
     * min(4, 4) = 4, while moving back to 0 scrolls to max(0, -1) = 0. Clicking the tab that is
     * already selected takes the else branch and scrolls one tab to the left.
     */
    public void setTabClickListener(OnTabClickListener listener) {
        // Before the first setData both adapters are null and the listener is dropped without
        // notice. Each later setData creates adapters that have no click listener.
        if (headerTabAdapter != null) {
            headerTabAdapter.setTabClickListener(new OnTabClickListener() {
                @Override
                public void onTabClick(View view, int beforeSelectIndex, int selectedIndex) {
                    if (listener != null) {
                        listener.onTabClick(view, beforeSelectIndex, selectedIndex);
                    }
                    // Moving right targets the tab after the selection and moving left targets the
                    // tab before it; both are clamped to the valid range.
                    if (beforeSelectIndex < selectedIndex) {
                        rvTab1.smoothScrollToPosition(Math.min(headerTabAdapter.getItemCount() - 1, selectedIndex + 1));
                    } else {
                        rvTab1.smoothScrollToPosition(Math.max(0, selectedIndex - 1));
                    }
                }
            });
        }

        if (subHeaderTabAdapter != null) {
            subHeaderTabAdapter.setTabClickListener(new OnTabClickListener() {
                @Override
                public void onTabClick(View view, int beforeSelectIndex, int selectedIndex) {
                    if (listener != null) {
                        listener.onTabClick(view, beforeSelectIndex, selectedIndex);
                    }
                    if (beforeSelectIndex < selectedIndex) {
                        rvTab2.smoothScrollToPosition(Math.min(subHeaderTabAdapter.getItemCount() - 1, selectedIndex + 1));
                    } else {
                        rvTab2.smoothScrollToPosition(Math.max(0, selectedIndex - 1));
                    }
                }
            });
        }
    }

    /**
     * Returns early when the new list's hashCode equals the stored one's, because List.hashCode
     * combines the element hash codes in order. Once a list is stored, pools must not be null
     * here, since pools.hashCode() is called on it.
     */
    public void setData(List<MMZShopCmsModel.DataBeanX.MaterialPool> pools, MutableLiveData<String> poolIdLiveData) {
        if (materialPools != null && materialPools.hashCode() == pools.hashCode()) {
            needsRefresh = false;
            return;
        }

        materialPools = pools;
        selectedPoolId = poolIdLiveData;

        // New adapters are built on every accepted call, so earlier click listeners and selections
        // are lost.
        headerTabAdapter = new HeaderTabAdapter(getContext());
        subHeaderTabAdapter = new SubHeaderTabAdapter(getContext());
        // Pushes the pool id of the selected category into poolIdLiveData, the captured parameter
        // rather than the field. The guard skips -1, which comes from a null category list, as
        // well as any index past the end of the list.
        subHeaderTabAdapter.setOnChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int selectedIndex) {
                if (selectedIndex >= 0 && subHeaderTabAdapter.getDataList() != null && subHeaderTabAdapter.getDataList().size() > selectedIndex) {
                    if (poolIdLiveData != null) {
                        poolIdLiveData.setValue(subHeaderTabAdapter.getDataList().get(selectedIndex).getPoolId());
                    }
                }
            }
        });
        // Both rows use the slower smooth scroller so the tab scrolling in setTabClickListener is
        // gradual.
        SmoothScrollLayoutManager linearLayoutManager1 = new SmoothScrollLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab1.setLayoutManager(linearLayoutManager1);
        SmoothScrollLayoutManager linearLayoutManager2 = new SmoothScrollLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab2.setLayoutManager(linearLayoutManager2);
        // Removing the decoration first makes repeated setData calls leave exactly one instance on
        // rvTab2.
        rvTab2.removeItemDecoration(itemDecoration);
        rvTab2.addItemDecoration(itemDecoration);
        // Every full change on the header adapter, from setDataList or a tab click, reloads the
        // sub row with the selected pool's categories. That resets the sub selection to 0 and
        // pushes that pool id. A selected index outside this call's pools is skipped.
        headerTabAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (pools != null && headerTabAdapter.getSelectedIndex() >= 0 && headerTabAdapter.getSelectedIndex() < pools.size()) {
                    subHeaderTabAdapter.setDataList(pools.get(headerTabAdapter.getSelectedIndex()).getCategory());
                }
            }
        });

        // The adapters are set and the observer is registered before setDataList below, so the
        // first notifyDataSetChanged already fills the sub row.
        rvTab1.setAdapter(headerTabAdapter);
        rvTab2.setAdapter(subHeaderTabAdapter);

        // Starts the whole chain: the header notifies, the observer loads category list 0, and the
        // sub adapter reports index 0, which sets the first category's pool id. A null pools list
        // leaves selectedIndex at -1, and neither row gets data.
        headerTabAdapter.setDataList(pools);
        needsRefresh = true;
    }

    @Override
    public View getMirrView() {
        return mirrorView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getParent() instanceof RecyclerView) {
            if (headerTabAdapter != null) {
                headerTabAdapter.notifyDataSetChanged();
            }
            if (subHeaderTabAdapter != null) {
                subHeaderTabAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Measures the mirror with no size limits to get its natural height, then gives this view
     * MATCH_PARENT by that height so the placeholder takes the same vertical space as the mirror.
     * Binding against mirrorView puts rvTab1 and rvTab2 inside the mirror.
     */
    void initView() {
        mirrorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_recommend_header, this, false);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mirrorView.measure(widthMeasureSpec, heightMeasureSpec);
        int height = mirrorView.getMeasuredHeight();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ButterKnife.bind(this, mirrorView);
        itemDecoration = new TabSpacingDecoration(getContext());
    }

    /**
     * LinearLayoutManager whose smooth scroll uses a custom speed. As an inner class it holds a
     * reference to the header view.
     */
    public class SmoothScrollLayoutManager extends LinearLayoutManager {
        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                //控制移动速度
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel; at 480 dpi this gives 0.5 ms per pixel, so a 1000 px
                    // scroll takes about 500 ms.
                    return 240f / displayMetrics.densityDpi;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * SubHeaderTabAdapter calls this after setDataList with 0, or -1 for a null list, and after
     * each tab click.
     */
    public interface OnIndexChangedListener {
        void onIndexChanged(int selectedIndex);
    }

    /**
     * beforeSelectIndex is the selection before the click; the adapter changes its selection only
     * after this call returns.
     */
    public interface OnTabClickListener {
        void onTabClick(View view, int beforeSelectIndex, int selectedIndex);
    }
    /**
     * 头部tab指示器
     */
    public static class HeaderTabAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Kept from the constructor but not read by the adapter's own methods.
         */
        Context context;

        private List<MMZShopCmsModel.DataBeanX.MaterialPool> dataList;


        /**
         * -1 means no list, setDataList resets it to 0, and a click sets it to the clicked
         * position.
         */
        int selectedIndex = -1;
        /**
         * Recomputed from the parent's width every time a view holder is created.
         */
        int itemWidth = 0;
        /**
         * Up to this many tabs share the full width; beyond that the width fits visibleCount plus
         * half a tab, which hints that the row scrolls.
         */
        int visibleCount = 3;

        private OnTabClickListener tabClickListener;


        public HeaderTabAdapter(Context context) {
            this.context = context;
            dataList = new ArrayList<>();
        }

        public OnTabClickListener getTabClickListener() {
            return tabClickListener;
        }

        public void setTabClickListener(OnTabClickListener tabClickListener) {
            this.tabClickListener = tabClickListener;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Copies the elements into the adapter's own list. A non-null but empty list still sets
         * selectedIndex to 0, which the observer in setData rejects because 0 is not below size 0.
         */
        public void setDataList(List<MMZShopCmsModel.DataBeanX.MaterialPool> dataList) {
            this.dataList.clear();
            if (dataList != null) {
                this.dataList.addAll(dataList);
                selectedIndex = 0;
            } else {
                selectedIndex = -1;
            }
            notifyDataSetChanged();
        }

        public int getItemWidth() {
            return itemWidth;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Example: a 1080 px parent with 2 tabs gives 540 px each; with 5 tabs it gives 1080 /
            // 3.5 = 308.57, cut to 308 px. A parent that has not been laid out yet has width 0,
            // which gives a width of 0.
            int viewWidth = parent.getWidth();
            if (getItemCount() <= visibleCount) {
                itemWidth = (int) ((float) viewWidth / getItemCount());
            } else {
                itemWidth = (int) ((float) (viewWidth / (visibleCount + 0.5)));
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_recommend_header_1, parent, false);
            view.setLayoutParams(layoutParams);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Only the tab at selectedIndex is marked selected, and every other tab is cleared
            // because views are recycled.
            if (position == selectedIndex) {
                holder.tvTabText.setSelected(true);
            } else {
                holder.tvTabText.setSelected(false);
            }
            holder.tvTabText.setText(dataList.get(position).getTitle());
            // On a click the listener gets the old index and the clicked position. The selection
            // then moves, and the full notifyDataSetChanged also fires setData's observer, which
            // reloads the sub row. The captured position stays valid because every change rebinds
            // all items.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(view, selectedIndex, position);
                    }
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }


    /**
     * 二次级tab指示器
     */
    public static class SubHeaderTabAdapter extends RecyclerView.Adapter<ViewHolder> {

        Context context;

        private List<MMZShopCmsModel.DataBeanX.Category> dataList;


        /**
         * Same meaning as in HeaderTabAdapter: -1 for no list, 0 after setDataList, the clicked
         * position after a click.
         */
        int selectedIndex = -1;
        int itemWidth = 0;
        int visibleCount = 4;

        private OnTabClickListener tabClickListener;
        /**
         * In setData this listener turns the selected index into a pool id.
         */
        private OnIndexChangedListener changedListener;


        public SubHeaderTabAdapter(Context context) {
            this.context = context;
            this.dataList = new ArrayList<>();
        }

        public OnTabClickListener getTabClickListener() {
            return tabClickListener;
        }

        public void setTabClickListener(OnTabClickListener tabClickListener) {
            this.tabClickListener = tabClickListener;
        }

        public void setOnChangedListener(OnIndexChangedListener changedListener) {
            this.changedListener = changedListener;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Notifies the row first and then reports the new index, 0 or -1. For an empty list the
         * reported 0 fails the size check in setData's listener, so no pool id is pushed.
         */
        public void setDataList(List<MMZShopCmsModel.DataBeanX.Category> dataList) {
            this.dataList.clear();
            if (dataList != null) {
                this.dataList.addAll(dataList);
                selectedIndex = 0;
            } else {
                selectedIndex = -1;
            }
            notifyDataSetChanged();
            if (changedListener != null) {
                changedListener.onIndexChanged(selectedIndex);
            }
        }

        public List<MMZShopCmsModel.DataBeanX.Category> getDataList() {
            return dataList;
        }

        public int getItemWidth() {
            return itemWidth;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // No width is set here; tab size comes from layout_shop_recommend_header_2, and
            // spacing comes from TabSpacingDecoration.
            ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_recommend_header_2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            if (position == selectedIndex) {
                holder.tvTabText.setSelected(true);
            } else {
                holder.tvTabText.setSelected(false);
            }
            holder.tvTabText.setText(dataList.get(position).getTitle());
            // Order on a click: the outer listener sees the old and new indexes, then the
            // selection and rebind are applied, and only then is the index reported so its pool id
            // is pushed.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(view, selectedIndex, position);
                    }
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (changedListener != null) {
                        changedListener.onIndexChanged(selectedIndex);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }


    /**
     * Used by both adapters.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_tab_text)
        TextView tvTabText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Adds horizontal offsets on the assumption that every tab is 80dp wide, with 15dp between
     * tabs and at both ends. When the row is narrower than the RecyclerView, the extra space is
     * split onto the first tab's left and the last tab's right. Example: 3 tabs take 240 + 30 + 30
     * = 300dp, so on a 360dp row the offset is 30dp, and the first left and last right are each
     * 45dp.
     */
    private static class TabSpacingDecoration extends RecyclerView.ItemDecoration {
        Context context;

        int edgePadding = 0;
        int itemSpacing = 0;
        int itemWidth = 0;

        public TabSpacingDecoration(Context context) {
            this.context = context;
            edgePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The cast relies on the row already having a LinearLayoutManager, which setData sets
            // before it adds this decoration.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            // With one item, spacing is 0, and that item is both first and last, so it gets the
            // centred padding on both sides.
            int itemCount = state.getItemCount();
            int itemsWidth = itemWidth * itemCount;
            int spacing = itemSpacing * (itemCount - 1);
            int leftRightPadding = 2 * edgePadding;
            int totalWidth = itemsWidth + spacing + leftRightPadding;

            // Centre the tabs when they don't fill the whole width
            int centeringOffset = 0;
            if (parent.getWidth() > totalWidth) {
                centeringOffset = (parent.getWidth() - totalWidth) / 2;
            }

            // A vertical layout gets no offsets at all.
            if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = edgePadding + centeringOffset;
                }

                // Each tab gets a 15dp gap on its right; the last tab's right side is replaced by
                // the end padding below.
                outRect.right = itemSpacing;

                if (parent.getChildAdapterPosition(view) == (itemCount - 1)) {
                    outRect.right = edgePadding + centeringOffset;
                }
            }

        }
    }
}

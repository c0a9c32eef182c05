/*
 * Groups brand records by their letter and shows them as RecyclerView rows: one brand per row,
 * except the "★" group, which is packed three brands per row. setItems builds and sorts the row
 * list, then has BrandLetterIndex fill its static letters and letterPositions. It pushes the
 * letters to the side bar and refreshes the list. Each NodeViewHolder reads letterPositions while
 * binding to decide whether its row opens or closes a letter section. Brand cells carry their
 * brand as the view tag and report clicks to the listener given to setmOnClickListener.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.fragment.KwSearchBrandFragment;
import com.example.kwmodulesearch.model.BrandGroup;
import com.example.kwmodulesearch.model.CMSBrandBean;
import com.example.kwmodulesearch.util.BrandLetterIndex;
import com.example.kwmodulesearch.view.MySideBar;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KwBrandAdapter extends RecyclerView.Adapter {

    private MySideBar sideBar;
    private LayoutInflater inflater;
    private List<BrandGroup> brandGroups;
    /**
     * Cleared the first time a "★" row binds, and nothing here sets it back, so showHeadAt is
     * requested at most once per adapter even if setItems runs again.
     */
    private boolean hotTagPending = true; //是否需要增加头部hot标签
    private View.OnClickListener itemClickListener;
    private KwSearchBrandFragment fragment;

    public KwBrandAdapter(Context context, MySideBar sideBar,KwSearchBrandFragment fragment) {
        this.sideBar = sideBar;
        this.fragment = fragment;
        this.brandGroups = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setmOnClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null or empty list returns before clearing, so the rows already shown stay. Brands are
     * bucketed in a HashMap keyed by getLetter(); within a bucket they keep input order, but
     * bucket order is arbitrary, so the later sort decides the final row order.
     */
    public void setItems(List<CMSBrandBean.Brand> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        Map<String, List<CMSBrandBean.Brand>> map = new HashMap<>(16);
        for (CMSBrandBean.Brand brand : data) {
            if (map.containsKey(brand.getLetter())) {
                map.get(brand.getLetter()).add(brand);
            } else {
                List<CMSBrandBean.Brand> brands = new ArrayList<>();
                brands.add(brand);
                map.put(brand.getLetter(), brands);
            }
        }
        if (map.isEmpty()) {
            return;
        }
        brandGroups.clear();
        // Each bucket becomes rows of splitSize brands. For example, 7 "★" brands give rows of 3,
        // 3 and 1, while 2 "A" brands give two one-brand rows.
        for (String string : map.keySet()) {
            //热门品牌每组3个，其他每组1个
            int splitSize = TextUtils.equals(string, "★") ? 3 : 1;
            brandGroups.addAll(splitIntoGroups(map.get(string),splitSize));
        }
        Collections.sort(brandGroups);
        // The index has to be built after the sort, because the positions it records are indexes
        // into the sorted brandGroups that bind later looks up.
        BrandLetterIndex.buildLetterIndex(brandGroups);

        //设定右边栏字母
        sideBar.setB(BrandLetterIndex.letters.toArray(new String[BrandLetterIndex.letters.size()]));
        sideBar.invalidate();
        notifyDataSetChanged();
    }


    /**
     * Uses ceiling division for the row count. For 7 brands and size 3, 7 % 3 is 1, so 7 / 3 + 1
     * gives 3 rows. The last row covers i = 6..8, but only i = 6 is below 7, so it holds one
     * brand. A null list yields no rows. splitSize must be above zero; setItems passes only 1 or
     * 3.
     */
    private static List<BrandGroup> splitIntoGroups(List<CMSBrandBean.Brand> brands, int splitSize) {
        List<BrandGroup> list = new ArrayList<>();

        if (brands == null) {
            brands = new ArrayList<>();
        }
        int groupCount = brands.size() % splitSize == 0 ? brands.size() / splitSize : (brands.size() / splitSize + 1);

        for (int j = 0; j < groupCount; j++) {
            BrandGroup brandGroup = new BrandGroup();
            for (int i = j * splitSize; i < (j + 1) * splitSize; i++) {
                if (i < brands.size()) {
                    brandGroup.getBrandList().add(brands.get(i));
                }
            }
            list.add(brandGroup);
        }
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NodeViewHolder.
        bindNodeViewHolder(((NodeViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNodeViewHolder(parent, viewType);
    }

    public NodeViewHolder createNodeViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.kwsearch_brand_item, parent, false);
        return new NodeViewHolder(view);
    }

    public void bindNodeViewHolder(NodeViewHolder holder, int position) {
        holder.bind(brandGroups.get(position), position);
    }

    @Override
    public int getItemCount() {
        return brandGroups == null ? 0 : brandGroups.size();
    }

    /**
     * One item layout holds a section header, a title, a single-brand layout and a three-cell
     * multi layout; bind shows the parts a row needs and hides the rest.
     */
    public class NodeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout multiLayout;
        private LinearLayout singleLayout;
        private LinearLayout headHintLayout;
        private ImageView headImage;
        private TextView headText;
        private List<ConstraintLayout> containers;
        private List<ImageView> icons = new ArrayList<>();
        private List<TextView> titles;
        private int[] containerIds;
        /**
         * Index i here must match index i in containerIds and titleIds, because the constructor
         * reads all three arrays with the length of containerIds.
         */
        private int[] iconIds = new int[]{
                R.id.imageView1,
                R.id.imageView2,
                R.id.imageView3,
        };
        private int[] titleIds = new int[]{
                R.id.tv1,
                R.id.tv2,
                R.id.tv3,
        };

        private View bottomDivider;

        NodeViewHolder(View view) {
            super(view);
            this.containers = new ArrayList<>();
            this.titles = new ArrayList<>();
            containerIds = new int[]{
                    R.id.cl_view1,
                    R.id.cl_view2,
                    R.id.cl_view3,
            };
            for (int i = 0, length = containerIds.length; i < length; i++) {
                containers.add((ConstraintLayout) view.findViewById(containerIds[i]));
                titles.add((TextView) view.findViewById(titleIds[i]));
                icons.add((ImageView) view.findViewById(iconIds[i]));
            }
            this.headImage = view.findViewById(R.id.iv_0);
            this.headText = view.findViewById(R.id.tv_0);
            this.singleLayout = view.findViewById(R.id.ll0);
            this.multiLayout = view.findViewById(R.id.ll1);
            this.titleView = view.findViewById(R.id.title);
            this.headHintLayout = view.findViewById(R.id.head_hint_layout);
            this.bottomDivider = view.findViewById(R.id.bottom_divide);

        }

        /**
         * A recycled holder may still show another row's state, so all three cells and both
         * layouts are hidden before anything is shown. The cells are set to INVISIBLE, which keeps
         * their space in the row.
         */
        public void bind(BrandGroup group, int position) {
            List<CMSBrandBean.Brand> brandList = group.getBrandList();
            if (brandList == null) {
                return;
            }

            for (int i = 0; i < 3; i++) {
                containers.get(i).setVisibility(View.INVISIBLE);
            }
            singleLayout.setVisibility(View.GONE);
            multiLayout.setVisibility(View.GONE);

            //显示头部标签
            headHintLayout.setVisibility(BrandLetterIndex.letterPositions.contains(position) ? View.VISIBLE : View.GONE);

            // If the next position starts a new letter, this row ends its section, so it gets a
            // white background and the bottom divider instead of the bottom drawable.
            if (BrandLetterIndex.letterPositions.contains(position + 1)) {

                singleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                singleLayout.setBackgroundResource(R.drawable.brand_image_bottom);
                bottomDivider.setVisibility(View.GONE);
            }


            // Every brand in a group shares a letter, so the first brand's letter names the group.
            // The list must not be empty, or get(0) fails.
            String headTitle = brandList.get(0).getLetter();
            if (TextUtils.equals(headTitle, "★")) {

                if (hotTagPending) {
                   fragment.showHeadAt(0, headTitle);
                   hotTagPending = false;
                }
                titleView.setBackgroundResource(R.color._FFFFFF);
                titleView.setText(R.string.search_hot_brand);
            } else {
                titleView.setText(headTitle);
                titleView.setBackgroundResource(R.color._F4F4F4);
            }
            // Only one-brand groups outside "★" use the single layout. A one-brand "★" row, such
            // as the seventh hot brand, still uses the multi layout with cells 2 and 3 left
            // invisible.
            if (brandList.size() == 1 && !TextUtils.equals(brandList.get(0).getLetter(), "★")) {
                singleLayout.setVisibility(View.VISIBLE);
                multiLayout.setVisibility(View.GONE);
                singleLayout.setTag(brandList.get(0));
                singleLayout.setOnClickListener(itemClickListener);
                headText.setText(brandList.get(0).getName());
                ImageLoader2.loadImage(brandList.get(0).getImage(), headImage);
            } else {
                multiLayout.setVisibility(View.VISIBLE);
                singleLayout.setVisibility(View.GONE);
                // Groups hold at most three brands, which matches the three cells; a longer list
                // would run past the containers, icons and titles lists.
                for (int i = 0; i < brandList.size(); i++) {
                    CMSBrandBean.Brand brand = brandList.get(i);
                    ImageLoader2.loadImage(brand.getImage(), icons.get(i));
                    containers.get(i).setTag(brand);
                    containers.get(i).setOnClickListener(itemClickListener);
                    containers.get(i).setVisibility(View.VISIBLE);
                    titles.get(i).setText(brand.getName());
                }
            }
        }
    }

}

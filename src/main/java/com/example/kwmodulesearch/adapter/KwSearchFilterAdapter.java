/*
 * Drives a filter panel list with three row kinds, chosen by each item's order: a price-range head
 * with two text boxes, content rows that show one property's values as multi-select tags that can
 * be collapsed or expanded, and a category row that allows one value and opens a dialog holding
 * the full list. The adapter owns the shared state: the min and max price text, the map of
 * property id to selected value ids, the wrap state per property name, and the joined selected
 * names per property name. Holders get these maps when bound, change them in place, and report
 * back through the FilterListener methods the adapter implements. Content selections are then
 * passed on to the fragment callback, and category selections go to the SearchCallback.
 * setListeners has to run before holders are created and before any selection is made.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.SearchConfig;
import com.quarinex.component.view.flowlayout.FlowLayout;
import com.quarinex.component.view.flowlayout.TagAdapter;
import com.quarinex.component.view.flowlayout.TagFlowLayout;
import com.example.kwmodulesearch.fragment.KwCategoryFragment;
import com.example.kwmodulesearch.fragment.KwSearchFilterFragment;
import com.example.kwmodulesearch.model.FilterItems;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.mvp.FilterListener;
import com.example.kwmodulesearch.mvp.SearchCallback;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.example.kwmodulesearch.util.TrackUtil;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own FilterListener, so every holder writes its edits straight back into this
 * adapter's fields.
 */
public class KwSearchFilterAdapter extends ItemAdapter<AdapterItem> implements FilterListener {


    private Context                      context;
    /**
     * Read only in createHolder and handed to each category holder when it is created, so holders
     * that already exist keep the value they were given.
     */
    private SearchCallback               categoryListener;//筛选回调
    private KwSearchFilterFragment.FragmentCallback fragmentCallback;
    /**
     * Both prices are stored without the two trailing digits used in the filter string. Null or
     * empty means that side has no bound.
     */
    private String                       maxPrice;
    private String                       minPrice;
    private FragmentManager              fragmentManager;
    /**
     * Keyed by property name: 0 means the tag area is collapsed to 50dp and 1 means it wraps its
     * content. Content holders read and write this same map.
     */
    private Map<String, Integer>         wrapStates   = new HashMap<>();
    /**
     * Keyed by property name, holding the comma-joined names of the selected values, or null when
     * none are selected; content holders refresh it on every bind and selection.
     */
    private Map<String, String>          selectedNames= new HashMap<>();
    /**
     * Property id to the list of selected value ids. It is handed to content and category holders
     * at bind time, and they put new lists into it directly.
     */
    private Map<String, List<String>> tempMetaSelected;

    /**
     * Starts with both prices unset, because setFilters is given a null price.
     */
    public KwSearchFilterAdapter(Context context, Map<String, List<String>> metaSelected, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        setFilters(null, metaSelected);
    }

    //设置回调
    public void setListeners(SearchCallback categoryListener,  KwSearchFilterFragment.FragmentCallback fragmentCallback) {
        this.categoryListener = categoryListener;
        this.fragmentCallback = fragmentCallback;
    }

    // Price strings carry two trailing digits ("00") that are stripped here and appended again in getPriceFilter
    public void setFilters(String priceSelected, Map<String, List<String>> metaSelectedItems) {
        if (priceSelected != null) {
            String[] split = priceSelected.split(",");
            if (split.length == 2) {
                if (!split[0].equals("*")) {
                    // Each bound other than "*" must be at least two characters long, or substring
                    // throws.
                    minPrice = split[0].substring(0, split[0].length() - 2);
                } else {
                    minPrice = null;
                }
                if (!split[1].equals("*")) {
                    maxPrice = split[1].substring(0, split[1].length() - 2);
                } else {
                    maxPrice = null;
                }
            }
        } else {
            minPrice = null;
            maxPrice = null;
        }

        // A new outer map, so later puts from holders do not reach the caller's map. The value
        // lists themselves are the same objects the caller passed in.
        Map<String, List<String>> metaSelected = new HashMap<>(16);
        if (metaSelectedItems != null) {
           Set<String> keys = metaSelectedItems.keySet();
           for (String key:keys){
               List<String> list = metaSelectedItems.get(key);
               if (list!=null){
                   metaSelected.put(key,list);
               }
           }
        }
        tempMetaSelected = metaSelected;
    }

    public Map<String, List<String>> getTempMetaSelected() {
        return tempMetaSelected;
    }


    /**
     * Rebuilds the filter string by adding "00" back to each side that is set, and using "*" for
     * each side that is null or empty. For example, minPrice "10" and maxPrice "" give "1000,*".
     */
    public String getPriceFilter() {
        if (TextUtils.isEmpty(maxPrice) && TextUtils.isEmpty(minPrice)) {
            return "*,*";
        } else if (!TextUtils.isEmpty(maxPrice) && !TextUtils.isEmpty(minPrice)) {
            return minPrice + "00" + "," + maxPrice + "00";
        } else if (!TextUtils.isEmpty(maxPrice) && TextUtils.isEmpty(minPrice)) {
            return "*" + "," + maxPrice + "00";
        } else if (TextUtils.isEmpty(maxPrice) && !TextUtils.isEmpty(minPrice)) {
            return minPrice + "00" + "," + "*";
        }
        return null;
    }
    @Override
    protected int onGetItemViewType(int position) {
        // The item's order is used as the view type, so it has to be 1, 2 or 3 to match one of the
        // TYPE_ constants in createHolder.
        return getItem(position).getOrder();
    }
    private static final int TYPE_FILTER_HEAD     = 1;
    private static final int TYPE_FILTER_CONTENT  = 2;
    private static final int TYPE_FILTER_CATEGORY = 3;

    @Override
    protected ItemAdapter.ViewHolder onCreateViewHolder(int orderId, ViewGroup parent) {
        return createHolder(orderId, parent);
    }

    @Override
    protected void onBindViewHolder(final int position, ItemAdapter.ViewHolder holder) {
        // Each holder type reads only the state it needs. Content rows also get wrapStates and
        // selectedNames so that collapse state and label text survive when views are recycled.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.bindContent(getItem(position),  tempMetaSelected,wrapStates,selectedNames);
        } else if (holder instanceof PriceViewHolder) {
            ((PriceViewHolder) holder).bindPriceFilter(getItem(position), minPrice, maxPrice);
        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bindCategory(getItem(position), tempMetaSelected);
        }

    }


    /**
     * Inflates the layout for each view type. Any other type returns null.
     */
    protected KwSearchFilterAdapter.ViewHolder createHolder(int viewType, ViewGroup parent) {

        KwSearchFilterAdapter.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_FILTER_HEAD:
                // The price holder is given the adapter as its listener, so typing in its boxes
                // sets minPrice and maxPrice here.
                holder = new PriceViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .kwsearch_filter_head_item, parent, false),this);
                break;
            case TYPE_FILTER_CONTENT:
                holder = new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .kwsearch_filter_content_item, parent, false), context,this);
                break;
            case TYPE_FILTER_CATEGORY:
                holder = new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .kwsearch_filter_category_item, parent, false), fragmentManager,categoryListener);
                break;
        }

        return holder;
    }


    /**
     * The base holder gives all three bind methods an empty body, so onBindViewHolder can call the
     * one matching each subtype and the other two do nothing.
     */
    public static class ViewHolder extends ItemAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindPriceFilter(AdapterItem item, String minPrice, String maxPrice) {

        }

        public void bindCategory(AdapterItem item, Map<String, List<String>> tempMetaSelected) {

        }

        public void bindContent(AdapterItem item, Map<String, List<String>> metaSelected, Map<String, Integer> wrapStates, Map<String,String> selectedNames) {

        }

    }

    /**
     * A row for one property: its values appear as tags in a TagFlowLayout that allows more than
     * one selection. A toggle button expands or collapses the tag area, and a label shows the
     * selected names, or "全部" when nothing is selected.
     */
    private static class ContentViewHolder extends ViewHolder implements View.OnClickListener,
            FlowLayout.FlowListener, TagFlowLayout.TagSelectListener {
        private List<String>                                      valueIds;
        private String                                            propertyName;
        private String                                            propertyId;
        private LayoutInflater                                    inflater;
        private TagFlowLayout                                     tagLayout;
        private Context context;
        private FilterListener      callback;
        List<SearchResponseBean.ProductMetaItem> metaItems;
        private View                                              wrapButton;
        private ImageView                                         arrowIcon;
        private TextView                                          titleView;
        private Map<String, Integer>                              wrapStates;
        private Map<String,List<String>> metaSelected;
        Map<String,String> propertyNames;
        private FilterTagAdapter<SearchResponseBean.ProductMetaItem> tagAdapter;
        private final TextView nameView;

        private ContentViewHolder(View itemView, Context context, FilterListener callback) {
            super(itemView);
            this.context = context;
            this.callback = callback;
            this.inflater = LayoutInflater.from(this.context);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.search_content_tfl);
            wrapButton = itemView.findViewById(R.id.wrapButton);
            arrowIcon = (ImageView) itemView.findViewById(R.id.search_more_icon);
            nameView = (TextView) itemView.findViewById(R.id.name_list);
            titleView = (TextView) itemView.findViewById(R.id.search_title_tv);


            // A single tag adapter per holder. It starts empty and is refilled on every bind, and
            // each tag is a TextView showing the value name.
            tagAdapter = new FilterTagAdapter<SearchResponseBean.ProductMetaItem>(new ArrayList<SearchResponseBean.ProductMetaItem>()) {

                @Override
                public View getView(FlowLayout parent, int position, SearchResponseBean.ProductMetaItem zbBrandBean) {
                    View view = inflater.inflate(R.layout.kwsearch_item_filter, parent, false);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setText(zbBrandBean.getValueName());
                    }
                    return view;
                }
            };
            wrapButton.setOnClickListener(this);
            tagLayout.setOnListener(this);
            tagLayout.setOnSelectListener(this);
            tagLayout.setAdapter(tagAdapter);
        }

        @Override
        public void bindContent(AdapterItem item, Map<String, List<String>> metaSelected, Map<String, Integer> wrapStates, Map<String,String> selectedNames) {
            if (item instanceof FilterItems.ContentItem) {
                FilterItems.ContentItem contentItem = (FilterItems.ContentItem) item;
                SearchResponseBean.ProductMeta productMeta = contentItem.getProduct();
                if (productMeta!=null) {
                    this.metaSelected =metaSelected;
                    this.wrapStates = wrapStates;
                    this.propertyNames =selectedNames;
                    this.propertyName = productMeta.getPropertyName();
                    this.propertyId = productMeta.getPropertyId();
                    this.metaItems = productMeta.getMetaAttItems();
                    // The ids are kept in the same order as metaItems, so that a tag position can
                    // be mapped back to its value id in onSelected.
                    this.valueIds = new ArrayList<>();
                    for (SearchResponseBean.ProductMetaItem metaItem : metaItems) {
                        valueIds.add(metaItem.getValueId());
                    }
                    Set<Integer> tempSet = new HashSet<>();
                    // Turns the selected ids into positions. For example, valueIds [a, b, c] with
                    // selects [c, x] gives {2}. Ids that are not in this property's values are
                    // ignored.
                    if (metaSelected != null && metaSelected.get(propertyId) != null) {
                        List<String> selects = metaSelected.get(propertyId);
                        int size = valueIds.size();
                        for (int i = 0; i < size; i++) {
                            if (selects.contains(valueIds.get(i))) {
                                tempSet.add(i);
                            }
                        }
                    }

                    // The label text is rebuilt from the selection map on each bind and saved into
                    // the shared names map, so onStateChanged can read it later.
                    selectedNames.put(propertyName, buildSelectedText());
                    if (TextUtils.isEmpty(selectedNames.get(propertyName))) {
                        nameView.setText("全部");
                        nameView.setSelected(false);
                    } else {
                        nameView.setText(selectedNames.get(propertyName));
                        nameView.setSelected(true);
                    }
                    titleView.setText(propertyName);
                    // The checked positions are replaced before the data is set, so the tags are
                    // drawn with this property's selection and not one left from a recycled row.
                    tagAdapter.replaceSelected(tempSet);
                    tagAdapter.setData(metaItems);
                    // A property seen for the first time defaults to collapsed (0).
                    if( wrapStates.get(propertyName)==null){
                        wrapStates.put(propertyName, 0);
                    }
                    Integer state = wrapStates.get(propertyName);
                    if (state==1){
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                                tagLayout.getLayoutParams();
                        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        tagLayout.setLayoutParams(params);
                        arrowIcon.setImageResource(R.drawable.search_arrow_up);
                    }else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                                tagLayout.getLayoutParams();
                        params.height = PriceFormatter.dpToPx(context, 50.0F);
                        tagLayout.setLayoutParams(params);
                        arrowIcon.setImageResource(R.drawable.search_arrow_down);
                    }
                }
            }

        }

        /**
         * Joins the names of the selected values with commas, in metaItems order, and drops the
         * trailing comma. For example, selects [b, a] over items a:"Red", b:"Blue" gives
         * "Red,Blue". Returns null when nothing matches.
         */
        private String buildSelectedText() {
            StringBuffer stringBuffer = new StringBuffer();
            if (metaSelected != null && metaSelected.get(propertyId) != null) {
                List<String> selects = metaSelected.get(propertyId);
                for (SearchResponseBean.ProductMetaItem metaName : metaItems) {
                    if (selects.contains(metaName.getValueId())) {
                        stringBuffer.append(metaName.getValueName()).append(",");
                    }
                }
            }
            return !TextUtils.isEmpty(stringBuffer)?stringBuffer.substring(0,stringBuffer.length() -1):null;
        }

        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            List<String> selects = new ArrayList<>();
            for (int integer : selectPosSet) {
                if (integer < valueIds.size()) {
                    selects.add(valueIds.get(integer));
                }
            }
            this.metaSelected.put(propertyId, selects);
            StringBuffer stringBuffer = new StringBuffer();
            for (SearchResponseBean.ProductMetaItem metaName : metaItems) {
                if (selects.contains(metaName.getValueId())) {
                    stringBuffer.append(metaName.getValueName()).append(",");
                }
            }
            if (!TextUtils.isEmpty(stringBuffer)) {
                nameView.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
                propertyNames.put(propertyName,stringBuffer.substring(0, stringBuffer.length() - 1));
                nameView.setSelected(true);
            } else {
                nameView.setText("全部");
                propertyNames.put(propertyName,null);
                nameView.setSelected(false);
            }

            // The names are reported first and then the selection. The adapter's
            // updateMetaSelected passes the map on to the fragment callback.
            callback.setName(propertyNames);
            callback.updateMetaSelected(metaSelected);

        }

        @Override
        public void onStateChanged(int state) {
            if (state == 1) {
                arrowIcon.setVisibility(View.GONE);
                wrapButton.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(propertyNames.get(propertyName))){
                    nameView.setText("全部");
                }else {
                    nameView.setText(propertyNames.get(propertyName));
                }
                arrowIcon.setVisibility(View.VISIBLE);
                wrapButton.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.wrapButton) {
                if (wrapStates.get(propertyName) == 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            tagLayout.getLayoutParams();
                    params.height = PriceFormatter.dpToPx(context, 50.0F);
                    tagLayout.setLayoutParams(params);
                    arrowIcon.setImageResource(R.drawable.search_arrow_down);
                    wrapStates.put(propertyName, 0);
                    callback.setWrap(wrapStates);

                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            tagLayout.getLayoutParams();
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    tagLayout.setLayoutParams(params);
                    arrowIcon.setImageResource(R.drawable.search_arrow_up);
                    wrapStates.put(propertyName, 1);
                    callback.setWrap(wrapStates);
                }
            }
        }
    }

    /**
     * The category row shows at most the first five values as tags, and at most one can be
     * selected. When there are more than five values, the title row shows the current choice and
     * opens KwCategoryFragment with the full list.
     */
    private static class CategoryViewHolder extends ViewHolder implements View.OnClickListener,
            TagFlowLayout.TagSelectListener {
        private TagFlowLayout tagLayout;
        private LayoutInflater inflater;
        private List<SearchResponseBean.ProductMetaItem> metaItems;
        private TextView titleView;
        private SearchResponseBean.ProductMeta productMeta;
        private RelativeLayout titleLayout;
        private SearchCallback callback;
        private Map<String, List<String>> metaSelected;
        private ImageView            arrowIcon;
        private String propertyId;
        private FragmentManager fragmentManager;
        private FilterTagAdapter<SearchResponseBean.ProductMetaItem> tagAdapter;
        private List<String> selectedIds;


        private CategoryViewHolder(View itemView, FragmentManager fragmentManager, SearchCallback callback) {
            super(itemView);
            this.inflater = LayoutInflater.from(itemView.getContext());
            this.callback = callback;
            titleView = (TextView) itemView.findViewById(R.id.tv_category_name);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.search_title_rl);
            titleLayout.setOnClickListener(this);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.search_category_tfl);
            arrowIcon = (ImageView) itemView.findViewById(R.id.search_more_icon);
            tagAdapter = new FilterTagAdapter<SearchResponseBean.ProductMetaItem>(new ArrayList<SearchResponseBean.ProductMetaItem>()) {
                @Override
                public View getView(FlowLayout parent, int position, SearchResponseBean.ProductMetaItem zbBrandBean) {
                    View view = inflater.inflate(R.layout.kwsearch_item_filter, parent, false);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setText(zbBrandBean.getValueName());
                    }
                    return view;
                }
            };
            // Limits the row to a single selected value, which is why onSelected only ever reports
            // the first id.
            tagLayout.setMaxSelectCount(1);
            tagLayout.setAdapter(tagAdapter);
            tagLayout.setOnSelectListener(this);
            this.fragmentManager = fragmentManager;

        }

        @Override
        public void bindCategory(AdapterItem item, Map<String, List<String>> metaSelected) {
            if (item instanceof FilterItems.CategoryItem) {
                FilterItems.CategoryItem categoryItem = (FilterItems.CategoryItem) item;
                productMeta = categoryItem.getProduct();
                this.metaSelected = metaSelected;

                if (productMeta!=null){
                    propertyId = productMeta.getPropertyId();
                    if (productMeta.getMetaAttItems()==null){
                        return;
                    }
                    // Only the first five values are shown inline
                    metaItems = new ArrayList<>();
                    for(int i=0; i< productMeta.getMetaAttItems().size(); i++){
                        SearchResponseBean.ProductMetaItem metaItem = productMeta.getMetaAttItems().get(i);
                        if (i<5){
                            metaItems.add(metaItem);}
                    }
                    // Only the local variable is replaced, so the lookup below gives an empty
                    // list. The field keeps whatever map was passed in.
                    if (metaSelected == null) {
                        metaSelected = new HashMap<>(16);
                    }
                    Set<Integer> tempSet = new HashSet<>();
                    List<String> selects = metaSelected.get(propertyId) == null ? new ArrayList<>() : this.metaSelected.get(propertyId);
                    // When a selection exists, this is the same list object that is stored in the
                    // shared map. It is what the category dialog receives on click.
                    selectedIds = selects;
                    int size = this.metaItems.size();
                    for (int i = 0; i < size; i++) {
                        if (selects.contains(this.metaItems.get(i).getValueId())) {
                            tempSet.add(i);
                        }
                    }
                    tagAdapter.replaceSelected(tempSet);
                    tagAdapter.setData(this.metaItems);
                    // The title shows the selected value's name, looked up in the full list, so a
                    // choice past the first five still shows. If the id is not found in that list,
                    // the title keeps its earlier text.
                    if(productMeta.getMetaAttItems().size()>5){
                        arrowIcon.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        // With nothing selected the title shows "全部" and remains clickable, and
                        // the method returns early.
                        if(selects.isEmpty()){
                            titleView.setText("全部");
                            titleView.setSelected(false);
                            titleLayout.setOnClickListener(this);
                            return;
                        }else{
                            for(SearchResponseBean.ProductMetaItem metaItem: productMeta.getMetaAttItems()){
                                if(TextUtils.equals(metaItem.getValueId(),selects.get(0))){
                                    titleView.setText(metaItem.getValueName());
                                    titleView.setSelected(true);
                                    break;
                                }
                            }
                        }
                        titleLayout.setOnClickListener(this);
                    }else{
                        // With five values or fewer, every value already fits inline, so the title
                        // row is hidden and its click listener is removed.
                        titleLayout.setOnClickListener(null);
                        arrowIcon.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                    }

                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_title_rl) {
                KwCategoryFragment.newInstance(productMeta, callback,selectedIds).show(fragmentManager, null);
                Map<String, String> extra = new HashMap<>();
                if (SearchConfig.getInstance()!= null&&!TextUtils.isEmpty(SearchConfig.getInstance().getKewWord())){
                    extra.put("keyword",SearchConfig.getInstance().getKewWord() );
                }
                TrackUtil.INSTANCE.postResultClickEventId("200149",extra );
            }
        }

        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            List<String> selects = new ArrayList<>();
            for (int integer : selectPosSet) {
                if (integer < metaItems.size()) {
                    selects.add(this.metaItems.get(integer).getValueId());
                }
            }
            this.metaSelected.put(propertyId, selects);
            if (!selects.isEmpty()) {
                callback.onResult(selects.get(0),true);
            }else{
                callback.onResult(null,true);

            }
        }
    }


    /**
     * A tag adapter extended with a way to overwrite its checked positions.
     */
    private abstract static class FilterTagAdapter<T> extends TagAdapter<T> {

        private FilterTagAdapter(List<T> datas) {
            super(datas);
        }

        /**
         * Clears the set returned by getCheckedPositions and fills it with the given positions,
         * where null means none. If getCheckedPositions returns null, nothing changes.
         */
        private void replaceSelected(Set<Integer> selectedList) {
            if (selectedList == null) {
                selectedList = new HashSet<>();
            }
            HashSet<Integer> selectedPosSet = getCheckedPositions();
            if (selectedPosSet != null) {
                selectedPosSet.clear();
                selectedPosSet.addAll(selectedList);
            }
        }
    }

    /**
     * The price head row. Its two text boxes push every change to the listener, which is the
     * adapter, as the price with the two digits removed.
     */
    private static class PriceViewHolder extends ViewHolder {

        private EditText     maxPriceEdit;
        private EditText     minPriceEdit;
        private FilterListener filterListener;
        private TextWatcher  minWatcher;
        private TextWatcher  maxWatcher;

        private PriceViewHolder(View itemView, FilterListener filterListener) {
            super(itemView);
            this.filterListener = filterListener;
            minPriceEdit = (EditText) itemView.findViewById(R.id.searchFilterMinPriceEdt);
            maxPriceEdit = (EditText) itemView.findViewById(R.id.searchFilterMaxPriceEdt);
            // The watchers have to exist before they are registered on the boxes below.
            initWatchers();
            minPriceEdit.addTextChangedListener(minWatcher);
            maxPriceEdit.addTextChangedListener(maxWatcher);
        }

        @Override
        public void bindPriceFilter(AdapterItem item, String minPrice, String maxPrice) {
            // setText also fires the watchers, so binding writes the same values back into the
            // adapter. A null price shows as an empty box and comes back as "", which
            // getPriceFilter treats as unbounded.
            minPriceEdit.setText(minPrice);
            maxPriceEdit.setText(maxPrice);
        }



        private void initWatchers() {
            minWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s,
                                          int start,
                                          int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start,
                                              int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The trimmed text is stored exactly as typed. An empty box clears the lower
                    // bound.
                    filterListener.setMinPrice(s.toString().trim());
                }
            };
            maxWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s,
                                          int start,
                                          int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start,
                                              int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The same handling for the upper bound.
                    filterListener.setMaxPrice(s.toString().trim());
                }
            };
        }
    }

    @Override
    public void updateMetaSelected(Map<String, List<String>> metaSelected) {
        this.tempMetaSelected = metaSelected;
        this.fragmentCallback.onMetaSelectedChanged(metaSelected);
    }

    @Override
    public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
    }

    @Override
    public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
    }

    @Override
    public void setWrap(Map<String, Integer> wrapStates) {
            this.wrapStates = wrapStates;
    }

    @Override
    public void setName(Map<String,String> selectedNames) {
            this.selectedNames =selectedNames;
    }
}

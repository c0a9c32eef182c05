/*
 * Keeps the filter drawer's state in fields that can be filled before the view exists. setData and
 * updateFilters store the attribute rows, picked values and keyword, and onCreateView builds the
 * adapter from them. After that, the adapter holds the working picks and price, and the getters
 * read those instead. Each change the adapter reports, and each reset, launches a count coroutine
 * on the fragment's lifecycle scope using the host activity's initial product request.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity;
import com.example.kwmodulesearch.adapter.KwSearchFilterAdapter;
import com.example.kwmodulesearch.model.FilterItems;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The result page's filter drawer: the price range, then one row per product attribute (the
 * category attribute "-2" opens its own picker). Every change asks the server how many products
 * match, for the drawer's OK button; OK and reset are handled by the activity.
 */
public class KwSearchFilterFragment extends KidBaseFragment {

    /** The drawer's rows report the picked attribute values. */
    public interface FragmentCallback {
        void onMetaSelectedChanged(Map<String, List<String>> metaSelected);
    }

    /**
     * Attribute rows with this property id are drawn as a category picker item instead of a plain
     * content item.
     */
    private static final String CATEGORY_PROPERTY = "-2";

    private List<String> filterContent = new ArrayList<>();
    private List<SearchResponseBean.ProductMeta> productMetaList = new ArrayList<>();
    /**
     * Picked values per key; always a fresh map owned by this fragment, never null.
     */
    private Map<String, List<String>> selectList = new HashMap<>();
    private String keyword;
    /** The price range ("min00,max00") the drawer opened with. */
    private String metaSelected;
    private KwSearchFilterAdapter adapter;
    /** Network errors of the count requests are dropped; the OK text keeps its last count. */
    private final CoroutineContext exception = CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, throwable) -> Unit.INSTANCE);

    public static KwSearchFilterFragment newInstance(List<String> filterContent, List<SearchResponseBean.ProductMeta> productMetas,
                                                     Map<String, List<String>> selectedFilters, String keyword) {
        KwSearchFilterFragment fragment = new KwSearchFilterFragment();
        // No view exists yet at this point, so setData only stores the state.
        fragment.setData(filterContent, productMetas, selectedFilters, keyword);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.kwsearch_fragment_filter, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KwSearchFilterAdapter(getContext(), selectList, getChildFragmentManager());
        adapter.setFilters(metaSelected, selectList);
        // activity() is called each time a change arrives, so the host must be a
        // KwMixedSearchResultActivity at that moment. The coroutine is cancelled with the
        // lifecycle scope if the fragment is destroyed first.
        adapter.setListeners((value, continued) -> launch((scope, continuation) ->
                new ApplyFilterCoroutine(activity().getInitProductRequest(), this, value, continued).execute(continuation)),
                new MetaItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // The rows are built only after the adapter exists, because refreshItems returns early
        // without one.
        refreshItems();
        return recyclerView;
    }

    private KwMixedSearchResultActivity activity() {
        return (KwMixedSearchResultActivity) getActivity();
    }

    private void launch(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> block) {
        // Every coroutine gets the silent exception handler and is scheduled at once on this
        // fragment's lifecycle scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), exception, CoroutineStart.DEFAULT, block);
    }

    public void setData(List<String> filterContent, List<SearchResponseBean.ProductMeta> productMetas,
                        Map<String, List<String>> selectedFilters, String keyword) {
        this.keyword = keyword;
        // The fragment's own metaSelected is passed, so a new data set keeps the price range it
        // already had.
        updateFilters(filterContent, productMetas, selectedFilters, metaSelected);
    }

    /** New attribute rows from a search; the picked values and the price range are kept. */
    public void updateFilters(List<String> filterContent, List<SearchResponseBean.ProductMeta> metaAttrs,
                              Map<String, List<String>> filters, String metaSelected) {
        this.filterContent = filterContent == null ? new ArrayList<String>() : filterContent;
        this.productMetaList = metaAttrs == null ? new ArrayList<SearchResponseBean.ProductMeta>() : metaAttrs;
        // The map is copied, so later changes here do not alter the caller's map; the value lists
        // inside are still shared.
        this.selectList = filters == null ? new HashMap<String, List<String>>() : new HashMap<>(filters);
        // Without a view only the fields change; onCreateView applies them later.
        if (adapter != null) {
            adapter.setFilters(metaSelected, this.selectList);
            refreshItems();
        }
    }

    private void refreshItems() {
        if (adapter == null) {
            return;
        }
        List<AdapterItem> items = new ArrayList<>();
        // The price row is always first, so the list has one item even when there are no
        // attributes.
        items.add(new FilterItems.PriceItem());
        for (SearchResponseBean.ProductMeta meta : productMetaList) {
            if (CATEGORY_PROPERTY.equals(meta.getPropertyId())) {
                FilterItems.CategoryItem item = new FilterItems.CategoryItem();
                item.setProduct(meta);
                items.add(item);
            } else {
                FilterItems.ContentItem item = new FilterItems.ContentItem();
                item.setProduct(meta);
                items.add(item);
            }
        }
        adapter.setItems(items);
        // The whole list is redrawn because the rows are rebuilt from scratch.
        adapter.notifyDataSetChanged();
    }

    /** Clears every picked value and the price range, then counts all products again. */
    public void reset() {
        // The picks are replaced by a new empty map rather than cleared in place, and the count
        // then runs with a separate empty map.
        selectList = new HashMap<>();
        metaSelected = null;
        if (adapter != null) {
            adapter.setFilters(null, selectList);
        }
        launch((scope, continuation) -> new ResetFiltersCoroutine(activity().getInitProductRequest(), this,
                new HashMap<String, List<String>>()).execute(continuation));
    }

    public static String getMetaSelected(KwSearchFilterFragment fragment) {
        return fragment.metaSelected;
    }

    /** Redraws the drawer after a category pick (value) was applied or removed. */
    public static void refreshFilterView(KwSearchFilterFragment fragment, String value, boolean checked) {
        // Rebuilds every row from the stored attribute list.
        fragment.refreshItems();
    }

    public String getMetaSelected() {
        return metaSelected;
    }

    public void setMetaSelected(String metaSelected) {
        this.metaSelected = metaSelected;
    }

    public String getPriceFilter() {
        // Before the view exists the stored range is returned, with "*,*" when none was set;
        // afterwards the adapter's current range is returned.
        return adapter == null ? (metaSelected == null ? "*,*" : metaSelected) : adapter.getPriceFilter();
    }

    public Map<String, List<String>> getSelectList() {
        // After onCreateView this reads the adapter's working picks, not the map last passed in.
        return adapter == null ? selectList : adapter.getTempMetaSelected();
    }

    public List<String> getFilterContent() {
        return filterContent;
    }

    public List<SearchResponseBean.ProductMeta> getProductMetaList() {
        return productMetaList;
    }

    public CoroutineContext getException() {
        return exception;
    }

    public String getKeyword() {
        return keyword;
    }
}

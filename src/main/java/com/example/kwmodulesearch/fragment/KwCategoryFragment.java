/*
 * Full-screen dialog that lists category options taken from a search result's product meta and
 * returns the picked value to a SearchCallback. newInstance stores the meta, the callback and the
 * current selection as plain fields rather than as arguments. onViewCreated builds the list with
 * one extra entry at the top. Choosing an entry calls onResult(value, false) and closes the
 * dialog. Tapping the title bar or the stub area closes the dialog without a result.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.adapter.KwCategoryAdapter;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.mvp.SearchCallback;
import com.quarinex.component.dialog.KidDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面的分类
 */

public class KwCategoryFragment extends KidDialogFragment implements View.OnClickListener, KwCategoryAdapter.CategoryClickListener {
    /**
     * Set only through setParams and not saved in arguments. If the system recreates the dialog
     * these fields are null, and the productMeta check in onViewCreated then dismisses it.
     */
    private SearchCallback listener;
    private List<String> selectedCategories;
    private SearchResponseBean.ProductMeta productMeta;

    public static KwCategoryFragment newInstance(SearchResponseBean.ProductMeta productMeta,
                                                 SearchCallback listener,
                                                 List<String> selectedItems) {
        KwCategoryFragment instance = new KwCategoryFragment();
        instance.setParams(productMeta, listener, selectedItems);
        return instance;
    }

    public void setParams(SearchResponseBean.ProductMeta productMeta,
                          SearchCallback listener,
                          List<String> selectedItems) {
        this.selectedCategories = selectedItems;
        this.productMeta = productMeta;
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Product_History);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kwsearch_category_filter, container, false);
        // The minimum size is set to the screen's pixel size, so the frameless dialog covers the
        // whole screen.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        view.setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout) view.findViewById(R.id.rl_category_title)).setOnClickListener(this);

        RecyclerView category = view.findViewById(R.id.category);
        category.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no meta there is nothing to list, so the dialog closes, even after state has been
        // saved. Returning early skips building the adapter.
        if (productMeta == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Copies the meta's items, so inserting the extra entry does not change the meta's own
        // list.
        List<SearchResponseBean.ProductMetaItem> items = new ArrayList<>(productMeta.getMetaAttItems());
        // add "ALL" category
        SearchResponseBean.ProductMetaItem allCategory = new SearchResponseBean.ProductMetaItem();
        allCategory.setValueName("全部分类");
        // Inserted at index 0, so the real items shift down by one. Only its value name is set.
        items.add(0, allCategory);

        // The current selection goes to the adapter together with the rows.
        KwCategoryAdapter adapter = new KwCategoryAdapter(items, getContext(), this, selectedCategories);
        category.setAdapter(adapter);

        view.findViewById(R.id.v_stub).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Both the stub area and the title bar only dismiss the dialog.
        if (vid == R.id.v_stub) {
            dismissAllowingStateLoss();
        } else if (vid == R.id.rl_category_title) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCategoryChosen(String selectedCategory) {
        // Forwards the chosen value with false as the second argument, then closes the dialog.
        listener.onResult(selectedCategory, false);
        dismissAllowingStateLoss();
    }
}

/*
 * Extends SearchBaseView with one callback that takes a page of recipe rows, the total count, the
 * page number and a PageCallback for adapter items.
 */
package com.example.kwmodulesearch.mvp;

import com.example.kwmodulesearch.model.SearchRecipeResponseBean;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.PageCallback;

import java.util.List;

public interface RecipeRowsView extends SearchBaseView {
    void onRowsLoaded(List<SearchRecipeResponseBean.RowObj> rows, int total, int pageNum,
                      PageCallback<AdapterItem> callback);
}

/*
 * Recipe tab of the search results. It reads the keyword (under "key") and the page type from
 * arguments into a SearchRecipeRequestBean. Results are paged through presenter.searchRecipes with
 * that same bean. Page size is fixed at 10. The first page gets a hot-word section placed before
 * its rows when it has any.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;

import com.example.kwmodulesearch.model.SearchRecipeRequestBean;
import com.example.kwmodulesearch.model.SearchRecipeResponseBean;
import com.example.kwmodulesearch.model.SearchSections;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.KidException;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class KwRecipeSearchResultFragment extends KwSearchResultBaseFragment {

    /**
     * A single request bean whose start offset is rewritten before each request, so it always
     * describes the latest page asked for.
     */
    private SearchRecipeRequestBean requestBean;

    public static KwRecipeSearchResultFragment newInstance3(Bundle bundle) {
        KwRecipeSearchResultFragment instance = new KwRecipeSearchResultFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("key");
            pageType = bundle.getInt("event_id", -1);
        }
        requestBean = new SearchRecipeRequestBean(keyword);
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int pageSize, PageCallback<AdapterItem> callback) {
                // The page size the caller asks for is ignored and 10 is always used.
                loadPage(page, 10, callback);
            }
        };
    }

    private void loadPage(final int page, final int pageSize, final PageCallback<AdapterItem> callback) {
        // Unlike the course tab, the page number is not clamped; page 0 gives start 0 and page 3
        // gives start 30.
        requestBean.setStart(pageSize * page);
        Consumer<List<SearchRecipeResponseBean.RowObj>> onNext = new Consumer<List<SearchRecipeResponseBean.RowObj>>() {

            @Override
            public void accept(List<SearchRecipeResponseBean.RowObj> response) throws Exception {
                onRecipes(response);
            }

            public void onRecipes(List<SearchRecipeResponseBean.RowObj> response) throws Exception {
                List<AdapterItem> list = new ArrayList<>();
                if (response != null) {
                    // The header is added only for start 0, which means page 0, and only when that
                    // page has rows.
                    if (requestBean.getStart() == 0 && !response.isEmpty()) {
                        list.add(new SearchSections.HotwordSection());
                    }
                    list.addAll(response);
                    // The list size includes the header and is compared with the bean's getRows(),
                    // not with pageSize. If getRows() is 10, a first page with 9 recipes plus the
                    // header counts as full and reports next page 1.
                    if (list.size() < requestBean.getRows()) {
                        callback.onSuccess(page, page, list);
                    } else {
                        callback.onSuccess(page, page + 1, list);
                    }
                } else {
                    // A null response is treated as an empty last page.
                    callback.onSuccess(page, page, list);
                }
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                // Any error is reported as a new KidException.
                callback.onFail(new KidException());
            }
        };
        presenter.searchRecipes(requestBean)
                .subscribe(onNext, onError);
    }
}

/*
 * Store search result page for the home search, built on a paging base fragment. readArguments
 * fills the keyword, the page type and the request bean from the arguments, and createService
 * returns the loader that the base class calls for each page. Each call sends the bean as JSON
 * with the page number and a fixed row count, then passes the rows and the next page number to the
 * callback on the main thread.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.example.kwmodulesearch.fragment.KwSearchResultBaseFragment;
import com.example.kwmodulesearch.model.MMZSearchStoreRequestBean;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.SearchApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Store results of the home search (route search_store_result, tab type 19): each shop with up to
 * three of its products. The request bean comes in "search_request"; pages count from 1.
 */
public class SocialeStoreSearchReslutFragment extends KwSearchResultBaseFragment {

    private MMZSearchStoreRequestBean requestBean;

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            // A missing "event_id" leaves pageType at -1.
            pageType = bundle.getInt("event_id", -1);
            requestBean = (MMZSearchStoreRequestBean) bundle.getSerializable("search_request");
        }
        // This runs after the bundle is read, so the fallback bean carries the keyword from the
        // arguments; with no arguments at all it gets whatever keyword already held, possibly
        // null.
        if (requestBean == null) {
            requestBean = new MMZSearchStoreRequestBean();
            requestBean.setKeyStr(keyword);
        }
    }

    @Override
    protected boolean isIndexFromOne() {
        return true;
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(final int page, int pageSize, final PageCallback<AdapterItem> callback) {
                // The pageSize argument is ignored and rows is always 20; the bean is serialized
                // again on each call, so later changes to it reach the next page.
                Map<String, String> params = new HashMap<>();
                params.put("wd", JSON.toJSONString(requestBean));
                params.put("page", String.valueOf(page));
                params.put("rows", "20");
                // The request runs on the io scheduler and the callback on the main thread, tied
                // to the fragment's lifecycle; any failure reaches onFail as a new KidException
                // that does not carry the original throwable.
                ApiClient.create(SearchApi.class).searchMmzStores(params)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            List<AdapterItem> list = new ArrayList<>();
                            if (response != null && response.getContent() != null && response.getContent().getRows() != null) {
                                list.addAll(response.getContent().getRows());
                            }
                            // A full page of 20 rows reports page plus one as the next page, and
                            // anything shorter, including the empty list from a null response,
                            // reports the same page: page 3 with 20 rows gives 4, with 7 rows
                            // gives 3.
                            callback.onSuccess(page, list.size() < 20 ? page : page + 1, list);
                        }, throwable -> callback.onFail(new KidException()));
            }
        };
    }
}

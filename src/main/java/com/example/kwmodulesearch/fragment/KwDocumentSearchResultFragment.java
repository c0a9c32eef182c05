/*
 * Fetches document rows page by page for the base fragment's list through a DataService. Every
 * request carries the keyword, the page number and a fixed row count. The parsed rows reach the
 * PageCallback on the main thread together with the page that should be asked for next.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;

import com.example.kwmodulesearch.model.SearchDocumentResponseBean;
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
 * Document results of the mixed search (tab type 8). Pages of 20 rows; a short page is the last one.
 */
public class KwDocumentSearchResultFragment extends KwSearchResultBaseFragment {

    public static KwDocumentSearchResultFragment newInstance(Bundle args, String from, int pageType) {
        KwDocumentSearchResultFragment fragment = new KwDocumentSearchResultFragment();
        fragment.setArguments(args);
        fragment.setStatInfo(from, pageType);
        return fragment;
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(final int page, int pageSize, final PageCallback<AdapterItem> callback) {
                Map<String, String> params = new HashMap<>();
                // A missing keyword is sent as an empty string instead of being omitted.
                params.put("key", keyword == null ? "" : keyword);
                params.put("page", String.valueOf(page));
                params.put("rows", "20");
                // The stream is tied to the fragment's lifecycle, so a late answer is not handed
                // to a list that is gone.
                ApiClient.create(SearchApi.class).searchDocuments(params)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            List<AdapterItem> list = new ArrayList<>();
                            if (response != null && response.getContent() != null && response.getContent().getRows() != null) {
                                list.addAll(response.getContent().getRows());
                            }
                            // A full page of 20 moves on: page 1 with 20 rows gives next page 2.
                            // Fewer rows, including none from a null body, keep next equal to
                            // page, e.g. page 1 with 5 rows gives 1. This 20 and the rows value
                            // must change together.
                            callback.onSuccess(page, list.size() < 20 ? page : page + 1, list);
                        }, throwable -> callback.onFail(new KidException()));
            }
        };
    }
}

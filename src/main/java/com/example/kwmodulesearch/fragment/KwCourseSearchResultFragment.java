/*
 * Course tab of the search results. It reads the keyword and page type from arguments and feeds a
 * paged list through a DataService, whose getPageData calls presenter.searchCourses. Each page's
 * items go to the PageCallback together with the next page number. When a page comes back short,
 * the next page number stays at the current one.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;

import com.example.kwmodulesearch.model.SearchCourseResponseBean;
import com.example.kwmodulesearch.model.SearchDocumentRequestBean;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.KidException;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class KwCourseSearchResultFragment extends KwSearchResultBaseFragment {

    /**
     * Built in readArguments from the keyword; loadPage updates its start offset before each
     * request.
     */
    SearchDocumentRequestBean requestBean;

    public static KwCourseSearchResultFragment newInstance2(Bundle bundle) {
        KwCourseSearchResultFragment instance = new KwCourseSearchResultFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keyword is read under "keyword" here, while the recipe tab reads it under "key".
            keyword = bundle.getString("keyword");
            pageType = bundle.getInt("event_id", -1);
        }
        requestBean = new SearchDocumentRequestBean(keyword);
    }


    /**
     * Set to true on the first onResume; the code shown never sets it back to false.
     */
    private boolean resumed;

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && resumed) {
        }
    }


    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int pageSize, PageCallback<AdapterItem> callback) {
                // Page numbers below 1 are raised to 1, so a request for page 0 loads page 1.
                loadPage(Math.max(1, page), pageSize, callback);
            }
        };
    }

    private void loadPage(final int page, final int pageSize, final PageCallback<AdapterItem> callback) {
        // The start offset is page times pageSize; for example page 2 with size 20 gives 40.
        requestBean.setStart(page * pageSize);
        Consumer<SearchCourseResponseBean> onNext = new Consumer<SearchCourseResponseBean>() {

            @Override
            public void accept(SearchCourseResponseBean response) throws Exception {
                onResponse(response);
            }

            public void onResponse(SearchCourseResponseBean response) throws Exception {
                List<AdapterItem> list = new ArrayList<>();
                // A null response, an unsuccessful one, or one with null data all produce an empty
                // list.
                if (response != null && response.success() && response.data !=null) {
                    list.addAll(response.data);
                }
                // With pageSize 20, 12 items on page 2 report next page 2 (nothing more to load),
                // while 20 items report next page 3.
                if (list.size() < pageSize) {
                    callback.onSuccess(page, page, list);
                } else {
                    callback.onSuccess(page, page + 1, list);
                }
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                // Any error is reported as a new KidException, and the original throwable is not
                // passed on.
                callback.onFail(new KidException());
            }
        };
        presenter.searchCourses(keyword, page, pageSize)
                .subscribe(onNext, onError);
    }



}

/*
 * Supplies the category page of the search pager: newInstance stores the search-activity flag in
 * the arguments, and the overrides give the shared navigation base class the category nav type and
 * the analytics event ids it should use.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;

import com.example.kwmodulesearch.util.SearchNavType;

public class KwSearchCategoryFragment extends AbstractKwSearchNavFragment {

    public static KwSearchCategoryFragment newInstance(boolean isSearchActivity) {
        KwSearchCategoryFragment fragment = new KwSearchCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_search_activity", isSearchActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取搜索浏览类型
     */
    @Override
    public SearchNavType getNavType() {
        return SearchNavType.CATEGORY;
    }

    /**
     * 顶部标题埋点id
     */
    @Override
    public String getTitle() {
        return "20900";
    }

    /**
     * 埋点id
     */
    @Override
    public String getHint() {
        return "20901";
    }
}

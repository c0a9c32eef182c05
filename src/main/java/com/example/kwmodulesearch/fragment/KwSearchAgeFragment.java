/*
 * Age variant of the category browser: it supplies the AGE navigation type and fixed tracking ids
 * for category clicks (getTitle) and sub-category clicks (getHint).
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;

import com.example.kwmodulesearch.util.SearchNavType;

// 年龄
public class KwSearchAgeFragment extends AbstractKwSearchNavFragment {


    /**
     * The flag is stored under "is_search_activity", where the base class's initViews reads it.
     */
    public static KwSearchAgeFragment newInstance(boolean isSearchActivity) {
        KwSearchAgeFragment instance = new KwSearchAgeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_search_activity", isSearchActivity);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public SearchNavType getNavType() {
        return SearchNavType.AGE;
    }

    @Override
    public String getTitle() {
        return "20479";
    }

    @Override
    public String getHint() {
        return "20548";
    }


}

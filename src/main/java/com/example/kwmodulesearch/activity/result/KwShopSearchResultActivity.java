/*
 * Shows shop search results on the mixed-result base with tab type 5, no filter, and an initData
 * that only re-reads extras.
 */
package com.example.kwmodulesearch.activity.result;

/**
 * 店铺搜索结果页
 */
@Deprecated
public class KwShopSearchResultActivity extends KwMixedSearchResultActivity {

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    protected int getDefaultTabType() {
        return 5;
    }

    @Override
    boolean shouldShowFilter() {
        return false;
    }

    @Override
    boolean shouldLoadProducts() {
        return false;
    }
}

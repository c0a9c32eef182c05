/*
 * Shows service search results on the mixed-result base with tab type 2, no filter and
 * shouldLoadProducts false. initData only re-reads the launch extras, and page views are reported
 * through its own fixed tracking event.
 */
package com.example.kwmodulesearch.activity.result;

import android.os.Bundle;

import com.quarinex.component.util.StatisticsUtils;

/**
 * 服务搜索结果页
 */
@Deprecated
public class KwServiceSearchResultActivity extends KwMixedSearchResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    protected void trackPageView() {
        StatisticsUtils.trackEvent("280137", "001", "100089", null);
    }

    @Override
    protected int getDefaultTabType() {
        return 2;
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

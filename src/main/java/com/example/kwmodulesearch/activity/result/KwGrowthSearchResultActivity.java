/*
 * Deprecated mixed result screen opening on tab type 9. Its data comes from intent extras, the
 * filter and products stay off, and it records a fixed page-view event.
 */
package com.example.kwmodulesearch.activity.result;

import com.quarinex.component.util.StatisticsUtils;

@Deprecated
public class KwGrowthSearchResultActivity extends KwMixedSearchResultActivity {

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    protected void trackPageView() {
        StatisticsUtils.trackEvent("280178","001","100125",null);
    }

    @Override
    protected int getDefaultTabType() {
        return 9;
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

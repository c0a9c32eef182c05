/*
 * Deprecated mixed result screen for tab type 3. It reads its data from the intent, hides the
 * filter and products, and logs a fixed page-view event.
 */
package com.example.kwmodulesearch.activity.result;

import com.quarinex.component.util.StatisticsUtils;

@Deprecated
public class KwEventSearchResultActivity extends KwMixedSearchResultActivity {

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    protected void trackPageView() {
        StatisticsUtils.trackEvent("280138","001","100090",null);
    }

    @Override
    protected int getDefaultTabType() {
        return 3;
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

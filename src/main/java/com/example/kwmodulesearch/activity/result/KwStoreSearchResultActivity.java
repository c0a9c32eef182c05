/*
 * Shows store search results on the mixed-result base with tab type 7, no filter and
 * shouldLoadProducts false. initData only re-reads the launch extras. The static start helper
 * copies the given bundle onto the launch intent.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.kwmodulesearch.activity.key.KwSearchKeyBrivaLorActivity;

/**
 * 门店搜索结果页
 */
@Deprecated
public class KwStoreSearchResultActivity extends KwMixedSearchResultActivity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwStoreSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    protected void openKeySearch(int from) {
        // The keyword page gets only the popid value and provideId under event_id; the from
        // argument is ignored.
        Bundle bundle = new Bundle();
        bundle.putString("popid", pendingSearchUrl);
        bundle.putInt("event_id", provideId());
        KwSearchKeyBrivaLorActivity.Companion.start(this, bundle, KwSearchKeyBrivaLorActivity.class);
    }

    @Override
    protected int getDefaultTabType() {
        return 7;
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

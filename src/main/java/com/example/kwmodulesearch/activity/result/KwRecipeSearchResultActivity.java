/*
 * Runs the recipe results page on the shared mixed-result base with recipe settings: tab type 10,
 * no filter and shouldLoadProducts false. Its initData only re-reads the launch extras. Tapping
 * search always opens the recipe keyword page with key_from 2, whatever origin is passed in.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.kwmodulesearch.activity.key.KwSearchKeyRecipeActivity;

/**
 * 食谱搜索结果页
 */
public class KwRecipeSearchResultActivity extends KwMixedSearchResultActivity {

    private final int resultType = 2;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwRecipeSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    protected void openKeySearch(int from) {
        // The from argument is not forwarded; the keyword page always receives 2 under key_from.
        Bundle bundle = new Bundle();
        bundle.putInt("key_from", 2);
        KwSearchKeyRecipeActivity.start(this, bundle);
    }

    @Override
    protected int getDefaultTabType() {
        return 10;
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

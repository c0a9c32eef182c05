/*
 * Document variant of the mixed result screen. Intent extras supply its data, tab type 8 is shown
 * first, and the filter and product loading stay off.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.kwmodulesearch.activity.key.KwSearchKeyDocumentActivity;

public class KwDocumentSearchResultActivity extends KwMixedSearchResultActivity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwDocumentSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readIntentExtras();
    }

    /**
     * Opens the document keyword screen with the type and the keyword now shown, so that screen
     * receives the search that led here.
     */
    @Override
    protected void openKeySearch(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("keyword", getKeyWord());
        KwSearchKeyDocumentActivity.Companion.start(this, bundle, KwSearchKeyDocumentActivity.class);
    }

    @Override
    protected int getDefaultTabType() {
        return 8;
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

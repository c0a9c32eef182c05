/*
 * Course variant of the mixed result screen. It reads its data from the launching intent, opens on
 * tab type 17, and shows neither the filter nor products.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.kwmodulesearch.activity.key.KwSearchKeyCourseActivity;

public class KwCourseSearchResultActivity extends KwMixedSearchResultActivity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwCourseSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readIntentExtras();
    }

    /**
     * Sends the tapped type and the current keyword back to the course keyword screen, which saved
     * the word before it launched this one.
     */
    @Override
    protected void openKeySearch(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("keyword", getKeyWord());
        KwSearchKeyCourseActivity.Companion.start(this, bundle, KwSearchKeyCourseActivity.class);
    }

    @Override
    protected int getDefaultTabType() {
        return 17;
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

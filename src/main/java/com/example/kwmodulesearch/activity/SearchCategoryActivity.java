/*
 * Screen that hosts the search fragment and tells it, through its arguments, that it runs inside a
 * search activity.
 */
package com.example.kwmodulesearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.fragment.KwSearchFragment;
import com.quarinex.component.base.KidBaseActivity;

public class SearchCategoryActivity extends KidBaseActivity {

    /**
     * Launches with no extras, so the hosted fragment receives only the flag set in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchCategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kwsearch_activity_category_brand);
        KwSearchFragment kwSearchFragment = new KwSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_search_activity", true);
        kwSearchFragment.setArguments(bundle);
        // The replace runs on every onCreate, so after recreation a fresh fragment takes the slot
        // of any fragment the manager restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_layout, kwSearchFragment).commit();
    }
}

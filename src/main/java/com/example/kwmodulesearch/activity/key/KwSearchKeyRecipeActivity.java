/*
 * Recipe keyword screen that shows hot words and suggestions but no history list, while still
 * saving each searched word. A submitted word always opens the recipe result screen, and any
 * cookbook event received here closes the screen.
 */
package com.example.kwmodulesearch.activity.key;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.result.KwRecipeSearchResultActivity;
import com.quarinex.component.eventbus.CookBookEvent;

public class KwSearchKeyRecipeActivity extends KwSearchKeyMainActivity {
    /**
     * Copies the whole bundle into the intent as extras, which is where key_from is later read
     * from.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwSearchKeyRecipeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getMEdtSearch() != null) {
            getMEdtSearch().setHint(R.string.bbs_recipe_search_hint);
        }
        if (getMRlSearchPort() != null) {
            getMRlSearchPort().setVisibility(View.GONE);
        }

    }


    @Override
    protected boolean needHot() {
        return true;
    }

    @Override
    protected boolean needHistory() {
        return false;
    }

    @Override
    protected boolean needAssociationalWords() {
        return true;
    }

    @Override
    protected boolean needWriteHistory() {
        return true;
    }

    @Override
    protected void goSearch(String text, boolean isCom) {
        saveSearchKey(text, "");
        //跳转到搜索结果页
        Bundle bundle = new Bundle();
        bundle.putString("key", text);
        bundle.putInt("event_id", provideId());
        // Passes on the key_from value this screen was started with, or 0 when the intent had
        // none.
        bundle.putInt("key_from", getIntent().getIntExtra("key_from", 0));
        KwRecipeSearchResultActivity.start(this, bundle);
    }

    /**
     * Any non-null CookBookEvent finishes this screen, whatever it carries.
     */
    public void onEventMainThread(CookBookEvent cookBookEvent) {
        if (cookBookEvent != null) {
            finish();
        }
    }


    @Override
    public String pageSign() {
        return "SEARCH_RECIPE";
    }
}

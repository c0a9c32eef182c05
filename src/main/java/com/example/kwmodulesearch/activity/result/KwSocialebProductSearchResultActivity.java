/*
 * Runs a product results page on the mixed-result base, where sorting and the stock filter act on
 * the request bean of the current pager fragment, found through loadProducts. That helper returns
 * the fragment only when it is a SocialebProductSearchResultFragment, and otherwise null, in which
 * case only the buttons change. The ascening flag holds the direction of the next price sort and
 * is reset to ascending whenever extras are read or another sort is chosen. Keyword search is sent
 * through the router to the socialebHomeSearch route, and a new intent rebuilds the data and views
 * in place.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.kwmodulesearch.R;
import com.quarinex.socialeb.ui.home.fragment.SocialebProductSearchResultFragment;
import com.example.kwmodulesearch.mvp.BabySelectCallback;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.quarinex.router.Router;

/**
 * Socialeb 商品搜索结果页
 */

public class KwSocialebProductSearchResultActivity extends KwMixedSearchResultActivity implements BabySelectCallback{
    /**
     * Direction the next price tap will apply; true means ascending.
     */
    private boolean ascening;
    private boolean saleAscening;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        ascening = true;
        saleAscening = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before initData, since readIntentExtras reads getIntent and would
        // otherwise see the old extras.
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        initViews();
    }

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.search_close) {
            searchEditText.setText(null);
        }
    }

    @Override
    protected void openKeySearch(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", from);
        bundle.putString("keyword", getKeyWord());
        bundle.putString("shopid", shopId);
        bundle.putString("shopname", shopName);
        bundle.putString("popid", pendingSearchUrl);
        bundle.putString("bustype", bannerExtraId);
        // Sends the same keys as the other product pages, but through the router instead of
        // starting an activity class directly.
        Router.getInstance().build("socialebHomeSearch").with(bundle).navigate(this);
    }

    /**
     * Called again at each use rather than cached, so it always reflects the tab currently shown.
     */
    private SocialebProductSearchResultFragment loadProducts() {
        if (getPagerAdapter() != null && getPagerAdapter().getCurrentFragment() instanceof SocialebProductSearchResultFragment) {
            return (SocialebProductSearchResultFragment)getPagerAdapter().getCurrentFragment();
        }
        return null;
    }

    @Override
    public String getKeyWord() {
        // Prefers the keyword in the current fragment's request, and falls back to the trimmed
        // text in the box when no matching fragment is shown.
        if (loadProducts() != null) {
            return loadProducts().getRequestBean().getKeyStr();
        }
        return searchEditText.getText().toString().trim();
    }

    @Override
    protected void sortByDefault() {
        // Tapping default while it is already selected does nothing. Otherwise all other sorts are
        // cleared and the next price tap is reset to ascending.
        if (defaultSortText.isSelected()) {// 已经是默认，不切换
            return;
        }
        if (loadProducts() != null){
            loadProducts().getRequestBean().setDefaultSort();
        }
        defaultSortText.setSelected(true);
        priceSortText.setSelected(false);
        saleSortText.setSelected(false);
        shareSortText.setSelected(false);
        ascening = true;
        saleAscening = false;
        shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        if (loadProducts() != null){
            loadProducts().updateBackTopVisibility();
        }
    }

    @Override
    protected void sortByPrice() {
        if (loadProducts() != null) {
            // Applies the current direction, then flips it, so repeated taps alternate. Starting
            // from true, the first tap sorts ascending with the up arrow, the second descending
            // with the down arrow, and the third ascending again.
            loadProducts().getRequestBean().setSortPriceAsc(ascening);
        }
        priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, ascening ? R.drawable.red_arrow_up : R.drawable.red_arrow_down), null);
        priceSortText.setSelected(true);
        defaultSortText.setSelected(false);
        saleSortText.setSelected(false);
        shareSortText.setSelected(false);
        saleAscening = false;
        shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        ascening = !ascening;
        if (loadProducts() != null){
            loadProducts().updateBackTopVisibility();
        }
    }

    @Override
    protected void sortBySales() {
        // Unlike price, sales sorting has one direction (descending), so a repeat tap returns
        // early.
        if (saleSortText.isSelected()) {// 已经是销量，不切换
            return;
        }
        if (loadProducts() != null) {
            loadProducts().getRequestBean().setSaleCountAsc(false);
        }
        defaultSortText.setSelected(false);
        priceSortText.setSelected(false);
        saleSortText.setSelected(true);
        shareSortText.setSelected(false);
        ascening = true;
        saleAscening = false;
        shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        if (loadProducts() != null){
            loadProducts().updateBackTopVisibility();
        }
    }

    @Override
    protected void toggleStockFilter() {
        // Checked means stock 1 on the request; unchecked clears it to null. The checkbox flips
        // even when no fragment is found.
        if (checkIcon.isSelected()) {
            checkIcon.setSelected(false);
            checkIcon.setImageResource(R.drawable.search_checbox_unsel);
            if (loadProducts() != null){
                loadProducts().getRequestBean().setStock(null);
            }

        } else {
            checkIcon.setSelected(true);
            checkIcon.setImageResource(R.drawable.search_checkbox_sel);
            if (loadProducts() != null) {
                loadProducts().getRequestBean().setStock(1);
            }

        }
        if (loadProducts() != null) {
            loadProducts().updateBackTopVisibility();
        }
    }

    @Override
    protected int getSelectedTextColor() {
        // Both the selected text and the tab line use the same red.
        return Color.parseColor("#FE0200");
    }

    @Override
    protected int getLineColor() {
        return Color.parseColor("#FE0200");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PriceFormatter.hideKeyboard(searchEditText);
    }

    @Override
    protected int getDefaultTabType() {
        return 18;
    }

    @Override
    public boolean shouldShowFilter() {
        return false;
    }

    @Override
    public boolean shouldLoadProducts() {
        return false;
    }
}

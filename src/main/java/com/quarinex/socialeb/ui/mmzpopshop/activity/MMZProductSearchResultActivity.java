/*
 * Product search result screen that overrides the base activity's sort bar, stock filter and
 * search-box handling. Each sort or filter action rewrites searchRequest and updates the four sort
 * labels' selected state and arrow icons. It then calls syncRequestToFragment to pass on the
 * changed request. Every action also logs a tracking event labelled with pendingSearchUrl as popid
 * and the current keyword. start launches the screen with the caller's Bundle as its only extras.
 */
package com.quarinex.socialeb.ui.mmzpopshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.constants.TrackingHelper;
import com.example.kwmodulesearch.activity.result.KwProductSearchResultActivity;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MMZProductSearchResultActivity extends KwProductSearchResultActivity {


    public static void start(
            Context context,
            Bundle bundle
    ) {
        Intent intent = new Intent(context, MMZProductSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void sortByDefault() {
        // Acts only when default is not already selected, so a repeated tap changes nothing but
        // still logs the tracking event below.
        if (!defaultSortText.isSelected()) {
            searchRequest.setSortInfos(null);
            defaultSortText.setSelected(true);
            priceSortText.setSelected(false);
            saleSortText.setSelected(false);
            shareSortText.setSelected(false);
            // Both direction flags reset here, so the next price or share tap starts again from
            // its first direction.
            priceAscending = false;
            shareAscending = false;
            shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            syncRequestToFragment();
        }
        TrackingHelper.trackEventWithLabel("288983", "200002", "", RequestParams.newStringParams().put("popid", pendingSearchUrl).put("keyword", getKeyWord()).build());
    }

    @Override
    protected void sortBySales() {
        if (!saleSortText.isSelected()) {
            // Sales sorting has one fixed direction: the flag is always false, so repeated taps on
            // sales leave the request unchanged.
            List<SearchRequestBean.SoftInfo> sortInfos = new ArrayList<>();
            sortInfos.add(new SearchRequestBean.SoftInfo(false, "areaSaleCount8000"));
            searchRequest.setSortInfos(sortInfos);
            defaultSortText.setSelected(false);
            priceSortText.setSelected(false);
            saleSortText.setSelected(true);
            shareSortText.setSelected(false);
            priceAscending = false;
            shareAscending = false;
            shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            syncRequestToFragment();
        }
        TrackingHelper.trackEventWithLabel("288983", "200004", "", RequestParams.newStringParams().put("popid", pendingSearchUrl).put("keyword", getKeyWord()).build());
    }

    @Override
    protected void sortByPrice() {
        // Runs even when price is already selected, so each tap flips direction. Trace from
        // priceAscending false: the request gets flag true and the up arrow, then the field
        // becomes true. The next tap sends false with the down arrow and sets the field back to
        // false.
        List<SearchRequestBean.SoftInfo> sortInfos = new ArrayList<>();
        sortInfos.add(new SearchRequestBean.SoftInfo(!priceAscending, "areaPrice8000"));
        searchRequest.setSortInfos(sortInfos);
        priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, priceAscending ? R.drawable.red_arrow_down : R.drawable.red_arrow_up), null);

        priceSortText.setSelected(true);
        defaultSortText.setSelected(false);
        saleSortText.setSelected(false);
        shareSortText.setSelected(false);
        shareAscending = false;
        shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        // Flipped only after the request and icon are built, so both reflect the value before the
        // flip.
        priceAscending = !priceAscending;
        syncRequestToFragment();
        TrackingHelper.trackEventWithLabel("288983", "200003", "", RequestParams.newStringParams().put("popid", pendingSearchUrl).put("keyword", getKeyWord()).build());
    }

    @Override
    protected void toggleStockFilter() {
        // checkIcon's selected state holds the current filter. When inventoryFlag is "1", the
        // filter is sent as busType "1" or "0". Otherwise it is sent as the boolean stockFilter,
        // so only one of the two request fields changes in each mode.
        if (checkIcon.isSelected()) {
            checkIcon.setSelected(false);
            checkIcon.setImageResource(R.drawable.search_checbox_unsel);
            if (TextUtils.equals(inventoryFlag, "1")) {
                searchRequest.setBusType("0");
            } else {
                searchRequest.setStockFilter(false);
            }
        } else {
            checkIcon.setSelected(true);
            checkIcon.setImageResource(R.drawable.search_checkbox_sel);
            if (TextUtils.equals(inventoryFlag, "1")) {
                searchRequest.setBusType("1");
            } else {
                searchRequest.setStockFilter(true);
            }
        }
        syncRequestToFragment();
        TrackingHelper.trackEventWithLabel("288983", "200005", "", RequestParams.newStringParams().put("popid", pendingSearchUrl).put("keyword", getKeyWord()).build());
    }

    @Override
    protected void openKeySearch(int type) {
        // Opens the keyword search screen only when all three banner fields are empty. If any one
        // is set, the current results are reloaded with loadProducts instead, and the event is
        // logged in either case.
        if (TextUtils.isEmpty(bannerStoreId) && TextUtils.isEmpty(bannerShopKey) && TextUtils.isEmpty(bannerExtraKey)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("keyword", getKeyWord());
            bundle.putString("shopid", shopId);
            bundle.putString("shopname", shopName);
            bundle.putString("popid", pendingSearchUrl);
            bundle.putString("bustype", bannerExtraId);

            if (!TextUtils.isEmpty(pendingSearchUrl)) {
                MMZSearchKeyBrivaLorActivity.Companion.start(this, bundle, MMZSearchKeyBrivaLorActivity.class);
            } else {
                MMZSearchKeyBrivaLorActivity.Companion.start(this, bundle, MMZSearchKeyBrivaLorActivity.class);
            }
        } else {
            loadProducts();
        }
        TrackingHelper.trackEventWithLabel("288983", "200001", "", RequestParams.newStringParams().put("popid", pendingSearchUrl).put("keyword", getKeyWord()).build());
    }

    @Override
    protected void trackPageView() {
        // Logs the page view under the same id, 288983, that the action events above pass as their
        // first argument.
        TrackingHelper.trackEvent("100", "288983", null);
    }

    @Override
    protected int getDefaultTabType() {
        return 20;
    }
}

/*
 * Runs a product search results page whose request is built from launch extras: a parsed request
 * string, keyword, shop, category path, self-shop id, and coupon, card, promotion and
 * business-type ids. readIntentExtras fills the fields first, then initSearchRequest turns them
 * into searchRequest, derives the selected filters and takes a snapshot. initViews then sets the
 * stock checkbox, hint, sort buttons and clear button from the same fields. When a coupon, card or
 * promotion id is present, tapping the search box edits the keyword in place through loadProducts
 * instead of opening a separate keyword page.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.key.KwSearchKeyBrivaLorActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyProductActivity;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.example.kwmodulesearch.mvp.BabySelectCallback;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.util.TrackUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KwProductSearchResultActivity extends KwMixedSearchResultActivity implements BabySelectCallback {

    /**
     * Comes from the "selfshopid" extra and is copied into the request as the self-shop id.
     */
    private String shopCategory;
    /**
     * Comes from the "searchpath" extra and is split on "_" into category ids, so "12_34" gives
     * the ids "12" and "34".
     */
    private String storeName;


    /**
     * Copies every extra in the given bundle onto the launch intent, so callers pass the keys that
     * readIntentExtras reads.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwProductSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        // The superclass reads its extras first, and the assignments below then override any
        // fields it shares with them. With no extras at all, every field keeps its earlier value.
        super.readIntentExtras();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pendingSearchUrl = extras.getString("popid");
            shopCategory = extras.getString("selfshopid");
            bannerExtraKey = extras.getString("cardid");
            hasGlobalSearch = extras.getBoolean("search_hasGlobal");

            bannerCategoryId = extras.getString("search_url");
            bannerStoreId = extras.getString("couponid");
            bannerExtraId = extras.getString("bustype");
            bannerShopKey = extras.getString("promotionid");
            storeName = extras.getString("searchpath");
        }
    }

    /**
     * Builds the request from the fields read in readIntentExtras, so it depends on that method
     * having run first.
     */
    @Override
    protected void initSearchRequest() {
        // A non-empty "search_url" extra replaces the request with one parsed from it. Otherwise
        // the existing searchRequest is amended in place.
        if (!TextUtils.isEmpty(bannerCategoryId)) {
            searchRequest = SearchUtils.parseSearchRequest(bannerCategoryId);
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchRequest.setKeyStr(keyword);
        }

        if (!TextUtils.isEmpty(storeName)) {
            searchRequest.setCategoryIds(storeName.split("_"));
        }

        // A shop id wins over the "popid" value: only one of entity id or cooperator id is ever
        // set.
        if (!TextUtils.isEmpty(shopId)) {
            searchRequest.setEntityId(shopId);
        } else if (!TextUtils.isEmpty(pendingSearchUrl)) {
            searchRequest.setSkuCooperatorId(pendingSearchUrl);
        }
        if (!TextUtils.isEmpty(shopCategory)) {
            searchRequest.setSelfShopId(shopCategory);
        }
        // Each of the coupon, card and promotion ids also switches the stock filter on, so any one
        // of them is enough to enable it.
        if (!TextUtils.isEmpty(bannerStoreId)) {
            searchRequest.setCouponId(bannerStoreId);
            searchRequest.setStockFilter(true);
        }
        if (!TextUtils.isEmpty(bannerExtraKey)) {
            searchRequest.setCardId(bannerExtraKey);
            searchRequest.setStockFilter(true);
        }
        if (!TextUtils.isEmpty(bannerShopKey)) {
            searchRequest.setPmRuleId(bannerShopKey);
            searchRequest.setStockFilter(true);
        }
        if (!TextUtils.isEmpty(bannerExtraId)) {
            searchRequest.setBusType(bannerExtraId);
        }
        // Appends to the attribute list the parsed request may already carry, or creates a
        // one-element list when it has none.
        if (hasGlobalSearch) {
            if (searchRequest.getSkuMetaAttrs() != null) {
                searchRequest.getSkuMetaAttrs().add("-2_2");
            } else {
                List<String> skuMetaAttrs = new ArrayList<>();
                skuMetaAttrs.add("-2_2");
                searchRequest.setSkuMetaAttrs(skuMetaAttrs);
            }
        }
        searchRequest.setPagesource(pageSource);

        // Runs after every attribute has been added, so the selected-filter map reflects both the
        // parsed request and the global-search attribute.
        if (searchRequest.getSkuMetaAttrs() != null && !searchRequest.getSkuMetaAttrs().isEmpty()) {
            selectedFilters = SearchUtils.parseFilterMap(searchRequest.getSkuMetaAttrs(), selectedFilters);
        }

        // Taken last so the snapshot holds every field set above. If clone throws, the exception
        // is printed and the snapshot keeps its earlier value.
        try {
            searchRequestSnapshot = (SearchRequestBean) searchRequest.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // The superclass creates the views first; everything below only adjusts them from the
        // request and extras.
        super.initViews();

        // The checkbox mirrors the stock flag set in initSearchRequest, so pages opened with a
        // coupon, card or promotion id start with it checked.
        if (searchRequest.isStockFilter()) {
            checkIcon.setImageResource(R.drawable.search_checkbox_sel);
            checkIcon.setSelected(true);
        } else {
            checkIcon.setImageResource(R.drawable.search_checbox_unsel);
            checkIcon.setSelected(false);
        }

        // The checks run in order, so when several ids are present the coupon or card hint
        // replaces the promotion hint.
        if (!TextUtils.isEmpty(bannerShopKey)) {
            searchEditText.setHint(R.string.search_promotion_hint);
        }
        if (!TextUtils.isEmpty(bannerStoreId)) {
            searchEditText.setHint(R.string.search_couponId_hint);
        }
        if (!TextUtils.isEmpty(bannerExtraKey)) {
            searchEditText.setHint(R.string.search_couponId_hint);
        }

        // A business type swaps the sales sort button for the share sort button; without one, the
        // reverse is shown.
        if (!TextUtils.isEmpty(bannerExtraId)) {
            shareSortLayout.setVisibility(View.VISIBLE);
            saleSortLayout.setVisibility(View.GONE);
        } else {
            shareSortLayout.setVisibility(View.GONE);
            saleSortLayout.setVisibility(View.VISIBLE);
        }
        // Only in coupon, card or promotion mode does the clear button follow the text: it is
        // shown and wired to this activity while the box has text, and hidden with its listener
        // removed when the box is empty.
        if (!TextUtils.isEmpty(bannerShopKey)
                || !TextUtils.isEmpty(bannerStoreId)
                || !TextUtils.isEmpty(bannerExtraKey)) {
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        findViewById(R.id.search_close).setVisibility(View.VISIBLE);
                        findViewById(R.id.search_close).setOnClickListener(KwProductSearchResultActivity.this);
                    } else {
                        findViewById(R.id.search_close).setVisibility(View.GONE);
                        findViewById(R.id.search_close).setOnClickListener(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clearing the text also fires the watcher added in initViews, which hides the clear
        // button again.
        if (v.getId() == R.id.search_close) {
            searchEditText.setText(null);
        }
    }

    @Override
    protected void openKeySearch(int from) {
        // With none of the coupon, promotion or card ids, a keyword page opens, and the popid
        // value decides which one. Otherwise the keyword is edited on this page.
        if (TextUtils.isEmpty(bannerStoreId) && TextUtils.isEmpty(bannerShopKey) && TextUtils.isEmpty(bannerExtraKey)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", from);
            bundle.putString("keyword", getKeyWord());
            bundle.putString("shopid", shopId);
            bundle.putString("shopname", shopName);
            bundle.putString("popid", pendingSearchUrl);
            bundle.putString("bustype", bannerExtraId);
            if (!TextUtils.isEmpty(pendingSearchUrl)) {
                KwSearchKeyBrivaLorActivity.Companion.start(this, bundle, KwSearchKeyBrivaLorActivity.class);
            } else {
                KwSearchKeyProductActivity.Companion.start(this, bundle, KwSearchKeyProductActivity.class);
            }
        } else {
            loadProducts();
        }
        // The click is tracked on both paths.
        TrackUtil.INSTANCE.postResultClickEventId("200136", null);

    }

    /**
     * Makes the box editable, opens the keyboard and installs the editor-action listener. Each
     * call replaces the previous listener rather than adding another.
     */
    protected void loadProducts() {
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        PriceFormatter.showKeyboard(searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key events arrive as a down and an up; ignoring all but the down keeps a
                // hardware Enter from searching twice.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Only Enter (IME_NULL) or the search action with non-blank text goes on. Every
                // other case returns false, so the system handles the action and nothing is
                // tracked.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEditText.getEditableText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // The current fragment's request and the activity's request both get the
                        // new keyword before syncRequestToFragment runs.
                        if (getCurrentProductFragment() != null) {
                            getCurrentProductFragment().getRequestBean().setKeyStr(keyword);
                        }

                        searchRequest.setKeyStr(keyword);
                        syncRequestToFragment();

                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                PriceFormatter.hideKeyboard(searchEditText);
                // Later checks overwrite earlier keys, so card beats coupon and coupon beats
                // promotion. For example, with both a coupon and a card id, searchtype is "3" and
                // stypeid is the card id.
                Map<String, String> map = new HashMap<>();
                map.put("keyword", keyword);
                if (!TextUtils.isEmpty(bannerShopKey)) {
                    map.put("searchtype", "1");
                    map.put("stypeid", bannerShopKey);
                }
                if (!TextUtils.isEmpty(bannerStoreId)) {
                    map.put("searchtype", "2");
                    map.put("stypeid", bannerStoreId);
                }
                if (!TextUtils.isEmpty(bannerExtraKey)) {
                    map.put("searchtype", "3");
                    map.put("stypeid", bannerExtraKey);
                }

                TrackUtil.INSTANCE.postResultClickEventId("200137", map);
                // Returning true consumes the action after the search and tracking are done.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard opened by loadProducts so it does not stay up once the page loses
        // focus.
        PriceFormatter.hideKeyboard(searchEditText);
    }

    @Override
    protected int getDefaultTabType() {
        return 1;
    }

    @Override
    boolean shouldLoadProducts() {
        return false;
    }
}

/*
 * Product search results screen that specializes a search-module activity. Sort and stock-filter
 * taps update the superclass's header views and the request bean of the result fragment currently
 * shown; loadProducts finds that fragment and returns null when the current page is another type.
 * Sort direction state lives in the superclass fields priceAscending and shareAscending.
 * onDeferredLoad fetches tab rows from HomeApi, and measureTabsWidth or handleSearchError turns
 * the reply into tabs or a fallback tab.
 */
package com.quarinex.socialeb.ui.home.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.example.kwmodulesearch.activity.result.KwSocialebProductSearchResultActivity;
import com.example.kwmodulesearch.model.MixedSearchResponseBean;
import com.example.kwmodulesearch.mvp.BabySelectCallback;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.fragment.SocialebProductSearchResultFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.HomeApi;

public class ProductSearchResultActivity extends KwSocialebProductSearchResultActivity implements BabySelectCallback {


    /**
     * Re-reads the adapter's current fragment on every call, so callers call it again rather than
     * caching it, and null-check each time.
     */
    protected SocialebProductSearchResultFragment loadProducts() {
        if (getPagerAdapter().getCurrentFragment() instanceof SocialebProductSearchResultFragment) {
            return (SocialebProductSearchResultFragment) getPagerAdapter().getCurrentFragment();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        // Hides the bottom line under the sort bar and the mode icon; INVISIBLE keeps the icon's
        // space in the layout.
        sortBottomLine.setVisibility(View.GONE);
        showModeIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected boolean isDeferredLoad() {
        return true;
    }

    /**
     * Passes the current search context to the "socialebHomeSearch" route. The "popid" key carries
     * pendingSearchUrl and "bustype" carries bannerExtraId, and pm_id is added only when a result
     * fragment is showing.
     */
    @Override
    protected void openKeySearch(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mode);
        bundle.putString("keyword", getKeyWord());
        bundle.putString("shopid", shopId);
        bundle.putString("shopname", shopName);
        bundle.putString("popid", pendingSearchUrl);
        bundle.putString("bustype", bannerExtraId);
        if (loadProducts() != null) {
            bundle.putString("pm_id", loadProducts().getPmId());
        }
        Router.getInstance().build("socialebHomeSearch").with(bundle).navigation(this);
    }

    @Override
    protected void sortByDefault() {
        // Does nothing when default sort is already selected. Otherwise it resets price to
        // ascending for the next price tap and gives both price and share their neutral icon.
        if (!defaultSortText.isSelected()) {
            if (loadProducts() != null) {
                loadProducts().getRequestBean().setDefaultSort();
            }
            defaultSortText.setSelected(true);
            priceSortText.setSelected(false);
            saleSortText.setSelected(false);
            shareSortText.setSelected(false);
            priceAscending = true;
            shareAscending = false;
            shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            if (loadProducts() != null) {
                loadProducts().updateBackTopVisibility();
            }
        }
    }

    @Override
    protected void sortByPrice() {
        if (loadProducts() != null) {
            loadProducts().getRequestBean().setSortPriceAsc(priceAscending);
        }
        Drawable drawable = ContextCompat.getDrawable(this, priceAscending ? R.drawable.red_arrow_up : R.drawable.red_arrow_down);
        priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        priceSortText.setSelected(true);
        defaultSortText.setSelected(false);
        saleSortText.setSelected(false);
        shareSortText.setSelected(false);
        shareAscending = false;
        shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        priceAscending = !priceAscending;
        if (loadProducts() != null) {
            loadProducts().updateBackTopVisibility();
        }
    }

    @Override
    protected void sortBySales() {
        // Sales sort is always descending and does nothing if already selected; it resets the
        // price and share state the same way default sort does.
        if (!saleSortText.isSelected()) {
            if (loadProducts() != null) {
                loadProducts().getRequestBean().setSaleCountAsc(false);
            }
            defaultSortText.setSelected(false);
            priceSortText.setSelected(false);
            saleSortText.setSelected(true);
            shareSortText.setSelected(false);
            priceAscending = true;
            shareAscending = false;
            shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            if (loadProducts() != null) {
                loadProducts().updateBackTopVisibility();
            }
        }

    }

    @Override
    protected void toggleStockFilter() {
        // The checkbox's selected state is the source of truth. Checked sets stock to 1 on the
        // request, and unchecked sets it back to null.
        if (checkIcon.isSelected()) {
            checkIcon.setSelected(false);
            checkText.setSelected(false);
            checkIcon.setImageResource(R.drawable.search_checbox_unsel);
            if (loadProducts() != null) {
                loadProducts().getRequestBean().setStock(null);
            }
        } else {
            checkIcon.setSelected(true);
            checkText.setSelected(true);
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
    protected void onDeferredLoad() {
        showLoadingProgress();

        // The whole detailRequest is sent as one JSON string under the "wd" parameter.
        String wd = JSON.toJSONString(detailRequest);
        Map<String, String> map = new HashMap<>(16);
        map.put("wd", wd);
        ProductSearchResultActivity ctx = this;

        ApiClient.create(HomeApi.class)
                .queryMotherEarnTabs(map)
                .map(new Function<MixedSearchResponseBean, List<MixedSearchResponseBean.RowsBean>>() {
                    @Override
                    public List<MixedSearchResponseBean.RowsBean> apply(MixedSearchResponseBean mixedSearchResponseBean) throws Exception {
                        return mixedSearchResponseBean.getContent().getRows();
                    }
                })
                .compose(((ProductSearchResultActivity) mContext).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rowsBeans -> ctx.measureTabsWidth(rowsBeans),
                        throwable -> ctx.handleSearchError(throwable));
    }

    /**
     * Hides the progress indicator. An empty row list gets the same fallback tab as an error.
     * Otherwise rows of type 1 become 18 and type 7 become 19 before the tabs are built; for
     * example, types [1, 7, 3] become [18, 19, 3]. The two loops cannot interfere, because neither
     * new type is 1 or 7.
     */
    private void measureTabsWidth(List<MixedSearchResponseBean.RowsBean> rowsBeans) throws Exception {
        hideLoadingProgress();
        if (rowsBeans.isEmpty()) {
            showFallbackTab(1);
            return;
        }
        // Map the generic row types to this app's own item types
        for (MixedSearchResponseBean.RowsBean row : rowsBeans) {
            if (row.getType() == 1) {
                row.setType(18);
            }
        }
        for (MixedSearchResponseBean.RowsBean row : rowsBeans) {
            if (row.getType() == 7) {
                row.setType(19);
            }
        }
        setupTabs(rowsBeans);
    }

    /**
     * Any failure, including one thrown while mapping the reply, ends the loading state and shows
     * fallback tab 1.
     */
    private void handleSearchError(Throwable throwable) throws Exception {
        hideLoadingProgress();
        showFallbackTab(1);
    }

}

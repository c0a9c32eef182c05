/*
 * Keeps the sort and stock-filter choices of one search request. The constructor hands the request
 * this object's own sort list, so the request sees every change to that list directly. The list
 * holds at most one entry at a time, either the sales sort or the price sort. The stock filter
 * lives on the request and is toggled independently of the sort.
 */
package app.brivalor;

import com.example.kwmodulesearch.model.SearchRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索请求参数设置
 */
public class SearchSortState {

    private final SearchRequestBean.SoftInfo priceSortInfo;
    private final SearchRequestBean.SoftInfo salesSortInfo;
    private final SearchRequestBean request;
    private final List<SearchRequestBean.SoftInfo> sortInfos;

    public SearchSortState(SearchRequestBean request, String priceSortName, String salesSortFiled) {

        this.priceSortInfo = new SearchRequestBean.SoftInfo(false, priceSortName);
        this.salesSortInfo = new SearchRequestBean.SoftInfo(false, salesSortFiled);
        this.request = request;
        this.sortInfos = new ArrayList<>();
        this.request.setSortInfos(sortInfos);
    }

    public SearchSortState(SearchRequestBean bean) {
        // Default field names used for price and sales sorting.
        this(bean, "skuItemPmPrice", "areaSaleCountTemp");
    }

    public void selectSalesSort() {
        sortInfos.clear();
        sortInfos.add(salesSortInfo);
    }

    public void clearSort() {
        sortInfos.clear();
    }

    /**
     * A first press, or one after selectSalesSort or clearSort, sets the flag true so isPriceUp
     * holds. Each further press flips it, giving up, down, up.
     */
    public void togglePriceSort() {

        if (sortInfos.contains(priceSortInfo)) {
            priceSortInfo.setFlag(!priceSortInfo.getFlag());
        } else {
            sortInfos.clear();
            priceSortInfo.setFlag(true);
            sortInfos.add(priceSortInfo);
        }
    }

    public boolean isDefault() {
        return sortInfos.isEmpty();
    }

    public void toggleStockFilter() {
        request.setStockFilter(!request.isStockFilter());
    }

    public boolean isPriceDown() {
        return sortInfos.contains(priceSortInfo) && !priceSortInfo.getFlag();
    }

    public boolean isPriceUp() {
        return sortInfos.contains(priceSortInfo) && priceSortInfo.getFlag();
    }

    public boolean isSales() {
        return sortInfos.contains(salesSortInfo);
    }

    public boolean isStockFilter() {
        return request.isStockFilter();
    }
}

/*
 * Contract for shop analytics events, implemented by BrivaLorTracker and NoOpShopTracker. Trailing
 * numbers are the click ids BrivaLorTracker sends. For each toggle method, the pair lists the id
 * sent for false first, then the id for true.
 */
package app.brivalor;

public interface ShopTracker {

    void trackShopHome(); // 280178

    void trackTabSelect(String tabname);  // 280172

    void trackShopTab(String popId, String tabType);

    /**
     * The caller chooses clickId, and BrivaLorTracker passes it through unchanged.
     */
    void trackSkuEvent(String clickId, String popId, String skuId);

    void trackFollowToggle(boolean selected); //280191 280198

    void trackPageEnter();

    void trackUrlOpen(String surl);

    void trackCategoryTap(String popId, String categoryId); // 280203

    void trackSkuClick(String clickId, String popId, String skuId);

    void trackSortToggle(boolean selected); // 280194 280201

    void trackPageExit();

    void trackUrlShare(String surl);

    void trackCategoryView(String popId, String categoryId); // 280203

    void trackSkuImpression(String clickId, String popId, String skuId);

    void trackPriceToggle(boolean selected); //280193 280200

    void trackBannerShow(); // 280190

    void trackFeedView(String feedId);

    void trackFeedDig(String feedId, String dig);

    void trackStockToggle(boolean selected); //280192 280199

    void trackBannerClick(); //280189

    void trackFeedClick(String feedId);

    void trackSalesToggle(boolean selected); //280195 280202
}

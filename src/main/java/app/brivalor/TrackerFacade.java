/*
 * Static entry point for shop tracking that forwards each call to a single ShopTracker. The
 * tracker is taken from BrivaLorConfig once, when the class is initialized, and replaced by
 * NoOpShopTracker if the config gives null. Callers therefore need no null checks, and calls do
 * nothing when no tracker is configured.
 */
package app.brivalor;

import com.quarinex.kwmodulepopshop.BrivaLorConfig;

/**
 * TrackerFacade
 */

public class TrackerFacade {

    /**
     * Assigned only in the static block, so it is non-null after initialization, and a tracker set
     * in the config later is not picked up.
     */
    private static ShopTracker shopTracker;

    static {
        // Runs on the first use of any method here, so BrivaLorConfig must be set up before the
        // first tracking call.
        shopTracker = BrivaLorConfig.getConfig().getPsdPsdTrackerImpl();
        if (shopTracker == null) {
            shopTracker = new NoOpShopTracker();
        }
    }

    /**
     * Despite the name, this forwards to trackShopTab, which takes the shop id as a parameter, not
     * to trackTabSelect.
     */
    public static void trackTabSelectWithPopId(String popId, String tabType){
        shopTracker.trackShopTab(popId, tabType);
    }

    public static void trackSkuEvent(String clickId, String popId, String skuId) {
        shopTracker.trackSkuEvent(clickId, popId, skuId);
    }

    public static void trackSkuImpression(String clickId, String popId, String skuId) {
        shopTracker.trackSkuImpression(clickId, popId, skuId);
    }

    public static void trackSkuClick(String clickId, String popId, String skuId) {
        shopTracker.trackSkuClick(clickId, popId, skuId);
    }

    public static void trackCategoryTap(String popId, String categoryId){
        shopTracker.trackCategoryTap(popId, categoryId);
    }

    public static void trackCategoryView(String popId, String categoryId){
        shopTracker.trackCategoryView(popId, categoryId);
    }

    public static void trackShopHome(){
        shopTracker.trackShopHome();
    }

    /**
     * Forwards to trackTabSelect, where BrivaLorTracker reads the shop id from BrivaLorPrefs
     * instead.
     */
    public static void trackTabSelect(String tabType) {
        shopTracker.trackTabSelect(tabType);
    }

    public static void trackUrlOpen(String surl) {
        shopTracker.trackUrlOpen(surl);
    }

    public static void trackUrlShare(String surl) {
        shopTracker.trackUrlShare(surl);
    }

    public static void trackFeedView(String feedId) {
        shopTracker.trackFeedView(feedId);
    }

    public static void trackFeedClick(String feedId) {
        shopTracker.trackFeedClick(feedId);
    }

    public static void trackFeedDig(String feedId, String dig) {
        shopTracker.trackFeedDig(feedId, dig);
    }

    public static void trackPageEnter() {
        shopTracker.trackPageEnter();
    }

    public static void trackPageExit() {
        shopTracker.trackPageExit();
    }

    public static void trackBannerShow() {
        shopTracker.trackBannerShow();
    }

    public static void trackBannerClick() {
        shopTracker.trackBannerClick();
    }

    public static void trackFollowToggle(boolean selected) {
        shopTracker.trackFollowToggle(selected);
    }

    public static void trackSortToggle(boolean selected) {
        shopTracker.trackSortToggle(selected);
    }

    public static void trackPriceToggle(boolean selected) {
        shopTracker.trackPriceToggle(selected);
    }

    public static void trackStockToggle(boolean selected) {
        shopTracker.trackStockToggle(selected);
    }

    public static void trackSalesToggle(boolean selected) {
        shopTracker.trackSalesToggle(selected);
    }
}

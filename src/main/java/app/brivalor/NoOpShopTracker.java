package app.brivalor;

/**
 * Fallback used by TrackerFacade when BrivaLorConfig supplies no tracker. Every method is empty, so
 * tracking calls return normally and send nothing. When ShopTracker gains a method, add an empty
 * override here too, or this class stops compiling.
 */
public class NoOpShopTracker implements ShopTracker {
    @Override
    public void trackShopHome() {

    }

    @Override
    public void trackTabSelect(String tabname) {

    }

    @Override
    public void trackShopTab(String popId, String tabType) {

    }

    @Override
    public void trackSkuEvent(String clickId, String popId, String skuId) {

    }

    @Override
    public void trackFollowToggle(boolean selected) {

    }

    @Override
    public void trackPageEnter() {

    }

    @Override
    public void trackUrlOpen(String surl) {

    }

    @Override
    public void trackCategoryTap(String popId, String categoryId) {

    }

    @Override
    public void trackSkuClick(String clickId, String popId, String skuId) {

    }

    @Override
    public void trackSortToggle(boolean selected) {

    }

    @Override
    public void trackPageExit() {

    }

    @Override
    public void trackUrlShare(String surl) {

    }

    @Override
    public void trackCategoryView(String popId, String categoryId) {

    }

    @Override
    public void trackSkuImpression(String clickId, String popId, String skuId) {

    }

    @Override
    public void trackPriceToggle(boolean selected) {

    }

    @Override
    public void trackBannerShow() {

    }

    @Override
    public void trackFeedView(String feedId) {

    }

    @Override
    public void trackFeedDig(String feedId, String dig) {

    }

    @Override
    public void trackStockToggle(boolean selected) {

    }

    @Override
    public void trackBannerClick() {

    }

    @Override
    public void trackFeedClick(String feedId) {

    }

    @Override
    public void trackSalesToggle(boolean selected) {

    }
}

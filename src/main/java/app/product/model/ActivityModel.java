/*
 * Holds one activity item: theme, name, prices, presale start, share earnings and a count, plus a
 * refresh flag, all behind plain accessors with no validation or derived values.
 */
package app.product.model;

public class ActivityModel implements ProductItemModel {

    /**
     * Stored only; no method in this class reacts to it.
     */
    private boolean refreshData;
    private String theme;
    private String activityName;
    private int price;
    private long preStartTime;//预售开始时间
    private int sharecommission;//分享赚
    private int marketPrice;//市场价
    /**
     * Raw int with no range check, so zero and negative values pass through unchanged.
     */
    private int prepricetotaltimes;

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getPreStartTime() {
        return preStartTime;
    }

    public void setPreStartTime(long preStartTime) {
        this.preStartTime = preStartTime;
    }

    public int getSharecommission() {
        return sharecommission;
    }

    public void setSharecommission(int sharecommission) {
        this.sharecommission = sharecommission;
    }

    /**
     * This pair exposes marketPrice under the bean property name market_price, so anything that
     * maps by accessor name sees that name, not the field's.
     */
    public int getMarket_price() {
        return marketPrice;
    }

    public void setMarket_price(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getPrepricetotaltimes() {
        return prepricetotaltimes;
    }

    public void setPrepricetotaltimes(int prepricetotaltimes) {
        this.prepricetotaltimes = prepricetotaltimes;
    }

    @Override
    public int getModelType() {
        // Constant code 2004; no other model in this package returns it.
        return 2004;
    }
}

/*
 * Holds an online purchase address string and a refreshData flag that defaults to false. Neither
 * field is checked, so an empty or null address is stored as given.
 */
package app.product.model;

/**
 * desc   :购买地址
 */
public class OnlineInfo implements ProductItemModel {

    private String onlineAddress;
    private boolean refreshData;

    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    @Override
    public int getModelType() {
        return 2200;
    }
}

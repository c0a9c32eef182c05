/*
 * Holds a store address and opening time, both plain Strings with no format check, under type code
 * 2201.
 */
package app.product.model;

/**
 * 门店信息模块
 */
public class StoreInfoModel implements ProductItemModel {

    private String storeAddress;
    private String openTime;

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    @Override
    public int getModelType() {
        return 2201;
    }
}

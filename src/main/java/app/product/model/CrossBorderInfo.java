/*
 * Holds cross-border product details as one item model: origin country flag and name, delivery
 * place and way, and a global tax value. The getters and setters only store and return fields with
 * no checks, so String fields stay null until set and globalTax defaults to 0.
 */
package app.product.model;

/**
 * desc   :跨境商品
 */

public class CrossBorderInfo implements ProductItemModel {

    private String countryFlag;
    private String countryName;
    private String deliveryPlaceName;
    private String deliveryWay;
    private int globalTax;

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDeliveryPlaceName() {
        return deliveryPlaceName;
    }

    public void setDeliveryPlaceName(String deliveryPlaceName) {
        this.deliveryPlaceName = deliveryPlaceName;
    }

    public String getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(String deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public int getGlobalTax() {
        return globalTax;
    }

    public void setGlobalTax(int globalTax) {
        this.globalTax = globalTax;
    }

    @Override
    public int getModelType() {
        // Fixed type code for this model kind; every instance returns the same value whatever its
        // fields hold.
        return 2012;
    }
}

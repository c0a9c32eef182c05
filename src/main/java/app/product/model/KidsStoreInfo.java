/*
 * Holds store details for a product: the product id, a numeric kidsStoreId, and the store's name,
 * time and address as text. kidsStoreTime is a String, so no time parsing happens here. An unset
 * kidsStoreId reads as 0 and unset strings read as null.
 */
package app.product.model;

/**
 * desc   :门店信息
 */
public class KidsStoreInfo implements  ProductItemModel{

    private String productId;
    private int kidsStoreId;
    private String kidsStoreName;
    private String kidsStoreTime;
    private String kidsStoreAddress;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getKidsStoreId() {
        return kidsStoreId;
    }

    public void setKidsStoreId(int kidsStoreId) {
        this.kidsStoreId = kidsStoreId;
    }

    public String getKidsStoreName() {
        return kidsStoreName;
    }

    public void setKidsStoreName(String kidsStoreName) {
        this.kidsStoreName = kidsStoreName;
    }

    public String getKidsStoreTime() {
        return kidsStoreTime;
    }

    public void setKidsStoreTime(String kidsStoreTime) {
        this.kidsStoreTime = kidsStoreTime;
    }

    public String getKidsStoreAddress() {
        return kidsStoreAddress;
    }

    public void setKidsStoreAddress(String kidsStoreAddress) {
        this.kidsStoreAddress = kidsStoreAddress;
    }

    @Override
    public int getModelType() {
        // Constant type code that depends on no field, so two instances with different stores
        // report the same type.
        return 2308;
    }
}

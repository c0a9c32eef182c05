/*
 * Holds rental details for one product: a description text, an ERP code and a list of store city
 * codes. The city code list is stored by reference, so a caller that changes the list after
 * setStoreCityCodeList changes this model as well.
 */
package app.product.model;

import java.util.List;

/**
 * desc   :租赁
 */
public class RentInfo implements ProductItemModel{

    private String productId;
    private String kidShareRentDesc;
    private List<String> storeCityCodeList;
    private String erpCode;

    public String getKidShareRentDesc() {
        return kidShareRentDesc;
    }

    public void setKidShareRentDesc(String kidShareRentDesc) {
        this.kidShareRentDesc = kidShareRentDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<String> getStoreCityCodeList() {
        return storeCityCodeList;
    }

    public void setStoreCityCodeList(List<String> storeCityCodeList) {
        this.storeCityCodeList = storeCityCodeList;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    @Override
    public int getModelType() {
        // Constant type code, independent of the rental fields.
        return 2028;
    }
}

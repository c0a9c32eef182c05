/*
 * Holds a score info object, a pop logo, a pop name and a refresh flag as an item of type code
 * 2307, with plain accessors for each.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.ProductMerchantListModel;

public class MerchantScoreModel implements ProductItemModel {

    private boolean refreshData;
    /**
     * Nested score object kept by reference; the setter does not copy it, so changes made to it
     * later are visible here.
     */
    private ProductMerchantListModel.ProductMerchantScoreInfo scoreInfo;
    private String popLogo;
    private String popName;

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public ProductMerchantListModel.ProductMerchantScoreInfo getScoreInfo() {
        return scoreInfo;
    }

    public void setScoreInfo(ProductMerchantListModel.ProductMerchantScoreInfo scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public String getPopLogo() {
        return popLogo;
    }

    public void setPopLogo(String popLogo) {
        this.popLogo = popLogo;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }

    @Override
    public int getModelType() {
        return 2307;
    }

}

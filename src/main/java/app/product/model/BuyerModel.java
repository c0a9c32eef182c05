/*
 * Wraps a BuyerInfo object and a refresh flag as one list item of type code 2207.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.BuyerInfo;

public class BuyerModel implements ProductItemModel {

    private boolean refreshData;
    private BuyerInfo buyerInfo;

    public boolean isRefreshData() {
        return refreshData;
    }

    public BuyerInfo getBuyerInfo() {
        return buyerInfo;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    /**
     * Stores the reference as given; null is accepted and returned later unchanged.
     */
    public void setBuyerInfo(BuyerInfo buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    @Override
    public int getModelType() {
        return 2207;
    }
}

/*
 * Holds a promotion list with its product id and a refresh flag, plus an int field named hashCode,
 * under type code 2109.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.PD_PromotionList;

import java.util.List;

public class PromotionListModel implements ProductItemModel {

    /**
     * An ordinary field; getHashCode does not override Object.hashCode, so equality and hashing of
     * this object are unaffected by it.
     */
    private int hashCode;
    private String productId;
    private boolean refreshData;
    private List<PD_PromotionList> promotionList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<PD_PromotionList> getPromotionList() {
        return promotionList;
    }

    /**
     * List kept by reference and may be null.
     */
    public void setPromotionList(List<PD_PromotionList> promotionList) {
        this.promotionList = promotionList;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public int getModelType() {
        return 2109;
    }
}

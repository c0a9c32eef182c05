/*
 * Groups a titled list of PD_GiftList entries with the product id they belong to and a refreshData
 * flag. The list reference is stored and returned as given, so changes made through getGiftList
 * also change this model.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.PD_GiftList;

import java.util.List;

public class GiftListModel implements ProductItemModel {

    private String title;
    private List<PD_GiftList> giftList;
    /**
     * Defaults to false and changes only through setRefreshData.
     */
    private boolean refreshData;
    private String productId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PD_GiftList> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<PD_GiftList> giftList) {
        this.giftList = giftList;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public int getModelType() {
        return 2107;
    }
}

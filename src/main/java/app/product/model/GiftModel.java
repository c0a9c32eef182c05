/*
 * Holds a gift section: a title, promotion words, a list of gifts and a refresh flag, read and
 * written as given under type code 2105.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.PD_GiftList;

import java.util.List;

public class GiftModel implements ProductItemModel {

    /**
     * Flag kept for readers; nothing here acts on it.
     */
    private boolean refreshData;
    private String title;
    private String promotionWords;
    private List<PD_GiftList> giftList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromotionWords() {
        return promotionWords;
    }

    public void setPromotionWords(String promotionWords) {
        this.promotionWords = promotionWords;
    }

    public List<PD_GiftList> getGiftList() {
        return giftList;
    }

    /**
     * Keeps the caller's list instance; an empty or null list is stored as is and returned
     * unchanged.
     */
    public void setGiftList(List<PD_GiftList> giftList) {
        this.giftList = giftList;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    @Override
    public int getModelType() {
        return 2105;
    }
}

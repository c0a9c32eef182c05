/*
 * Holds a title and promotion words with a refresh flag under type code 2106, the same text fields
 * GiftModel has without its gift list.
 */
package app.product.model;

public class TitlePromotionModel implements ProductItemModel
{
    /**
     * Flag stored only; nothing here reads it.
     */
    private boolean refreshData;
    private String title;
    private String promotionWords;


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

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    @Override
    public int getModelType()
    {
        return 2106;
    }
}

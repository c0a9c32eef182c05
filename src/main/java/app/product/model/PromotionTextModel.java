/*
 * Wraps one promotion text under type code 2010; the accessors use the name promotion_text, not
 * the field name.
 */
package app.product.model;

public class PromotionTextModel implements ProductItemModel {

    private String promotionText;

    public String getPromotion_text() {
        return promotionText;
    }

    public void setPromotion_text(String promotionText) {
        this.promotionText = promotionText;
    }

    @Override
    public int getModelType() {
        return 2010;
    }
}

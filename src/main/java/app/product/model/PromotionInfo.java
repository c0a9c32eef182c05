/*
 * Holds a list of PD_PromotionList promotions with the seller, rule, entity and channel ids that
 * scope them. The channel accessors are spelled getChannelid/setChannelid, unlike getEntityId and
 * getRuleId, so callers must use those exact names.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.PD_PromotionList;

import java.util.List;

/**
 * desc   :促销
 */
public class PromotionInfo implements ProductItemModel{

    private String sellerId;
    private String ruleId;
    private String entityId;
    private String channelId;
    private List<PD_PromotionList> promotionList;
    /**
     * A plain stored int set through setHashCode. Object.hashCode is not overridden, so hashing
     * this object in collections ignores this field and uses identity instead.
     */
    private int hashCode;

    public List<PD_PromotionList> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PD_PromotionList> promotionList) {
        this.promotionList = promotionList;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getChannelid() {
        return channelId;
    }

    public void setChannelid(String channelId) {
        this.channelId = channelId;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public int getModelType() {
        return 2111;
    }
}

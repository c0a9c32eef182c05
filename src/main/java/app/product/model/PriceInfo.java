/*
 * Holds the price list for a product together with the ids that scope it: product, entity, channel
 * and rule. The accessors for productId and ruleId are named getProdictId/setProdictId and
 * getRuleid/setRuleid, so callers must use those exact names.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.PD_PriceList;

import java.util.List;

/**
 * desc   :商品价格
 */
public class PriceInfo implements ProductItemModel {

    private String productId;
    private String entityId;
    private String channelId;
    /**
     * The reference is kept as given and stays null until setPriceList is called.
     */
    private List<PD_PriceList> priceList;
    private String ruleId;

    public List<PD_PriceList> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PD_PriceList> priceList) {
        this.priceList = priceList;
    }

    public String getProdictId() {
        return productId;
    }

    public void setProdictId(String productId) {
        this.productId = productId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRuleid() {
        return ruleId;
    }

    public void setRuleid(String ruleId) {
        this.ruleId = ruleId;
    }

    @Override
    public int getModelType() {
        return 2103;
    }
}

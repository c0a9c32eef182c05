/*
 * Holds the data for a cart exchange item: title and text, rule id and type, product, entity and
 * channel ids, and a nested main-product model, all set and read through plain accessors.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.CartChangeBuyMainProductModel;

/**
 * 购物车换购
 */
public class CartChangeModel implements ProductItemModel{
    /**
     * A flag stored for readers of the item; nothing in this class acts on it.
     */
    private boolean refreshData;
    private String title;
    private String content;
    /**
     * Ids and the rule type are held as Strings with no format check; empty or null values are
     * stored as given.
     */
    private String ruleId;
    private String ruleType;
    private String productId;
    private String entityId;
    private String channelId;


    /**
     * Nested model held by reference; the setter does not copy it, so later changes to that object
     * show through the getter.
     */
    private CartChangeBuyMainProductModel cartChangeBuyMainProductModel;

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public CartChangeBuyMainProductModel getCartChangeBuyMainProductModel() {
        return cartChangeBuyMainProductModel;
    }

    public void setCartChangeBuyMainProductModel(CartChangeBuyMainProductModel cartChangeBuyMainProductModel) {
        this.cartChangeBuyMainProductModel = cartChangeBuyMainProductModel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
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

    @Override
    public int getModelType() {
        // Fixed code 2108 identifies this item kind among the package's models.
        return 2108;
    }
}

/*
 * Holds a list of recommended products with product, entity and message ids and a refresh flag,
 * under type code 2310; the accessors store and return values as given.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.RecommendProList;

import java.util.List;

/**
 * 您喜欢的商品
 */
public class UserLikeModel implements ProductItemModel {
    private boolean refreshData;
    /**
     * List kept by reference; an empty or null list is stored unchanged and returned as is.
     */
    private List<RecommendProList> userLikeList;

    /**
     * Ids are Strings with no format check.
     */
    private String productId;
    private String entityId;
    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public List<RecommendProList> getUserLikeList() {
        return userLikeList;
    }

    public void setUserLikeList(List<RecommendProList> userLikeList) {
        this.userLikeList = userLikeList;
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

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public int getModelType() {
        return 2310;
    }
}

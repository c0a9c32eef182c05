/*
 * Holds a purchase-limit description as free text; the model carries no numeric limit of its own.
 */
package app.product.model;

/**
 * desc   :限购信息
 */
public class LimitInfo implements ProductItemModel {

    private String limitDesc;

    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    @Override
    public int getModelType() {
        return 2007;
    }
}

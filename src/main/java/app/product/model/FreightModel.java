/*
 * Wraps a single freight value kept as a String, so its formatting is left to whoever sets it.
 */
package app.product.model;

/**
 * desc   :运费
 */
public class FreightModel implements ProductItemModel {

    private String freight;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    @Override
    public int getModelType() {
        return 2204;
    }
}

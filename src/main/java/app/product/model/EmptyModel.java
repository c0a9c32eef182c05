/*
 * Carries no data and reports type code 0.
 */
package app.product.model;

public class EmptyModel implements ProductItemModel {

    @Override
    public int getModelType() {
        return 0;
    }
}

/*
 * Carries no data; only its fixed type code 2215 marks it.
 */
package app.product.model;

/**
 * blank view
 */
public class BlankModel implements ProductItemModel {

    @Override
    public int getModelType() {
        return 2215;
    }
}

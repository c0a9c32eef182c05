/*
 * Common interface for the product list items, each reporting an int type code.
 */
package app.product.model;

public interface ProductItemModel {
    int getModelType();
}

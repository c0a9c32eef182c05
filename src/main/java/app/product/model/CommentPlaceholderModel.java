/*
 * Carries no data; its fixed code 2300 is all it provides.
 */
package app.product.model;

public class CommentPlaceholderModel implements ProductItemModel {

    @Override
    public int getModelType() {
        return 2300;
    }
}

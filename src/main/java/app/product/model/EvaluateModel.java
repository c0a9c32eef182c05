/*
 * Wraps a single evaluation list object as an item of type code 2209; the setter keeps the
 * reference given, including null.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.ProductModel14OfEvaluate;

/**
 * evaluate
 */
public class EvaluateModel implements ProductItemModel {

    private ProductModel14OfEvaluate.EvaluateList evaluate;

    public ProductModel14OfEvaluate.EvaluateList getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(ProductModel14OfEvaluate.EvaluateList evaluate) {
        this.evaluate = evaluate;
    }


    @Override
    public int getModelType() {
        return 2209;
    }
}

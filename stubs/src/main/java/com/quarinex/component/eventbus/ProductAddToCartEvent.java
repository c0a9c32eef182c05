// Stand-in for the maker's component library: posted when a product was added to the cart, with the chosen sku and count.
package com.quarinex.component.eventbus;

import com.quarinex.component.mvp.PD_RelatedSkuList;

public class ProductAddToCartEvent extends BaseEvent {

    public String result;
    public PD_RelatedSkuList specModel;
    public int number;
    public int type;

    public ProductAddToCartEvent(int eventid, String result, PD_RelatedSkuList specModel) {
        this(eventid, result, specModel, 1, 0);
    }

    public ProductAddToCartEvent(int eventid, String result, PD_RelatedSkuList specModel, int number, int type) {
        super(eventid);
        this.result = result;
        this.specModel = specModel;
        this.number = number;
        this.type = type;
    }

    public PD_RelatedSkuList getSpecModel() {
        return specModel;
    }

    public int getNum() {
        return number;
    }
}

/*
 * Event that carries an action code for the base class, the selected PD_RelatedSkuList and
 * optionally a count. The spec object can be replaced later through its setter, but the count is
 * fixed at construction.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.eventbus.BaseEvent;
import com.quarinex.component.mvp.PD_RelatedSkuList;

/**
 * 规格选择弹框关闭的点击位置
 */

public class SpecDialogDismissOutsideEvent extends BaseEvent {

    /**
     * 当前规格商品数量
     */
    private int mNum;

    /**
     * 选中的规格商品对象
     */
    private PD_RelatedSkuList specModel;

    /**
     * Leaves mNum at 0, so getNum cannot tell this form from the three-argument one called with 0.
     */
    public SpecDialogDismissOutsideEvent(int action, PD_RelatedSkuList specModel) {
        super(action);
        this.specModel = specModel;
    }

    public SpecDialogDismissOutsideEvent(int action, PD_RelatedSkuList specModel, int mNum) {
        super(action);
        this.specModel = specModel;
        this.mNum = mNum;
    }

    public PD_RelatedSkuList getSpecModel() {
        return specModel;
    }

    public void setSpecModel(PD_RelatedSkuList specModel) {
        this.specModel = specModel;
    }

    /**
     * No setter exists for the count; only the constructors assign it.
     */
    public int getNum() {
        return mNum;
    }
}

package com.quarinex.appcashier.model;

/**
 * Join-group invitation shown with the paid order.
 */
public class CashierPaySuccessDianZongModel {

    private PaySucBtnModel.RuQunInfo ruQunInfo;

    public PaySucBtnModel.RuQunInfo getRuQunInfo() {
        return ruQunInfo;
    }

    public void setRuQunInfo(PaySucBtnModel.RuQunInfo ruQunInfo) {
        this.ruQunInfo = ruQunInfo;
    }

}

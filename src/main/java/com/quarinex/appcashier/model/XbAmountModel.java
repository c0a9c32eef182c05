package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * A row of two Xing Bei wallet amounts.
 */
public class XbAmountModel implements AdapterItem {

    private AmountModel leftModel;
    private AmountModel rightModel;

    public AmountModel getLeftModel() {
        return leftModel;
    }

    public void setLeftModel(AmountModel leftModel) {
        this.leftModel = leftModel;
    }

    public AmountModel getRightModel() {
        return rightModel;
    }

    public void setRightModel(AmountModel rightModel) {
        this.rightModel = rightModel;
    }

    public static class AmountModel {

        private int key;
        private String amount;
        private String promotion;
        private boolean enable;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        private int selected;

        public boolean isSelect() {
            return selected == 1;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

    }

    @Override
    public int getOrder() {
        return 11;
    }

}

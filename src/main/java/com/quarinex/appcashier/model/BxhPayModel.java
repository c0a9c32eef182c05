/*
 * Holds one list row of two instalment plans. CashierActivity.refresh() cuts the order's plans
 * into pairs and copies the instalment pay type into every row. The right plan is null when the
 * number of plans is odd. getOrder() is fixed at 5.
 */
package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * A row of two instalment choices.
 */
public class BxhPayModel implements AdapterItem {

    private int payType;
    private BxhModel leftModel;
    /**
     * Null for the last row of an odd number of plans; for example, the fifth of five plans has no
     * partner.
     */
    private BxhModel rightModel;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public BxhModel getLeftModel() {
        return leftModel;
    }

    public void setLeftModel(BxhModel leftModel) {
        this.leftModel = leftModel;
    }

    public BxhModel getRightModel() {
        return rightModel;
    }

    public void setRightModel(BxhModel rightModel) {
        this.rightModel = rightModel;
    }

    /**
     * One instalment plan; choose() sets select on the plan whose count text equals the chosen
     * count and clears it on the others.
     */
    public static class BxhModel {

        private boolean select;
        private boolean enable;
        private String instalment;
        private String serviceCharge;
        private String tag;
        /**
         * Compared as text with the chosen count in choose(); for example, a plan holding "6" is
         * marked when "6" is chosen, and one holding "12" is cleared.
         */
        private String instalmentTotal;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getInstalment() {
            return instalment;
        }

        public void setInstalment(String instalment) {
            this.instalment = instalment;
        }

        public String getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(String serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getInstalmentTotal() {
            return instalmentTotal;
        }

        public void setInstalmentTotal(String instalmentTotal) {
            this.instalmentTotal = instalmentTotal;
        }

    }

    @Override
    public int getOrder() {
        return 5;
    }

}

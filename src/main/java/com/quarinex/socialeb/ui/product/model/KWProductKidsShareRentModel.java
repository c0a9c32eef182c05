/*
 * Response wrapper whose single KidsShareRentData holds a store count, a minimum lend price as
 * text, a list of store codes and an erp code; data stays null until setData runs.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import common.CommonConstants;

import java.util.List;

public class KWProductKidsShareRentModel extends RespModel implements CommonConstants {

    private KidsShareRentData data;

    public KidsShareRentData getData() {
        return data;
    }

    public void setData(KidsShareRentData data) {
        this.data = data;
    }

    public static class KidsShareRentData implements CommonConstants {

        /**
         * Not computed from the size of storeCodeList, so the count and the list can disagree.
         */
        private int storeAmount;
        /**
         * Stored as text rather than a number, so comparing or summing it needs parsing by the
         * caller.
         */
        private String minLendPrice;
        private List<String> storeCodeList;
        private String erpCode;

        public int getStoreAmount() {
            return storeAmount;
        }

        public void setStoreAmount(int storeAmount) {
            this.storeAmount = storeAmount;
        }

        public String getMinLendPrice() {
            return minLendPrice;
        }

        public void setMinLendPrice(String minLendPrice) {
            this.minLendPrice = minLendPrice;
        }

        public List<String> getStoreCodeList() {
            return storeCodeList;
        }

        public void setStoreCodeList(List<String> storeCodeList) {
            this.storeCodeList = storeCodeList;
        }

        public String getErpCode() {
            return erpCode;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }
    }
}

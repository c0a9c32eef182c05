/*
 * Defines three adapter items with fixed order values of 101, 102 and 103; the outer class serves
 * only as a namespace. UserInfo carries account data and total-price data, while the other two
 * items hold no data and differ only by type and order.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.AdapterItem;

public class UserEntity {

    public static class UserInfo implements AdapterItem {

        /**
         * Both data parts start null and are filled independently through their setters.
         */
        private UserAccountModel.UserAccountData accountData;
        private UserTotalPriceModel.UserTotalPriceData totalPriceData;

        public UserTotalPriceModel.UserTotalPriceData getTotalPriceData() {
            return totalPriceData;
        }

        public void setTotalPriceData(UserTotalPriceModel.UserTotalPriceData totalPriceData) {
            this.totalPriceData = totalPriceData;
        }

        public UserAccountModel.UserAccountData getAccountData() {
            return accountData;
        }

        public void setAccountData(UserAccountModel.UserAccountData accountData) {
            this.accountData = accountData;
        }

        @Override
        public int getOrder() {
            return 101;
        }
    }

    public static class SalesManage implements AdapterItem {
        @Override
        public int getOrder() {
            return 102;
        }
    }

    public static class CustomerManage implements AdapterItem {
        @Override
        public int getOrder() {
            return 103;
        }
    }

}

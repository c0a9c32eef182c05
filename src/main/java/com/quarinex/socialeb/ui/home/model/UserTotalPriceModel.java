/*
 * Wraps a response whose data is one user's totals: a uid string, four long amounts and two int
 * counts. Values pass through getters and setters unchanged, so no amount is derived from another
 * here.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.RespModel;

public class UserTotalPriceModel extends RespModel {

    /**
     * When absent, amounts read 0L and counts read 0. Their units and scale come from the source,
     * since nothing here converts them.
     */
    public static class UserTotalPriceData {
        private String uid;

        private long totalProfit;
        private long monthSellPrice;
        private long monthCpPrice;
        private long expectPrice;
        private int monthSellAccount;
        private int memberAccount;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public long getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(long totalProfit) {
            this.totalProfit = totalProfit;
        }

        public long getMonthSellPrice() {
            return monthSellPrice;
        }

        public void setMonthSellPrice(long monthSellPrice) {
            this.monthSellPrice = monthSellPrice;
        }

        public long getMonthCpPrice() {
            return monthCpPrice;
        }

        public void setMonthCpPrice(long monthCpPrice) {
            this.monthCpPrice = monthCpPrice;
        }

        public long getExpectPrice() {
            return expectPrice;
        }

        public void setExpectPrice(long expectPrice) {
            this.expectPrice = expectPrice;
        }

        public int getMonthSellAccount() {
            return monthSellAccount;
        }

        public void setMonthSellAccount(int monthSellAccount) {
            this.monthSellAccount = monthSellAccount;
        }

        public int getMemberAccount() {
            return memberAccount;
        }

        public void setMemberAccount(int memberAccount) {
            this.memberAccount = memberAccount;
        }
    }

    /**
     * Null until setData runs, so getData callers must check it before reading totals.
     */
    private UserTotalPriceData data;

    public UserTotalPriceData getData() {
        return data;
    }

    public void setData(UserTotalPriceData data) {
        this.data = data;
    }
}

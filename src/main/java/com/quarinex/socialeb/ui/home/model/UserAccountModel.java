/*
 * Account reply: RespModel plus a data object holding the balance.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * The user's account balance (in cents), in data.
 */
public class UserAccountModel extends RespModel implements Serializable {
    private UserAccountData data;

    public UserAccountData getData() {
        return data;
    }

    public void setData(UserAccountData data) {
        this.data = data;
    }

    public static class UserAccountData implements Serializable {
        /**
         * A long in cents, so 12345 reads as 123.45; it is 0 until set.
         */
        private long balance;

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }
    }
}

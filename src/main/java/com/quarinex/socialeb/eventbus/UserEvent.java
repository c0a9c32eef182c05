/*
 * A bus event carrying an Account, which may be null. Both public constructors end in the private
 * one with event type 0, and the account can be replaced later through the setter.
 */
package com.quarinex.socialeb.eventbus;

import com.quarinex.component.eventbus.BusEvent;

import app.account.Account;

public class UserEvent extends BusEvent {

    private Account account;

    public UserEvent() {
        this(null);
    }

    public UserEvent(Account account) {
        this(0, account);
    }

    private UserEvent(int eventType, Account account) {
        super(eventType);
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

}

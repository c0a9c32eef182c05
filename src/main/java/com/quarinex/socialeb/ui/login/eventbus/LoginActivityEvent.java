/*
 * Event with an integer type passed to BaseEvent, plus a merchant flag set by the two-argument
 * constructor and false otherwise.
 */
package com.quarinex.socialeb.ui.login.eventbus;

import com.quarinex.component.eventbus.BaseEvent;

public class LoginActivityEvent extends BaseEvent {
	private boolean merchant;

	public LoginActivityEvent(int type) {
		super(type);
	}

	public LoginActivityEvent(int type, boolean merchant) {
		super(type);
		setMerchant(merchant);
	}

	public boolean isMerchant() {
		return merchant;
	}

	public void setMerchant(boolean merchant) {
		this.merchant = merchant;
	}
}

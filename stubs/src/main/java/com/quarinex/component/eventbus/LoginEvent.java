// Stand-in for the maker's component library: posted when a login finishes, for the screen (eventid) that asked for it.
package com.quarinex.component.eventbus;

public class LoginEvent extends BaseEvent {

    private int code;
    private boolean merchant;

    public LoginEvent() {
    }

    public LoginEvent(int eventid, int code, boolean merchant) {
        super(eventid);
        this.code = code;
        this.merchant = merchant;
    }

    public int getCode() {
        return code;
    }

    public boolean isMerchant() {
        return merchant;
    }
}

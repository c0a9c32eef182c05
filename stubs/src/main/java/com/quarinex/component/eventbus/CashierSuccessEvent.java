// Stand-in for the maker's component library: posted when a payment went through, with the page to go on to.
package com.quarinex.component.eventbus;

public class CashierSuccessEvent extends BaseEvent {

    private String jumpLink;

    public CashierSuccessEvent(int eventid, String jumpLink) {
        super(eventid);
        this.jumpLink = jumpLink;
    }

    public String getJumpLink() {
        return jumpLink;
    }
}

// Stand-in for the maker's component library: posted when the user leaves the login screen without logging in.
package com.quarinex.component.eventbus;

public class CancelLoginEvent extends BaseEvent {

    private int code;

    public CancelLoginEvent(int eventid, int code) {
        super(eventid);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

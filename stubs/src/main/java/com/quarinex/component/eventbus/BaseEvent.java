// Stand-in for the maker's component library: an event tagged with the id of the screen it is meant for.
package com.quarinex.component.eventbus;

public class BaseEvent {

    private int eventid;

    public BaseEvent() {
    }

    public BaseEvent(int eventid) {
        this.eventid = eventid;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
}

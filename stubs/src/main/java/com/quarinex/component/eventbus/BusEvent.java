// Stand-in for the maker's component library: an event tagged with the id of the screen it is meant for.
package com.quarinex.component.eventbus;

public class BusEvent extends BaseEvent {

    public BusEvent() {
    }

    public BusEvent(int eventid) {
        super(eventid);
    }
}

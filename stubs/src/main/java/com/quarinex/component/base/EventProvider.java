// Stand-in for the maker's component library: a screen that hands its id to the parts posting events for it.
package com.quarinex.component.base;

public interface EventProvider extends IdProvider {

    void postEvent(int eventId, Object data);

    void dispatchEvent(int eventId, Object data);
}

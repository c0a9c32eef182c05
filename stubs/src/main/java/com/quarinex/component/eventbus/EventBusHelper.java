// Stand-in for the maker's component library: the event bus under the name some screens use; it hands everything to EventBus.
package com.quarinex.component.eventbus;

public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        EventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.post(event);
    }
}

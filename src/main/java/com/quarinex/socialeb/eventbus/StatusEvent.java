/*
 * An event with a public int value that defaults to -1 when none is given.
 */
package com.quarinex.socialeb.eventbus;

public class StatusEvent {

    public int value;

    public StatusEvent() {
        this(-1);
    }

    public StatusEvent(int value) {
        this.value = value;
    }
}

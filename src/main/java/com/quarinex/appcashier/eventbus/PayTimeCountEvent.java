/*
 * Carries a request to count down the time left into the given TextView; all its values are fixed
 * at construction.
 */
package com.quarinex.appcashier.eventbus;

import android.widget.TextView;

/**
 * Asks the cashier screen (by its id) to count down the time left to pay into the given view.
 */
public class PayTimeCountEvent {
    /**
     * Lets each subscriber pick out the events addressed to it.
     */
    private final int eventId;
    private final long timeLeft;
    private final TextView textView;

    public PayTimeCountEvent(int eventId, long timeLeft, TextView textView) {
        this.eventId = eventId;
        this.timeLeft = timeLeft;
        this.textView = textView;
    }

    public int getEventId() {
        return eventId;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public TextView getTextView() {
        return textView;
    }
}

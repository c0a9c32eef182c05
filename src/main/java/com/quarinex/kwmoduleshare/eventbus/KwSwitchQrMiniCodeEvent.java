/*
 * Immutable event carrying one flag: true for the mini-program code, false for the QR code.
 */
package com.quarinex.kwmoduleshare.eventbus;

/**
 * Posted when the poster switches between the QR code and the mini-program code.
 */
public class KwSwitchQrMiniCodeEvent {

    private final boolean mini;

    public KwSwitchQrMiniCodeEvent(boolean mini) {
        this.mini = mini;
    }

    public boolean isMini() {
        return mini;
    }
}

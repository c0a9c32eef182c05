/*
 * An event holding one boolean flag that is set by the constructor and can be changed later
 * through its setter.
 */
package com.quarinex.socialeb.eventbus;

public class ShowFlagEvent {
    private boolean showFlag;

    public ShowFlagEvent(boolean showFlag) {
        this.showFlag = showFlag;
    }
    public boolean isShowFlag() {
        return showFlag;
    }
    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}

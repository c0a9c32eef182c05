/*
 * An event holding one boolean that is set by the constructor and can be changed later through its
 * setter.
 */
package com.quarinex.socialeb.eventbus;

public class ShowMsgEvent {
    private boolean showMsg;
    public ShowMsgEvent(boolean showMsg) {
        this.showMsg = showMsg;
    }
    public boolean isShowMsg() {
        return showMsg;
    }
    public void setShowMsg(boolean showMsg) {
        this.showMsg = showMsg;
    }
}

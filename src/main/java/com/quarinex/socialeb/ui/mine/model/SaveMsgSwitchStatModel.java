package com.quarinex.socialeb.ui.mine.model;

/**
 * Request body (as JSON) that turns one push type on (oper 1) or off (oper 0).
 */
public class SaveMsgSwitchStatModel {
    private String uid;
    private String appId;
    private int pushType;
    private int oper;

    /**
     * Fixed at construction with no setters, so one instance describes one change to one pushType;
     * nothing here checks that oper is 0 or 1.
     */
    public SaveMsgSwitchStatModel(String uid, String appId, int pushType, int oper) {
        this.uid = uid;
        this.appId = appId;
        this.pushType = pushType;
        this.oper = oper;
    }
}
